/*
 * Serves a SQL Server 2000 migration plugin by reading captured system-catalog copies held in
 * SS2K_* repository tables and returning them as arrays of Table, View, User, Index and other
 * model objects. It also saves parse options per database or per object, maps source type names to
 * target types, and deletes captured objects together with their dependents. The host passes in a
 * ServiceAccess through setServiceAccess, and init must run before any other call, because it
 * fetches the services, builds the connection cache and reads the project id that every
 * project-attribute lookup uses. getDatabasesToMigrate must run before getIndices, getPrimaryKeys
 * or getUniqueConstraints, since it creates the per-database caches those methods read. Removal
 * methods dispatch on a type code and cascade: a database removes its users, a user removes its
 * owned objects, and a table removes its keys and checks, with most of them also dropping the
 * matching model-service entry.
 */
package oracle.mtg.sqlserver2k.server;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.mtg.migration.LogViewer;
import oracle.mtg.migration.MigrationException;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ColumnDependencyChange;
import oracle.mtg.migrationServer.DataTypeMap;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Dependency;
import oracle.mtg.migrationServer.DependencyManagerImpl;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.PreferenceServiceImpl;
import oracle.mtg.migrationServer.ProjectImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationServer.UserDefinedService;
import oracle.mtg.oracleModel.server.OracleModelImpl;
import oracle.mtg.oracleModel.server.TypeMappings;
import oracle.mtg.plugin.server.ConnectionCache;
import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.sqlserver2k.ui.SQLServer2KGenerateErrorReference;

import sun.jdbc.odbc.JdbcOdbcDriver;

public class SQLServer2KServiceImpl implements SQLServer2KService, UserDefinedService, LogViewer, ResConsts, oracle.mtg.plugin.server.ResConsts
{
  /**
   * Name handed back by getCorbaName to identify this service to the host.
   */
  private static String m_CORBAname = "SQLServer2KServiceImpl";

  // Cache resource strings
  static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");

  /**
   * Set by setServiceAccess. Every other service reference is read from it, so it must be non-null
   * before init or getMappedName runs.
   */
  private ServiceAccess       m_serviceAccess;
  private ProjectImpl         m_projectService;
  /**
   * Read once in init. It stays 0 if that lookup fails, and all later project-attribute reads and
   * the project-attribute delete in removeDatabase use this value.
   */
  private int                 m_projectId;

  private String m_dbOwnerName = null;

  private LoggingImpl m_logService;
  private DatabaseAccess m_dbAccess;
  /**
   * The empty string means "not yet known". getSourceODBCDataSource then loads the value lazily
   * from the project, while setSourceODBCDataSource can preset it.
   */
  private String m_odbcDSN = "";
  /**
   * Created in init and emptied in deinit. Source connections are taken from it and handed back to
   * it rather than opened directly.
   */
  private ConnectionCache _cache;
  /**
   * Guards _registerDriver so the bridge driver object is created once per service instance.
   */
  private boolean _driverRegistered = false;

  /**
   * Maps an Integer database id to a Vector of Index objects that do not back a primary key.
   * getDatabasesToMigrate creates it with one empty Vector per project database.
   */
  private Hashtable m_indices;
  /**
   * Maps an Integer database id to a Vector of primary key Index objects. It is created and seeded
   * together with m_indices.
   */
  private Hashtable m_primKeys;

  private OracleModelImpl _oraModelService;
  private PreferenceServiceImpl      _prefService;

  /**
   * Lower bound for the connection cache size. A smaller system property value is raised to this.
   */
  private static final int CACHE_SIZE = 5;

  public SQLServer2KServiceImpl()
  {
  }

  /**
   * Must be called before init. It stores the access object and links the model service early, so
   * getEntityID and the removal methods can reach it even before init refreshes it.
   */
  public void setServiceAccess(ServiceAccess serviceAccess)
      {
    m_serviceAccess = serviceAccess;
    
    // Link to the OracleModel service
    _oraModelService = m_serviceAccess.getOracleModelService();
  }

  /**
   * Pulls the logging, repository, project, preference and model services from m_serviceAccess and
   * registers this object as a log viewer. It then sizes the cache and reads the project id.
   * Synchronized so it cannot overlap deinit on the same instance.
   */
  public synchronized void init()
  {
    m_logService = m_serviceAccess.getLoggingService();
    m_logService.registerLogViewer(this);

    m_dbAccess = m_serviceAccess.getDatabaseAccess();
    m_projectService = m_serviceAccess.getProjectService();
    _prefService     = m_serviceAccess.getPreferenceService();
    _oraModelService = m_serviceAccess.getOracleModelService();

        // Set up the connection cache; the size may be raised by the CACHE_SIZE system property
        String tmp = System.getProperty("CACHE_SIZE");
        int cacheSize = CACHE_SIZE;
        // Example: CACHE_SIZE=3 gives 5, CACHE_SIZE=12 gives 12, and an unset or empty property
        // gives 5. A non-numeric value makes Integer.parseInt throw NumberFormatException out of
        // init.
        if (tmp != null && tmp.length() != 0)
            {
                    cacheSize = Integer.parseInt(tmp);
                    if (cacheSize < CACHE_SIZE)
                {
                    cacheSize = CACHE_SIZE;
                }
        }

    _cache = new ConnectionCache(cacheSize, true);
    // Get Project Id
    try
    {
      // On failure the exception is only printed and m_projectId keeps its previous value, which
      // is 0 on a fresh instance.
      m_projectId = m_projectService.getProjectId();
    }
    catch (Exception e)
    {
      System.out.println("EXCEPTION : SQLServer2KServiceImpl.getIDOfDatabaseToMigrate() " + e.toString());
    }
  }

  /**
   * Receives log entries because init registers this object as a viewer. Only an ErrorReference
   * context is acted on; every other argument is ignored. Any exception raised while building or
   * calling the handler is printed and swallowed, so viewing a log entry never fails back to the
   * logger.
   */
  public void viewLogEntry(int type, int severity, int origin, String component, String entity, int location_line, int location_column, String message, int timestamp, Object context)
  {
    try
    {
      if(context instanceof ErrorReference )
      {
        SQLServer2KGenerateErrorReference ref = new SQLServer2KGenerateErrorReference();
        ErrorReference errorObj = (ErrorReference)context;

        int type2 = errorObj.getType();

        // Type 1 goes to procedureFailed, 2 to triggerFailed and 3 to viewFailed. Type 0 just
        // prints a notice, and any other value does nothing.
        switch(type2)
        {
          case 0:
            System.out.println("UNKNOWN type in SQLServer2KServiceImpl");
            break;
          case 1:
            ref.procedureFailed(errorObj);
            break;
          case 2:
            ref.triggerFailed(errorObj);
            break;
          case 3:
            ref.viewFailed(errorObj);
            break;
          default:
            break;
        }
      }
    }
    catch(Exception e)
    {
      System.out.println("EXCEPTION : SQLServer2KServiceImpl " + e.toString());
    }
  }
  
  /**
   * Closes the connections held by the cache. Calling it before init would hit a null _cache.
   */
  public synchronized void deinit()
  {
    _cache.closeConnections();
  }

  public String getCorbaName()
  {
    return m_CORBAname;
  }

  /**
   * Creating a JdbcOdbcDriver instance loads the driver class, which registers it with
   * DriverManager as JDBC drivers do. The flag skips this on later calls.
   */
  private void _registerDriver()
  {
    if (!_driverRegistered)
    {
      new JdbcOdbcDriver();
      _driverRegistered = true;
    }
  }

  /**
   * Builds the URL from the data source name, so DSN "ss2k" gives "jdbc:odbc:ss2k". The
   * credentials come from project attributes and may be empty strings. Callers should pass the
   * result back through releaseSourceConnection or closeSourceConnection.
   */
  public Connection getSourceConnection()
    throws SQLException
  {
    _registerDriver();
    String source = "jdbc:odbc:" + getSourceODBCDataSource();
    return _cache.getConnection(getSourceUsername(), getSourcePassword(),
                                source);
  }

  public void releaseSourceConnection(Connection conn)
  {
    _cache.releaseConnection(conn);
  }

  public  void closeSourceConnection( Connection conn )
  {
    _cache.closeConnection( conn );
  }

  /**
   * Reads the SOURCE_USERNAME project attribute. Any exception is swallowed and the empty string
   * is returned, so a lookup failure looks the same as a blank name.
   */
  public String getSourceUsername()
  {
    String username = "";
    try
    {
      username = m_projectService.getSingleAttribute(m_projectId, "SOURCE_USERNAME", 0);
    }
    catch (Exception e)
    {
    }
    return username;
  }

  /**
   * Same pattern as getSourceUsername for SOURCE_PASSWORD: a failed lookup yields the empty
   * string.
   */
  public String getSourcePassword()
  {
    String password = "";
    try
    {
      password = m_projectService.getSingleAttribute(m_projectId, "SOURCE_PASSWORD", 0);
    }
    catch (Exception e)
    {
    }
    return password;
  }

  public void setSourceODBCDataSource(String DSN)
  {
    m_odbcDSN = DSN;
  }

  /**
   * Loads SOURCE_ODBC_DSN from the project only while the cached value is null or empty. Once a
   * non-empty name is cached, later changes to the attribute are not seen unless
   * setSourceODBCDataSource replaces it.
   */
  public String getSourceODBCDataSource()
  {
    if (m_odbcDSN == null || m_odbcDSN.length() == 0)
    {
      try
      {
        m_odbcDSN = m_projectService.getSingleAttribute(m_projectId, "SOURCE_ODBC_DSN", 0);
      }
      catch (Exception e)
      {
      }
    }

    return m_odbcDSN;
  }


  /**
   * Expects 16 strings in table-column order: [0] source database id, [1] object id, [2] object
   * type, [3..15] the option columns from FUNCTION_PROCEDURE to REPLICATE_TRANCOUNT. Object id "0"
   * means database-level options for a type; any other id means options for one object. Each
   * branch updates when a matching row exists and inserts otherwise.
   */
  public void saveParseOptions(String parseOptions[])
  {
    Connection con = null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();

      // The database-level row is keyed by database id plus object type, so each type of a
      // database has its own default row.
      if (parseOptions[1].equals("0"))
      {
        // Object id is 0, so we are editing db level options.
        // First check for existence of same source database object type
        // and database id
        PreparedStatement pstmt = con.prepareStatement("SELECT OBJECT_TYPE FROM SS2K_SYSPARSE_OPTIONS_PREF " +
          "where SOURCE_DB_ID = ? and OBJECT_TYPE = ?");
        stmt = pstmt;
        pstmt.setString(1, parseOptions[0]);
        pstmt.setString(2, parseOptions[2]);
        rs = pstmt.executeQuery();
        boolean exists = rs.next();
        rs.close();
        pstmt.close();

        if(exists)
        {

        // We got some row.. so we are editing.. UPDATE FIRST
      // Construct the update statement
          String UpdateStmt = "   UPDATE " +
               "SS2K_SYSPARSE_OPTIONS_PREF " +
               "SET " +
               "SOURCE_DB_ID = ?, " +
               "OBJECT_ID    = ?, " +
               "OBJECT_TYPE  = ?, " +
               "FUNCTION_PROCEDURE = ?, " +
               "FUNCTION_RETURN = ?, " +
               "RESULT_SET = ?, " +
               "EXCEPTIONS = ?, " +
               "DEBUG = ?, " +
               "VARIABLE_PREFIX =  ?, " +
                "COMMENTS = ?, " +
                "ALIAS = ?, " +
                "IN_OUT = ?, " +
                "APPEND_PROC_NAME = ?, " +
                "O8I_TEMP_TABLE = ?, " +
                "MORE_RESERVED_WORDS = ?, " +
                "REPLICATE_TRANCOUNT = ? " +
                 "WHERE SOURCE_DB_ID = ? and " +
                 "OBJECT_TYPE = ?";

             pstmt = con.prepareStatement(UpdateStmt);
             stmt = pstmt;
             // Parameters 1 to 16 take array elements 0 to 15, and 17 and 18 repeat elements 0 and
             // 2 as the WHERE key. Example: {"3","0","5",...} updates the row where SOURCE_DB_ID=3
             // and OBJECT_TYPE=5.
             for (int i = 0; i < 16; i++)
             {
               pstmt.setString(i + 1, parseOptions[i]);
             }
             pstmt.setString(17, parseOptions[0]);
             pstmt.setString(18, parseOptions[2]);
             pstmt.executeUpdate();
             pstmt.close();
              }
             else
           {
            // we are inserting a new row
             insertParseOptions(con, parseOptions);
            }
        // After database-level options for a type are saved, every object-level row of that type
        // in the same database is deleted. Objects therefore fall back to the new database-level
        // defaults.
        pstmt = con.prepareStatement("delete from SS2K_SYSPARSE_OPTIONS_PREF " +
          "where SOURCE_DB_ID = ? and OBJECT_TYPE = ? and OBJECT_ID != 0");
        stmt = pstmt;
        pstmt.setString(1, parseOptions[0]);
        pstmt.setString(2, parseOptions[2]);
        pstmt.executeUpdate();
          pstmt.close();
      }

      else if (!parseOptions[1].equals("0"))
      {
        // Object level options. Editing or new save

          // First check for existence of same source database object
        // and database id
        PreparedStatement pstmt = con.prepareStatement("SELECT OBJECT_ID FROM SS2K_SYSPARSE_OPTIONS_PREF " +
          "where SOURCE_DB_ID = ? and OBJECT_ID = ?");
        stmt = pstmt;
        pstmt.setString(1, parseOptions[0]);
        pstmt.setString(2, parseOptions[1]);
        rs = pstmt.executeQuery();
        boolean exists = rs.next();
        rs.close();
        pstmt.close();
        if(exists)
        {

        // We got some row.. so we are editing.. UPDATE FIRST
      // Construct the update statement
          String UpdateStmt = "   UPDATE " +
               "SS2K_SYSPARSE_OPTIONS_PREF " +
               "SET " +
                       "   FUNCTION_PROCEDURE = ?, " +
               "FUNCTION_RETURN = ?, " +
               "RESULT_SET = ?, " +
               "EXCEPTIONS = ?, " +
               "DEBUG = ?, " +
               "VARIABLE_PREFIX =  ?, " +
                "COMMENTS = ?, " +
                "ALIAS = ?, " +
                "IN_OUT = ?, " +
                "APPEND_PROC_NAME = ?, " +
                "O8I_TEMP_TABLE = ?, " +
                "MORE_RESERVED_WORDS = ?, " +
                "REPLICATE_TRANCOUNT = ? " +
                 "WHERE SOURCE_DB_ID = ? and " +
                 "OBJECT_ID = ?";

             pstmt = con.prepareStatement(UpdateStmt);
             stmt = pstmt;
             // Only the 13 option values are rewritten. Array index i binds to parameter i-2, so
             // element 3 goes to parameter 1 and element 15 to parameter 13, and parameters 14 and
             // 15 carry the database id and object id key.
             for (int i = 3; i < 16; i++)
             {
               pstmt.setString(i - 2, parseOptions[i]);
             }
             pstmt.setString(14, parseOptions[0]);
             pstmt.setString(15, parseOptions[1]);
             pstmt.executeUpdate();
             pstmt.close();
              }
             else
           {
            // we are inserting a new row
             insertParseOptions(con, parseOptions);

            }
              }
      // Reached only when both branches finished without an SQLException, so the connection is
      // handed back here on the success path.
      m_dbAccess.releaseRepositoryConnection(con);
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

       System.out.println("EXCEPTION : PreferenceServiceImpl.recordParseOptions() " + e.getMessage());
     m_dbAccess.releaseRepositoryConnection(con);
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      try {
        if (rs != null)
          rs.close();
      } catch (SQLException e2) {
      }


    }
    catch (MigrationSQLException e)
    {
       System.out.println("EXCEPTION : PreferenceServiceImpl.recordParseOptions() " + e.toString()+"");
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      try {
        if (rs != null)
          rs.close();
      } catch (SQLException e2) {
      }
      m_dbAccess.releaseRepositoryConnection(con);
    }
  }

  /**
   * Inserts by position with no column list, so the 16 array elements must follow the table's
   * column order exactly. The finally block closes the statement even when the insert fails, and
   * the exception still reaches saveParseOptions.
   */
  private void insertParseOptions(Connection con, String parseOptions[]) throws SQLException
  {
    PreparedStatement pstmt = con.prepareStatement("INSERT INTO SS2K_SYSPARSE_OPTIONS_PREF " +
      "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
    try
    {
      for (int i = 0; i < 16; i++)
      {
        pstmt.setString(i + 1, parseOptions[i]);
      }
      pstmt.executeUpdate();
    }
    finally
    {
      pstmt.close();
    }
  }

  /**
   * Returns the 16 column values of the database-level parse options of an object type, or of the
   * seeded default row when the database has none of its own; null when neither exists.
   */
  public String[] getParseOptions(int dbId, int objectType) throws MigrationSQLException
  {
    Connection con = m_dbAccess.getRepositoryConnection();
    try
    {
      // For a positive dbId, sorting SOURCE_DB_ID descending puts the database's own row ahead of
      // the seeded default row (database 0 with a null type), so only the first row is read.
      // Example: with rows for database 4 and database 0, database 4 wins; with only the database
      // 0 row, the default is returned.
      PreparedStatement pstmt = con.prepareStatement("SELECT * FROM SS2K_SYSPARSE_OPTIONS_PREF " +
        "where OBJECT_ID = 0 and ((SOURCE_DB_ID = ? and OBJECT_TYPE = ?) or " +
        "(SOURCE_DB_ID = 0 and OBJECT_TYPE IS NULL)) order by SOURCE_DB_ID desc");
      String[] options = null;
      try
      {
        pstmt.setInt(1, dbId);
        pstmt.setInt(2, objectType);
        ResultSet rs = pstmt.executeQuery();
        // When no row matches at all, options stays null and null is returned.
        if (rs.next())
        {
          options = new String[16];
          for (int i = 0; i < 16; i++)
          {
            options[i] = rs.getString(i + 1);
          }
        }
        rs.close();
      }
      finally
      {
        pstmt.close();
      }
      return options;
    }
    catch (SQLException e)
    {
      throw new MigrationSQLException(e.getMessage());
    }
    finally
    {
      m_dbAccess.releaseRepositoryConnection(con);
    }
  }

  /**
  * Returns databases from a SQL Server instance.
  */
  public Attribute[] getDatabases(String username, String password, String odbcDSN) throws MigrationSQLException
  {
    Connection con = null;
    Vector v = new Vector();
    Statement stmt = null;
    try
    {
      // Register JDBC-ODBC bridge
      new JdbcOdbcDriver();
      // Connect to SQL Server via the JDBC-ODBC bridge
      con = DriverManager.getConnection("jdbc:odbc:" + odbcDSN, username, password );

      // Is this a SQL Server 2000 instance?
      DatabaseMetaData meta = con.getMetaData();
      String dbVersion = meta.getDatabaseProductVersion();
      // Only product versions starting "08." pass. For example, "08.00.2039" is accepted and
      // "09.00.1399" is rejected after the connection is closed.
      if (!dbVersion.startsWith("08."))
      {
        con.close();
        throw new MigrationSQLException(res.getString("3505"));
      }

      // It is a SQL Server 2000 instance.
      stmt = con.createStatement();

          // The query runs on the source server's master catalog, not on the repository.
          ResultSet rs = stmt.executeQuery("select name, dbid from master..sysdatabases order by UPPER(name)");
     while (rs.next())
          {
        // Fetch data
        String name = rs.getString(1);

                // Ignore database 'tempdb'
                if ( !name.equalsIgnoreCase("tempdb") )
                  {
          // tempdb is skipped in any letter case, so "TempDB" is left out as well.
          int id = rs.getInt(2);
          v.addElement(new Attribute(id, name));
                  }
          }
          rs.close();
      stmt.close();
      con.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      try {
        if (con != null)
          con.close();
      } catch (SQLException e2) {
      }
      throw new MigrationSQLException(e.getMessage());
    }

    // Convert Vector into an Attribute array and return it.
    Attribute[] fs = new Attribute[v.size()];
    int i = 0;

    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Attribute)f.nextElement();
      i ++;
    }

    v.removeAllElements();

    return fs;
  }

  /**
   * Boxes the database id so it can serve as a Hashtable key. Equal ids give equal keys, so
   * lookups match by value.
   */
  private Integer hashKey(int key)
  {
    return new Integer(key);
  }

  /**
  * Returns a List of Databases in the project.
  */
  public Attribute[] getDatabasesToMigrate()
  {
    // Rebuilding both maps discards any index or primary key lists cached for an earlier call.
    m_indices  = new Hashtable();
    m_primKeys = new Hashtable();
    Attribute[] fs = null;
    try
    {
      // If this lookup throws, the maps stay empty and fs stays null, so callers must handle a
      // null return.
      fs = m_projectService.getMultiAttribute(m_projectId, "SOURCE_DATABASE");

      for (int i = 0; i < fs.length; i ++)
      {
        m_indices.put( hashKey(fs[i].id), new Vector());
        m_primKeys.put(hashKey(fs[i].id), new Vector());
      }
    }
    catch (Exception e)
    {
      System.out.println("EXCEPTION : SQLServer2KServiceImpl.getDatabasesToMigrate() " + e.toString());

    }

    return fs;
  }

  /**
   * Looks up the project's SOURCE_DATABASE attributes and returns the id of the one whose value
   * equals dbName exactly, case included. It returns -1 when no entry matches or when the lookup
   * throws.
   */
  private int getIDOfDatabaseToMigrate(String dbName)
  {
    //Getting id of databases
    try
    {
      int pMax, pPos = 0;
      Attribute[] fs = m_projectService.getMultiAttribute(m_projectId, "SOURCE_DATABASE");

      for (pMax = fs.length, pPos = 0; pPos < pMax; pPos += 1)
      {
        if (dbName.compareTo(fs[pPos].value) == 0)
          return fs[pPos].id;
      }
    }
    catch (Exception e)
    {
      System.out.println("EXCEPTION : SQLServer2KServiceImpl.getIDOfDatabaseToMigrate() " + e.toString());
      return -1;

    }

    return -1;
  }

  /**
   * Reads every named login from the repository copy, sorted by upper-cased name. On SQLException
   * the connection is released and a MigrationSQLException with a localized prefix is thrown.
   */
  public Login[] getLogins() throws MigrationSQLException
  {
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      String query = " select \"NAME\", \"DBNAME\", \"CREATEDATE\", \"LOGIN_ID\"  " +
       "from SS2K_SYSLOGINS " +
           " where \"NAME\" IS NOT NULL  " +
        "order by UPPER(\"NAME\")" ;

      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        String name = rs.getString("NAME");
        String dbName = rs.getString("DBNAME");
        // A missing default database becomes "" so Login never receives a null database name.
        if (dbName == null) dbName = "";
        String cdate = rs.getString("CREATEDATE");
                int loginId = rs.getInt("LOGIN_ID");
        v.addElement(new Login(name, dbName, cdate, loginId));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_LOGINS) + e.getMessage());
    }

    // Convert v into an array
    Login[] fs = new Login[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Login)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * Maps a database user name to its login name by joining users to logins on SID. The uid itself
   * is returned when nothing matches or any error occurs, and errors are never reported.
   */
  public String getLogin(int dbId, String uid ) {
    Statement stmt = null;
    Connection con = null;
    ResultSet rs = null;
    String loginName = uid;
    try
    {
      con = m_dbAccess.getRepositoryConnection();

      String query = "SELECT b.name " +
              " FROM SS2K_sysusers a, SS2K_syslogins b " +
              " WHERE a.name = ? and a.db_id = " + Integer.toString(dbId) +
              " and a.sid = b.sid";

      PreparedStatement pstmt = con.prepareStatement(query);
      stmt = pstmt;
      pstmt.setString(1, uid);
      rs = pstmt.executeQuery();

      // If several rows match, the last one read wins.
      while (rs.next())
      {
                loginName = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
    }
    catch (MigrationSQLException e)
    {
    }
    try { if (stmt != null) stmt.close(); } catch (SQLException e2) {}
    m_dbAccess.releaseRepositoryConnection(con);
    return loginName;
  }

  /**
   * Treats users with UID 0 or above 16383 as groups and returns them for one database, sorted by
   * upper-cased name.
   */
  public Group[] getGroups(int dbId) throws MigrationSQLException
  {
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      String query = "select \"NAME\", \"UID\" from SS2K_SYSUSERS where (\"UID\" = 0 or \"UID\" > 16383) and \"DB_ID\" = " +
        Integer.toString(dbId) +
        " order by UPPER(\"NAME\")";

      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        String name = rs.getString(1);
        int uid = rs.getInt(2);
        v.addElement(new Group(name, uid));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_GROUPS) + e.getMessage());
    }

    // Convert v into an array
    Group[] fs = new Group[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Group)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * With uid 0, returns the database users that have a login, limited to UID 1 to 16383. Otherwise
   * it returns the members of group uid through SS2K_SYSMEMBERS. The uid argument is passed to
   * every User as its fourth value, so database users carry 0 and group members carry their
   * group's uid.
   */
  public User[] getUsers(int dbId, int uid) throws MigrationSQLException
  {
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      String query = "";

      if (uid == 0)
      {
        // Doing this for Database Users
        query = "SELECT a.\"NAME\", a.\"UID\",  b.\"NAME\" " +
          "FROM SS2K_SYSUSERS a, SS2K_SYSLOGINS b " +
          " WHERE a.\"SID\" = b.\"SID\" AND a.\"DB_ID\" = " + Integer.toString(dbId) +
          " " + "AND a.\"UID\" <= 16383" +
          " " + "AND a.\"UID\" != 0";
      }
      else
      {
        // Doing this for Group Users
        query = "SELECT a.\"NAME\", a.\"UID\",  b.\"NAME\" " +
        "FROM SS2K_SYSUSERS a, SS2K_SYSLOGINS b , SS2K_SYSMEMBERS c " +
        "WHERE c.\"GROUPUID\" = " + Integer.toString(uid) +
        " " + "AND c.\"MEMBERUID\" = a.\"UID\"" +
        " " + "AND c.\"DB_ID\" = a.\"DB_ID\"" +
        " " + "AND a.\"SID\" = b.\"SID\"" +
        " " + "AND a.\"DB_ID\" = " + Integer.toString(dbId) +
        " " + "ORDER BY UPPER(a.\"NAME\")";
      }

      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        String name = rs.getString(1);
        int nu = rs.getInt(2);
        String l = rs.getString(3);
        // A null login name becomes a single space. Because both queries inner-join on SID, a user
        // with no matching login is left out rather than reaching this step.
        if (l == null) l = " ";
        v.addElement(new User(name, nu, l, uid));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_USERS) + e.getMessage());
    }

    // Convert v into an array
    User[] fs = new User[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (User)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * Looks up the login that owns the named database; the name is compared upper-cased on both
   * sides, so "Sales" matches "SALES". The localized "unknown" text is returned when no row
   * matches.
   */
  public String getDatabaseOwner(String dbName) throws MigrationSQLException
  {
    Statement stmt = null;
    Connection con = null;

    String tmpdbo = res.getString(oracle.mtg.plugin.server.ResConsts.UNKNOWN);
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      PreparedStatement pstmt = con.prepareStatement("select L.NAME from SS2K_SYSLOGINS L, SS2K_SYSDATABASES D where L.SID = D.SID and UPPER(D.NAME) = ?");
      stmt = pstmt;
      pstmt.setString(1, dbName.toUpperCase());

      ResultSet rs = pstmt.executeQuery();

      if (rs.next())
      {
        tmpdbo = rs.getString(1);

      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_DBO) + e.getMessage());
    }

    m_dbAccess.releaseRepositoryConnection(con);

    return tmpdbo;
  }

  /**
   * Same lookup as the name-based overload but keyed by database id. It also returns the localized
   * "unknown" text when nothing matches.
   */
  public String getDatabaseOwner(int dbId) throws MigrationSQLException
  {
    Statement stmt = null;
    Connection con = null;
    String tmpdbo = res.getString(oracle.mtg.plugin.server.ResConsts.UNKNOWN);
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      ResultSet rs = stmt.executeQuery("select L.NAME from SS2K_SYSLOGINS L, SS2K_SYSDATABASES D where L.SID = D.SID and D.DBID = " +
        Integer.toString(dbId));

      if (rs.next())
      {
        tmpdbo = rs.getString(1);
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_DBO) + e.getMessage());
    }
    m_dbAccess.releaseRepositoryConnection(con);
    return tmpdbo;
  }

  /**
   * Returns the user name for a uid within one database, or the localized "unknown" text when no
   * such user exists.
   */
  public String getUsername( int dbId, int uid ) throws MigrationSQLException
  {
    Statement stmt = null;
    Connection con = null;
    String username = res.getString(oracle.mtg.plugin.server.ResConsts.UNKNOWN);
    try 
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      ResultSet rs = stmt.executeQuery(  "select \"NAME\" from SS2K_SYSUSERS " +
                                         "where \"UID\" = " + Integer.toString( uid ) +
                                         " and \"DB_ID\" = " + Integer.toString( dbId ) );

      if (rs.next())
      {
        username = rs.getString(1);
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e) 
    {
      try 
      {
        if (stmt != null)
          stmt.close();
      } 
      catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_USERS) + e.getMessage());
    }
    m_dbAccess.releaseRepositoryConnection(con);
    return username;
  }

  /**
   * Lists foreign keys of one database whose referencing and referenced objects are both user
   * tables. Each ForeignKey carries the constraint id and name, its owner, the referencing table
   * name and the referenced table name, sorted by upper-cased constraint name.
   */
  public ForeignKey[] getForeignKeys(int dbId) throws MigrationSQLException
  {
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      ResultSet rs = stmt.executeQuery("select  o.id, o.name , u.name, l.name, f.name, t.name " +
                                       " from   SS2K_sysobjects o,            SS2K_sysobjects f,            SS2K_sysobjects t,            SS2K_sysusers   u,            SS2K_syslogins  l,            SS2K_sysreferences r " +
                                       "  where  o.xtype = 'F'             and    o.db_id = " + dbId +
                                       " AND    o.DB_ID = u.DB_ID       " +
                                       " AND    u.\"UID\" = o.\"UID\"   " +
                                       " AND    u.\"SID\" = l.\"SID\" " +
                                       " and    r.constid = o.id        " +
                                       " AND    o.DB_ID = r.DB_ID       " +
                                       " AND    o.DB_ID = f.DB_ID       " +
                                       " AND    o.DB_ID = t.DB_ID       " +
                                       " and    f.id = r.fkeyid         " +
                                       " and    t.id = r.rkeyid         " +
                                       " and    f.xtype =  t.xtype        " +
                                       " and    t.xtype = 'U' order by UPPER(o.name)");

      while (rs.next())
      {
        int id = rs.getInt(1);
        String name = rs.getString(2);
        String sOwner = rs.getString(3);
        String lOwner = rs.getString(4);
                // Objects owned by dbo are reported under the login name
                String owner = sOwner;
                // Example: a key owned by user "dbo" whose SID maps to login "sa" is reported with
                // owner "sa"; any other owner name is kept as is.
                if (sOwner.equalsIgnoreCase("dbo")) {
                        owner = lOwner;
                }

        String fname = rs.getString(5);
        String tname = rs.getString(6);

        v.addElement(new ForeignKey(id, name, owner, fname, tname));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_FKS) + e.getMessage());
    }

    // Convert v into an array
    ForeignKey[] fs = new ForeignKey[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (ForeignKey)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  public View[] getViews(int dbId) throws MigrationSQLException
  {
    String aDbId = Integer.toString(dbId);
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

// Returns views of CATEGORY 0 with the owning user's name. DISTINCT removes duplicate rows that
// the join could produce.
String query = "SELECT DISTINCT a.\"ID\", a.\"NAME\", c.\"NAME\" " +
    "from   SS2K_sysobjects a,  SS2K_sysusers c " +
    "where  a.\"DB_ID\" = " + aDbId +
    " and c.\"DB_ID\" = " + aDbId +
    " and   a.\"XTYPE\"='V' " +
    " and   a.\"UID\" = c.\"UID\" " +
    " and a.\"CATEGORY\" = 0 " +
    " order by UPPER(a.\"NAME\")";

      ResultSet rs = stmt.executeQuery(query);
      while (rs.next())
      {
        int id = rs.getInt(1);
        String name = rs.getString(2);
                                    String owner = rs.getString(3);
        v.addElement(new View(id, name, owner));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_VIEWS) + e.getMessage());
    }

    // Convert v into an array
    View[] fs = new View[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (View)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * Returns every trigger of one database with its owner's user name, sorted by upper-cased name.
   */
  public Trigger[] getTriggers(int dbId) throws MigrationSQLException
  {
    String aDbId = Integer.toString(dbId);
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      ResultSet rs = stmt.executeQuery(
    "SELECT DISTINCT a.\"ID\", a.\"NAME\", c.\"NAME\" " +
    "from   SS2K_sysobjects a,  SS2K_sysusers c " +
    "where  a.\"DB_ID\" = " + aDbId +
    " and c.\"DB_ID\" = " + aDbId +
    " and   a.\"XTYPE\"='TR' " +
    "and   a.\"UID\" = c.\"UID\" " +
    " order by UPPER(a.\"NAME\")");

      while (rs.next())
      {
        int id = rs.getInt(1);
        String name = rs.getString(2);
        String owner = rs.getString(3);
        v.addElement(new Trigger(id, name, owner));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_TRIGGERS) + e.getMessage());
    }

    // Convert v into an array
    Trigger[] fs = new Trigger[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Trigger)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
  * Returns database indices that do not back a primary key.
  * @param dbId  The database id.
  */
  public Index[] getIndices(int dbId) throws MigrationSQLException
  {
    // m_indices is created by getDatabasesToMigrate, so that method must have run first.
    Vector indiceList = (Vector) m_indices.get( hashKey(dbId) );
    
    // A missing or empty list triggers a fresh repository read. An empty list cannot be told apart
    // from one that was never filled, so a database with no indices is queried on every call.
    if( indiceList == null || indiceList.isEmpty() )
    {
      // indices not created yet
      try
      {
        Vector[] vects = getIndexAndPKeys( dbId );

        // The freshly read index list is returned but not put into m_indices. Only the primary key
        // list is cached here, and only when its slot is empty.
        indiceList = vects[1];

        Vector keylist = (Vector)m_primKeys.get( hashKey(dbId) );
        if( keylist == null || keylist.isEmpty() )
        {
          // now we get the primkeys as well...
          Vector primKeyList = vects[0];
          m_primKeys.put( hashKey(dbId), primKeyList);
        }
      }
      catch(MigrationSQLException m)
      {
        String msg = res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_INDEXES)+ m.toString(); 
        throw new MigrationSQLException( msg );
      }
    }
    // Convert v into an array
    Index[] fs = new Index[indiceList.size()];
    int i = 0;
    Enumeration f = indiceList.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Index)f.nextElement();
      i ++;
    }
    // Emptying the Vector, which may be the one held in m_indices, means a second call for the
    // same database finds it empty and reads the repository again.
    indiceList.removeAllElements();
    return fs;

  }

  /**
  * Returns database indices of type 'PK'.
  * Similar to getIndices
  * @param dbId    The database id.
  */
  public Index[] getPrimaryKeys(int dbId) throws MigrationSQLException
  {
    // Mirrors getIndices. It reads the cached primary key list and falls back to getIndexAndPKeys,
    // caching the index list as a side effect when that slot is empty.
    Vector primKeyList = (Vector) m_primKeys.get( hashKey(dbId) );
    if( primKeyList ==null || primKeyList.isEmpty() )
    {
        try
        {
          Vector vects[] = getIndexAndPKeys(dbId);
          primKeyList = vects[0];

          Vector indiceList = (Vector)m_indices.get( hashKey(dbId) );
          if(indiceList == null || indiceList.isEmpty())
          {
            // now we get the indices as well...
            m_indices.put( hashKey(dbId), vects[1]);

          }

        }
        catch(MigrationSQLException m)
        {
          String msg = res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_PK)+ m.toString();
          throw new MigrationSQLException( msg );
        }

     }

    // Convert v into an array
    Index[] fs = new Index[ primKeyList.size()];
    int i = 0;
    Enumeration f = primKeyList.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Index)f.nextElement();
      i ++;
    }
    // As in getIndices, emptying the list clears the cached entry, so each cached list serves one
    // call.
    primKeyList.removeAllElements();
    return fs;
}

  /**
  * Returns unique constraints.
  * @param dbId    The database id.
  */
  public Index[] getUniqueConstraints(int dbId) throws MigrationSQLException
  {
    // Unique constraints are not cached, so they are always fetched from their own slot.
    Vector uniqueList = null;
    try
    {
      // Reads all three lists every time and returns the third. The unused index list is cached
      // only when the m_indices slot is empty.
      Vector vects[] = getIndexAndPKeys(dbId);
      uniqueList = vects[2];
      Vector indiceList = (Vector)m_indices.get( hashKey(dbId) );
      if(indiceList == null || indiceList.isEmpty())
      {
        // now we get the indices as well...
        m_indices.put( hashKey(dbId), vects[1]);
      }
    }
    catch(MigrationSQLException m)
    {
      String msg = res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_PK)+ m.toString();
      throw new MigrationSQLException( msg );
    }

    // Convert v into an array
    Index[] fs = new Index[ uniqueList.size()];
    int i = 0;
    Enumeration f = uniqueList.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Index)f.nextElement();
      i ++;
    }
    uniqueList.removeAllElements();
    return fs;
}


  /**
  * Fetches indices, primary keys and unique constraints in one pass.
  * Returns { primary keys, indices not backing a primary key, unique constraints }.
  */
  private Vector[] getIndexAndPKeys( int dbId ) throws MigrationSQLException
  {
    // Runs two queries on one repository connection: one for user-table indices and one for PK and
    // UQ constraints. The indices that share a name with a primary key are then dropped from the
    // index list. The result order is fixed at { primary keys, remaining indices, unique
    // constraints }, and the public callers depend on these positions.
    String aDbId = Integer.toString(dbId);
    // Create a Vector to capture the results
    Vector vindexes  = new Vector();
    Vector vpks      = new Vector();
    Vector vuprimkey = new Vector();
    Statement stmt = null;
    Statement stmt1 = null;

    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();
      stmt1 = con.createStatement();

      // Keeps indices with key columns and INDID from 1 to 254, and drops names matching
      // '_WA_Sys%'. In that LIKE pattern each underscore matches any single character.
      String query = "SELECT i.\"ID\", i.\"INDID\" ,i.\"NAME\",               i.\"STATUS\", o.\"NAME\" " +
      " FROM  SS2K_sysobjects o, SS2K_sysindexes i " +
      " WHERE o.\"XTYPE\"='U' " +
      " AND   o.\"ID\" = i.\"ID\" " +
      " AND   i.\"KEYCNT\" > 0 " +
      " AND   i.\"INDID\" > 0 and i.\"INDID\" < 255 " +
      " AND   i.\"NAME\" NOT LIKE '_WA_Sys%' " +
      " AND   o.\"DB_ID\" = i.\"DB_ID\"   " +
      " AND   o.\"DB_ID\" = " + aDbId +
      " order by UPPER(i.\"NAME\")";

      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        int id = rs.getInt(1);
        int indid = rs.getInt(2);
        String name = rs.getString(3);
        int status = rs.getInt(4);
        String objectName = rs.getString(5);

        // The fifth Index argument is true when bit value 2 of STATUS is set. For example, STATUS
        // 18 gives 18 & 2 = 2, so true, and STATUS 16 gives false.
        vindexes.addElement(new Index(id, indid, name, objectName, (status & 2) == 2));
      }
      rs.close();

      stmt.close();

       // Constraints are matched to their index by name, and t is the table that owns that index.
       // Each row yields the parent object id, the index id, the constraint name and the table
       // name.
       ResultSet rsx = stmt1.executeQuery(
       "SELECT k.PARENT_OBJ, i.\"INDID\" , k.NAME, t.name, k.xtype          FROM SS2K_sysobjects k , SS2K_sysobjects t, SS2K_sysindexes i   WHERE (k.xtype = 'PK' OR k.xtype = 'UQ')  AND k.db_id = " + aDbId +
                            " and k.name = i.name              " +
         " and k.db_id = i.db_id            " +
         " and i.db_id = t.db_id            " +
                            " and i.id = t.id  order by UPPER(k.NAME)");
      while (rsx.next())
      {
        int pid = rsx.getInt(1);
        int indid = rsx.getInt(2);
        String name = rsx.getString(3);
        String tname = rsx.getString(4);
        String xtype = rsx.getString( 5 );

        // Constraint rows always get true as the fifth Index argument. The xtype then routes the
        // row to the PK or UQ list, and any other xtype is dropped.
        Index index = new Index(pid, indid, name, tname, true);
        if( xtype.equalsIgnoreCase("PK") )
          vpks.addElement( index );
        else if (xtype.equalsIgnoreCase("UQ"))
          vuprimkey.addElement(index);
      }

      rsx.close();
      stmt1.close();

    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(e.getMessage());
    }


    m_dbAccess.releaseRepositoryConnection(con);
    // The clone is edited while the loop walks the original Vector, so removals do not disturb the
    // enumeration.
    Vector clonedIndexes = (Vector)vindexes.clone();
    Enumeration anIterator = vindexes.elements();
    while (anIterator.hasMoreElements())
    {
      Index index = (Index)(anIterator.nextElement());
      // remove the indices that back a primary key
      Enumeration anIt = vpks.elements();
      while(anIt.hasMoreElements())
      {
        Index pkey = (Index)anIt.nextElement();
        // Example: an index named "PK_Orders" with a primary key constraint also named "PK_Orders"
        // is removed here, so it appears only in the primary key list.
        if(index.name.equals(pkey.name))
        {
         if( !clonedIndexes.removeElement(index) )
         {
           System.out.println("BOH."+"it was not found there !."+pkey.name);
         }
        }
      }
    }
    
    Vector [] toreturn = new Vector[3];
    toreturn[0] = vpks;
    toreturn[1] = clonedIndexes;
    toreturn[2] = vuprimkey;

    return toreturn; 

  }
  /**
  * Returns primary key for a specific table
  * @param dbId The database Id.
  * @param id The object id (of the table).
  * @param name The name of the object (of the table).
  */
  public Index getPrimaryKeyForTable(int dbId, int id, String name ) throws MigrationSQLException
  {
    Index index = null;

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(
      "select p.id, i.indid, p.name         from  SS2K_sysindexes i, SS2K_sysobjects p    where i.name = p.name               and   i.db_id = p.db_id             and   p.xtype = 'PK'                  and   i.id =    " + Integer.toString(id) +
      " and   i.db_id = " + Integer.toString(dbId) );

      if (rs.next())
      {
        int indid = rs.getInt(2);
        String iname = rs.getString(3);
        index = new Index(id, indid, iname, name, true);
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(e.getMessage());
    }

    m_dbAccess.releaseRepositoryConnection(con);

    return index;
  }

  /**
   * Returns user tables of one database with their owning user's name, sorted by upper-cased name.
   */
  public Table[] getTables(int dbId) throws MigrationSQLException
  {
    String aDbId = Integer.toString(dbId);
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();
      String query = "select DISTINCT a.\"NAME\", a.\"ID\", b.\"NAME\" " +
        "  from  SS2K_sysobjects a, SS2K_sysusers b           where a.\"DB_ID\" = " + aDbId +
                       " and b.\"DB_ID\" = " + aDbId +
        " and a.\"XTYPE\"='U' and a.\"UID\" = b.\"UID\" " +
        " order by UPPER(a.\"NAME\")";

      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        String name = rs.getString(1);
        int id = rs.getInt(2);
                                String owner = rs.getString(3);
        v.addElement(new Table(name, owner, id));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_TABLES) + e.getMessage());
    }

    // Convert v into an array
    Table[] fs = new Table[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Table)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * Lists the key columns of index indid on one table in COLID order. Each Column has a null type
   * and length 0 because only names and positions are read.
   */
  public Column[] getIndexColumns(int dbId, int tableId, int indid, boolean isForeignKey) throws MigrationSQLException
  {
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      String query = " SELECT a.name, b.colid  " +
        " FROM SS2K_syscolumns a, SS2K_sysindexkeys b  " +
        "WHERE  a.db_id = " + dbId +
        " AND b.db_id = a.db_id " +
        " AND a.id = " + tableId +
        " AND b.id = a.id " +
        " AND b.indid = " + indid +
        " AND a.colid = b.colid " +
        " order by b.colid";
      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        String cname = rs.getString(1);
        int id = rs.getInt(2);
        v.addElement(new Column(cname, id, null, 0));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_INDEXCOLS) + e.getMessage());
    }

    // Convert v into an array
    Column[] fs = new Column[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Column)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * Lists a table's columns in COLID order with the type name found by joining SS2K_systypes on
   * XUSERTYPE within the same database.
   */
  public Column[] getTableColumns( int dbId, int tableId ) throws MigrationSQLException
  {
    String aDbId = Integer.toString( dbId );
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      String query = "select c.\"NAME\", c.\"COLID\", d.\"NAME\", c.\"LENGTH\" " +
                     "from SS2K_sysobjects a, SS2K_sysusers b, SS2K_syscolumns c, SS2K_systypes d " +
                     "where a.\"DB_ID\" = " + aDbId +
                     " and b.\"DB_ID\" = " + aDbId +
                     " and c.\"DB_ID\" = " + aDbId +
                     " and d.\"DB_ID\" = " + aDbId +
                     " and a.\"ID\" = " + Integer.toString( tableId ) +
                     " and b.\"UID\" = a.\"UID\" and a.\"ID\" = c.\"ID\" " +
                     "and d.\"XUSERTYPE\" = c.\"XUSERTYPE\" order by c.\"COLID\" ";
      ResultSet rs = stmt.executeQuery( query );

      while (rs.next())
      {
        String cname = rs.getString(1);
        int id       = rs.getInt(2);
        String type  = rs.getString(3);
        int length   = rs.getInt(4); 

        v.addElement( new Column(cname, id, type, length));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_TABLECOLS) + e.getMessage());
    }

    // Convert v into an array
    Column[] fs = new Column[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Column)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  public UserType[] getUserTypes(int dbId) throws MigrationSQLException
  {
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      // Pairs each user-defined type (USERTYPE above 100) with the system types (USERTYPE below
      // 100) that share its TYPE code. A user type can therefore appear on several rows, ordered
      // so that its lowest base USERTYPE comes first.
      ResultSet rs = stmt.executeQuery("select a.\"NAME\", a.\"USERTYPE\", a.\"LENGTH\", a.\"PREC\", a.\"SCALE\", " +
          "a.\"ALLOWNULLS\", b.\"USERTYPE\", b.\"NAME\", b.\"TYPE\" from SS2K_SYSTYPES a, SS2K_SYSTYPES b " +
          "where a.\"USERTYPE\" > 100 and a.\"TYPE\" = b.\"TYPE\" and b.\"USERTYPE\" < 100 " +
          "and a.\"DB_ID\" = b.\"DB_ID\" and a.\"DB_ID\" = " + Integer.toString(dbId) + " order by UPPER(a.\"NAME\"), " +
          "a.\"USERTYPE\", b.\"USERTYPE\", a.\"TYPE\"");
      // Tracks the previous row's name so that only the first row of each user type, which carries
      // the lowest base USERTYPE, becomes a UserType. Rows are sorted by name, so equal names are
      // adjacent.
      String prevname = null;
      while (rs.next())
      {
        String name = rs.getString(1);
        // Only the first row of each user type is used
        if (!name.equals( prevname )) {
          int uid = rs.getInt(2);
          int length = rs.getInt(3);
          int prec = rs.getInt(4);
          int scale = rs.getInt(5);
          // ALLOWNULLS is a NUMBER(1) flag.
          byte allowNulls = rs.getByte(6);
          // Column 8 is the base type's name. Columns 7 and 9 are selected only to drive the sort
          // order.
          String bType = rs.getString(8);
          UserType uType = new UserType(name, bType, uid, length, prec, scale, allowNulls);

          v.addElement(uType);
        }
        prevname = name;
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
        System.out.println(e.toString());
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_USERTYPES) + e.getMessage());
    }

    // Convert v into an array
    UserType[] fs = new UserType[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (UserType)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * Returns stored procedures (P) and functions (FN) of CATEGORY 0 together, each with its owner's
   * user name.
   */
  public Procedure[] getStoredProcedures( int dbId ) throws MigrationSQLException
  {
    String aDbId = Integer.toString(dbId);
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      String query = "select DISTINCT a.\"NAME\", a.\"ID\", b.\"NAME\" " +
        " from SS2K_sysobjects a, SS2K_sysusers b " +
        " where a.\"DB_ID\" = " + aDbId +
        " and b.\"DB_ID\" = "+ aDbId +        
        " and (a.\"XTYPE\"='P'  OR a.\"XTYPE\"='FN') " +
        " and a.\"CATEGORY\" = 0 " +
        " and a.\"UID\" = b.\"UID\" " +
        " order by UPPER(a.\"NAME\")";
      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        String name = rs.getString(1);
        int id = rs.getInt(2);
                                String owner = rs.getString(3);
        v.addElement(new Procedure(name, owner, id));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_PROCS) + e.getMessage());
    }

    // Convert v into an array
    Procedure[] fs = new Procedure[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Procedure)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * Returns check constraints (XTYPE 'C') of one database with their owner's user name.
   */
  public Check[] getChecks(int dbId) throws MigrationSQLException
  {
    String aDbId = Integer.toString(dbId);
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      String query = "select a.\"NAME\", a.\"ID\", b.\"NAME\" " +
          " from SS2K_sysobjects a, SS2K_sysusers b " +
          "where a.\"DB_ID\" = " + aDbId +
          " and b.\"DB_ID\" = " + aDbId +
          " and a.\"XTYPE\"='C' and a.\"UID\" = b.\"UID\" order by UPPER(a.\"NAME\")";

      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        String name = rs.getString(1);
        int id = rs.getInt(2);
        String owner = rs.getString( 3 );
        v.addElement( new Check(name, owner, id) );
      }

      rs.close();

      stmt.close();
    }
    catch( SQLException e )
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch( SQLException e2 ) {
      }

      m_dbAccess.releaseRepositoryConnection( con );
      throw new MigrationSQLException( res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_CHECKS) + e.getMessage() );
    }

    // Convert v into an array
    Check[] fs = new Check[ v.size() ];
    int i = 0;
    Enumeration f = v.elements();
    
    while( f.hasMoreElements() )
    {
      fs[i++] = (Check)f.nextElement();
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection( con );

    return fs;
  }

  /**
   * Returns rules (XTYPE 'R') of one database with their owner's user name.
   */
  public Rule[] getRules(int dbId) throws MigrationSQLException
  {
    String aDbId = Integer.toString(dbId);
    // Create a Vector to capture the results
    Vector v = new Vector();

    Statement stmt = null;
    Connection con = null;
    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();

      String query = "select a.\"NAME\", a.\"ID\", b.\"NAME\" " +
          " from SS2K_sysobjects a, SS2K_sysusers b " +
          "where a.\"DB_ID\" = " + aDbId +
          " and b.\"DB_ID\" = " + aDbId +
          " and a.\"XTYPE\"='R' and a.\"UID\" = b.\"UID\" order by UPPER(a.\"NAME\")";

      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        String name = rs.getString(1);
        int id = rs.getInt(2);
        String owner = rs.getString( 3 );
        v.addElement(new Rule(name, owner, id));
      }

      rs.close();

      stmt.close();
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_RULES) + e.getMessage());
    }

    // Convert v into an array
    Rule[] fs = new Rule[v.size()];
    int i = 0;
    Enumeration f = v.elements();
    while (f.hasMoreElements())
    {
      fs[i] = (Rule)f.nextElement();
      i ++;
    }
    v.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(con);
    return fs;
  }

  /**
   * Rebuilds an object's source text by joining its SS2K_SYSCOMMENTS rows in COLID order. This
   * reverses the 255-character split done by updateSQLText. An object with no rows yields "".
   */
  public String getSQLText(int dbId, int id) throws MigrationSQLException
  {

    Statement stmt = null;
    Connection con = null;
    String ntxt = "";

    try
    {
      con = m_dbAccess.getRepositoryConnection();
      stmt = con.createStatement();
      String query = "select \"TEXT\" from SS2K_SYSCOMMENTS where \"DB_ID\" = " +
        Integer.toString(dbId) + " and \"ID\" = " + Integer.toString(id) +
        " order by \"COLID\"";

      ResultSet rs = stmt.executeQuery(query);
      while (rs.next())
      {
        String s = rs.getString(1);
        // Null chunks are skipped, so a row without text adds nothing.
        if (s != null) {
          ntxt += s;
        }
      }

      rs.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      System.out.println(e.toString());
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_TEXT) + e.getMessage());
    }

    m_dbAccess.releaseRepositoryConnection(con);

    // Replace carriage returns by spaces
    return ntxt.replace('\r', ' ');

  }

  /**
   * Replaces an object's stored text as one transaction on the repository connection. It keeps the
   * TEXTTYPE, LANGUAGE and NUMBER values of the old first chunk, deletes all old rows and inserts
   * the new text in 255-character rows. It commits on success and rolls back on SQLException.
   */
  public void updateSQLText(int dbId, int id, String txt)
    throws MigrationSQLException
  {
    Statement stmt = null;
    PreparedStatement pstmt = null;

    Connection con = null;

    con = m_dbAccess.getRepositoryConnection();

    try
    {
      int begin = 0;
      int end = txt.length();
      int lineNo = 0;

      stmt = con.createStatement();
      // The kept attributes come only from the old row with COLID 1, so the object must already
      // have stored text.
      ResultSet rs = stmt.executeQuery("select \"TEXTTYPE\", \"LANGUAGE\",\"NUMBER\" from SS2K_SYSCOMMENTS where \"DB_ID\" = " + Integer.toString(dbId) + " and \"ID\" = " + Integer.toString(id) + " and \"COLID\" = 1");

      rs.next();
      int texttype = rs.getInt(1);
      int language = rs.getInt(2);
      int number = rs.getInt(3);

      rs.close();
      stmt.close();

      stmt = con.createStatement();
      // Deleting before the inserts lets the new rows reuse COLID values 1, 2 and so on without
      // clashing with the old rows.
      stmt.executeUpdate("delete from SS2K_SYSCOMMENTS where \"DB_ID\" = " + Integer.toString(dbId) + " and \"ID\" = " + Integer.toString(id));
      stmt.close();

      // Parameter 1 is the chunk number that goes into the COLID position, and parameter 2 is the
      // chunk text. The other columns are fixed literals or the values read from the old first
      // row.
      String queryString = "INSERT into SS2K_SYSCOMMENTS VALUES(" +
        Integer.toString(dbId) + "," +
        Integer.toString(id) + "," +
        Integer.toString(number) + "," +
        "?," +
        "0," +
        "''," +
        Integer.toString(texttype) + "," +
        Integer.toString(language) + "," +
        "0," +
        "0," +
        "?)";

      pstmt = con.prepareStatement(queryString);

      // Store the text in chunks of 255 characters, one row per chunk
      while (begin != end)
      {
        String str;
        lineNo ++;
        // Example: 600 characters give chunk 1 as 0 to 254, chunk 2 as 255 to 509 and chunk 3 as
        // 510 to 599. Empty text inserts no rows, which leaves the object without text after the
        // delete.
        if (begin + 255 < end)
        {
          str = txt.substring(begin, begin + 255);
          begin += 255;
        }
        else
        {
          str = txt.substring(begin);
          begin = end;
        }

        pstmt.setInt(1, lineNo);
        pstmt.setString(2, str);
        pstmt.executeUpdate();

      }

      pstmt.close();

      // Commit makes the delete and all inserts permanent together. The rollback below undoes them
      // together when any step fails.
      con.commit();
    }
    catch (SQLException e)
    {
      System.out.println("EXCEPTION : updateSQLText() " + e.toString());
      try {
        if (stmt != null)
          stmt.close();
        if (pstmt != null)
          pstmt.close();
        con.rollback();
      } catch (SQLException e2) {
      }
      m_dbAccess.releaseRepositoryConnection(con);
      throw new MigrationSQLException(e.getMessage());
    }

    m_dbAccess.releaseRepositoryConnection(con);
  }

  /**
  * Maps a SQL Server type to Oracle type.
  */

  public String mapType(String SQLServerType, int precision, int scale)
  {
    // Asks DataTypeMap for the target name and its default size and scale of the lower-cased
    // source type. The larger of the caller's and the default precision and scale is then used.
    String lstype = SQLServerType.toLowerCase();
    String s = DataTypeMap.dataTypeLookUp( lstype );
    int iSize = DataTypeMap.dataTypePrecisionOrLength( lstype );
    int iScale = DataTypeMap.dataTypeScale( lstype );

    // Example: NUMBER with precision 10, scale 2 and defaults 0 gives "NUMBER(10,2)". Precision 0
    // with a default size of 18 gives "NUMBER(18,0)", or a larger scale if one is passed or
    // defined.
    if (s.equalsIgnoreCase("NUMBER") && ((precision > 0) || (iSize > 0))) {
      return s + "(" + Math.max(precision, iSize) + "," + Math.max(scale, iScale) + ")";
    } else if (((precision > 0) || (iSize > 0)) && // Handle size issues
      !(s.equalsIgnoreCase("BLOB") || s.equalsIgnoreCase("CLOB")))
    return s + "(" + Math.max(precision, iSize) + ")";

    // Reached when neither the caller nor the defaults give a size, or when the type is BLOB or
    // CLOB.
    return s;
  }


  /**
   * Resolves a user-defined type name to its system base type, maps that through DataTypeMap and
   * adds precision and scale from the user type row. It returns null for a null name and falls
   * back to the name itself when the mapping gives null or "".
   */
  public String mapUserDefinedType(String name)
  {
        if (name == null) {
                return null;
    }

    Statement stmt = null;
    Connection con = null;

    String bName = null;
    String prec = null;
    String scale = null;
    String s = name;



    try
    {
      con = m_dbAccess.getRepositoryConnection();

      // The name is compared in lower case, so "SSN" and "ssn" find the same type. If several base
      // types share the TYPE code, only the first row returned is used.
      String query = "select a.name, b.prec, b.scale " +
          "from SS2K_systypes a, SS2K_systypes b " +
          "where lower(b.name) = ? " +
          "and a.type = b.type " +
          "and a.usertype < 100";

      PreparedStatement pstmt = con.prepareStatement( query );
      stmt = pstmt;
      pstmt.setString(1, name.toLowerCase());
      ResultSet rs = pstmt.executeQuery();

      if (rs.next())
      {
        bName = rs.getString(1);
        prec = rs.getString(2);
        scale = rs.getString(3);
      }

      rs.close();
      stmt.close();
      m_dbAccess.releaseRepositoryConnection(con);

      // With no matching row bName is null. Whatever the lookup returns for null decides the
      // result, and the fallback below returns the original name when it is null or empty.
      s = DataTypeMap.dataTypeLookUp(bName);

      if(s != null){
        // Example: with base precision 19 and scale 4, a NUMBER mapping gives "NUMBER(19,4)" and a
        // VARCHAR2 mapping with precision 30 gives "VARCHAR2(30)". Other mapped names are left
        // without a size.
        if( s.equalsIgnoreCase("CHAR") ||
            s.equalsIgnoreCase("VARCHAR2") || s.equalsIgnoreCase("FLOAT"))
          s += "(" + prec + ")";
        else if(s.equalsIgnoreCase("NUMBER"))
          s += "(" + prec + "," + scale + ")";
      }

    }
    catch (SQLException e)
    {

      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);
      System.out.println("EXCEPTION : getOracleType() " + e.toString());
    }
    catch (MigrationSQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);

      System.out.println("EXCEPTION : getOracleType() " + e.toString());

    }
  return ((s == null || s.length() == 0 )? name :s);

  }

  /**
   * Finds the model entity for a source object and records a dependency from owner to it. It
   * returns the first column change's currentValue as the mapped name. The original name comes
   * back when no entity is found, no change exists or a MigrationSQLException occurs.
   */
  public String getMappedName(int dbId, String name, String type, int owner)
  {
    String mapName = name;
    int entityID = getEntityID(dbId,name,type);
    try
    {
      DependencyManagerImpl dms = m_serviceAccess.getDependencyService();
      // The entity lookup runs before this check, so a query failure has already been printed by
      // getEntityID.
      if(entityID == -1)
        return name;
      Dependency dtemp = new Dependency(1, owner, entityID, 32);
      dms.addDependency(dtemp);

      // Only the first entry of the returned array is used. Any further changes recorded for the
      // entity are ignored.
      ColumnDependencyChange mapping[] = dms.getColumnInfo(entityID);
      if(mapping != null && mapping.length > 0)
      {
        mapName = mapping[0].change.currentValue;
      }
    }
    catch (MigrationSQLException e)
    {
      System.out.println("EXCEPTION : getOracleType() " + e.toString());
    }
    return mapName;
  }
  /**
   * Resolves the database by exact name among the project's source databases and returns the name
   * unchanged when none matches. Otherwise it delegates to the id-based overload.
   */
  public String getMappedName(String dbName, String name, String type, int owner)
  {
    int dbId = getIDOfDatabaseToMigrate(dbName);
    if(dbId == -1)
      return name;
    return getMappedName(dbId,name,type,owner);
  }

  /**
   * Delegates entirely to the dependency service. The first assignment is overwritten.
   */
  public String getMappedColumnName(String column)
  {
    String mapName = column;
    DependencyManagerImpl dms = m_serviceAccess.getDependencyService();
    mapName = dms.getMappedColumnName(column);

    return mapName;
  }

  /**
   * Finds the object id by case-insensitive name, type code and database, then asks the model
   * service for its unique id using the given type mappings. If the object is missing, id -1 is
   * still passed on. A result of 0, or any caught exception, ends as -1.
   */
  private int getEntityID(int dbId, String name, String type)
  {

    Statement stmt = null;
    Connection con = null;

    int id = -1;
    int newID = -1;

    try
    {
      con = m_dbAccess.getRepositoryConnection();

      String query = "select id from SS2K_sysobjects where upper(name) = upper(?) and type = ? and DB_ID = " + Integer.toString(dbId);

      PreparedStatement pstmt = con.prepareStatement( query );
      stmt = pstmt;
      pstmt.setString(1, name);
      pstmt.setString(2, type);
      ResultSet rs = pstmt.executeQuery();

      if (rs.next())
      {
        id = rs.getInt(1);
      }

      rs.close();
      stmt.close();
      newID = _oraModelService.getUniqueId(id, dbId, type,
                                           new TypeMappings("V", "U", "P"));
      m_dbAccess.releaseRepositoryConnection(con);
    }
    catch (SQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      m_dbAccess.releaseRepositoryConnection(con);
      System.out.println("EXCEPTION : getOracleType() " + e.toString());
    }
    catch (MigrationSQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      m_dbAccess.releaseRepositoryConnection(con);

      System.out.println("EXCEPTION : getOracleType() " + e.toString());

    }
    // 0 is turned into -1 so callers test a single "not found" value.
    return ((newID == 0)? -1 :newID);    
  }

  /**
  * Removes an object from the SQLServer2K repository schema
  * @param  itemType    Object type to be removed.
  */
  public final void removeSchemaObject (int objectId, String itemType, int dbId, int ref)
  {
    // Borrows one repository connection and passes it to the single-object remover chosen by
    // itemType. An unknown code removes nothing. SQL and migration errors are printed and not
    // rethrown, so callers cannot tell whether the removal happened.
    Connection conCold = null;
    Statement stmt = null;

    try
    {
      conCold = m_dbAccess.getRepositoryConnection();
      stmt = conCold.createStatement();
      
      if (itemType.compareTo("USER") == 0)
        removeUser(conCold, objectId, dbId);
      else if (itemType.compareTo("U") == 0)
        removeTable(conCold, objectId, dbId);
      else if (itemType.compareTo("V") == 0)
        removeView(conCold, objectId, dbId);
      else if (itemType.compareTo("P") == 0)
        removeProcedure(conCold, objectId, dbId);
      else if (itemType.compareTo("F") == 0)
        removeForeignKey(conCold, objectId, dbId);
      else if (itemType.compareTo("PK") == 0)
        removePrimaryKey(conCold, objectId, dbId);
      else if (itemType.compareTo("C") == 0)
        removeCheck(conCold, objectId, dbId);
      else if (itemType.compareTo("I") == 0)
        removeIndex(conCold, objectId, dbId, ref);
      else if (itemType.compareTo("TR") == 0)
        removeTrigger(conCold, objectId, dbId);
      else if (itemType.compareTo("R") == 0)
        removeRule(conCold, objectId, dbId);
      else if (itemType.compareTo("L") == 0)
        removeLogin(conCold, objectId, dbId);
      else if (itemType.compareTo("DB") == 0)
        removeDatabase(conCold, objectId, dbId);
      else if (itemType.compareTo("G") == 0)
                removeGroup( conCold, objectId, dbId );

      stmt.close();
      m_dbAccess.releaseRepositoryConnection(conCold);
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      m_dbAccess.releaseRepositoryConnection(conCold);
      System.out.println("SQLServer2KServiceImpl.removeSchemaObject: " + SQLexception.toString());
    }
    catch (MigrationSQLException e)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      m_dbAccess.releaseRepositoryConnection(conCold);

      System.out.println("SQLServer2KServiceImpl.removeSchemaObject: " + e.toString());
    }
  }


  /**
   * Deletes a table's object row and columns, then cascades to the foreign keys that point from or
   * to it, its primary key and its checks, and finally drops the table's model entry. An
   * SQLException prints the first query and is rethrown to the caller.
   */
  private void removeTable(Connection aConIn, int aIdIn, int dbId)
    throws SQLException
  {
    Statement stmt1 = null;
    Statement stmt2 = null;

    String queryStr1 = "DELETE FROM SS2K_sysobjects " +
                       " WHERE db_id = " + dbId +
                       " AND ID = " + aIdIn + " AND XTYPE = 'U'";
    String queryStr2 = "DELETE FROM SS2K_syscolumns WHERE ID = " + aIdIn +
                       " AND db_id = " + dbId;

    try
    {
      stmt1 = aConIn.createStatement();
      stmt2 = aConIn.createStatement();

      // The two deletes share stmt1 in sequence, and each finishes before the next starts.
      stmt1.execute(queryStr1);
      stmt1.execute(queryStr2);

      // Delete foreign keys referencing or referenced by the table
      ResultSet rsRef = stmt2.executeQuery(
                             "SELECT constid FROM SS2K_sysreferences " +
                             " WHERE (rkeyid = " + aIdIn +
                             " OR fkeyid = " + aIdIn + ") " +
                             " AND db_id = " + dbId);

      while (rsRef.next())
      {
        int aId = rsRef.getInt(1);
        // Catches keys in both directions, because the query matches the table as either the
        // referencing (fkeyid) or the referenced (rkeyid) side.
        removeForeignKey(aConIn, aId, dbId);
      }

      //Delete primary keys
      ResultSet rsPKey = stmt2.executeQuery(
                                "SELECT a.id FROM SS2K_sysobjects a, " +
                                "SS2K_sysindexes b WHERE b.id =" + aIdIn +
                                " AND b.db_id = " + dbId +
                                " AND a.db_id = " + dbId +
                                " AND a.name = b.name " +
                                " AND a.type = 'K'");

      while (rsPKey.next())
      {
        // removePrimaryKey takes the table id and removes every PK of that table in one call. Each
        // later loop pass finds nothing left to delete in the repository.
        removePrimaryKey( aConIn, aIdIn, dbId );
      }

      //Delete checks
      ResultSet rsCheck = stmt2.executeQuery(
                               "SELECT b.constid FROM " +
                               "SS2K_sysobjects a, SS2K_sysconstraints b " +
                               "WHERE b.id =" + aIdIn +
                               " AND a.id = b.constid " +
                               " AND b.db_id = " + dbId +
                               " AND a.db_id = " + dbId +
                               " AND a.xtype = 'C'");

      while (rsCheck.next())
      {
        int aId = rsCheck.getInt(1);
        removeCheck(aConIn, aId, dbId);
      }

      rsCheck.close();
      stmt2.close();
      stmt1.close();

      // Now delete entry from repository
         _oraModelService.removeSchemaObject(aIdIn, "TBL", dbId);
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt2 != null)
          stmt2.close();
      } catch (SQLException e2) {
      }

      System.out.println("SQLServer2KServiceImpl.removeTable: " + queryStr1);
      throw SQLexception;
    }
  }

  /**
   * Deletes the user row, then removes every table, view, procedure or function, trigger and rule
   * the user owns, each through its single-object remover. The user's own row has no model-service
   * entry removed here.
   */
  private void removeUser(Connection aCon, int aId, int dbId)
    throws SQLException
  {
    Statement stmt1 = null;
    Statement stmt2 = null;

    String queryStr = "DELETE FROM SS2K_sysusers  WHERE db_id = " + dbId +
                      " AND \"UID\" = " + aId;
    try
    {
      stmt2 = aCon.createStatement();
      stmt1 = aCon.createStatement();
      // The user row goes first, and the owned objects are then found by UID in sysobjects, which
      // is not affected by that delete.
      stmt2.execute(queryStr);

      // Remove objects belonging to user
      ResultSet rsTab = stmt1.
                             executeQuery("SELECT id FROM SS2K_sysobjects " +
                                          " WHERE \"UID\"= " + aId + " AND xtype = 'U' " +
                                          " AND db_id = " + dbId); // Tables

      while (rsTab.next())
      {
        int tabId = rsTab.getInt(1);
        removeTable(aCon, tabId, dbId);
      }

      //Views
      rsTab = stmt1.executeQuery(
                   "SELECT id FROM SS2K_sysobjects " +
                   " WHERE \"UID\" = " + aId +
                   " AND db_id = " + dbId +
                   " AND xtype = 'V'");
      while (rsTab.next())
      {
        int tabId = rsTab.getInt(1);
        removeView(aCon, tabId, dbId);
      }

      //Procedures
      rsTab = stmt1.executeQuery(
                   "SELECT id FROM SS2K_sysobjects " +
                   " WHERE \"UID\" = " + aId +
                   " AND db_id = " + dbId +
                   " AND ( xtype = 'P' OR  xtype = 'FN') ");

      while (rsTab.next())
      {
        int tabId = rsTab.getInt(1);
        removeProcedure(aCon, tabId, dbId);
      }

      //Triggers
      rsTab = stmt1.executeQuery(
                   "SELECT id FROM SS2K_sysobjects " +
                   " WHERE \"UID\" = " + aId +
                   " AND db_id = " + dbId +
                   " AND xtype = 'TR'");

      while (rsTab.next())
      {
        int tabId = rsTab.getInt(1);
        removeTrigger(aCon, tabId, dbId);
      }

      //Rules
      rsTab = stmt1.executeQuery(
                   "SELECT id FROM SS2K_sysobjects " +
                   " WHERE \"UID\" = " + aId +
                   " AND db_id = " + dbId +
                   " AND xtype = 'R'");
      while (rsTab.next())
      {
        int tabId = rsTab.getInt(1);
        removeRule(aCon, tabId, dbId);
      }

      rsTab.close();
      stmt1.close();
      stmt2.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt2 != null)
          stmt2.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeUser: " + queryStr);
      throw SQLexception;
    }
  }

  /**
   * Deletes a foreign key's object row and its SS2K_sysreferences rows, then its model entry under
   * "FRK".
   */
  private void removeForeignKey(Connection aCon, int aId, int dbId) throws SQLException
  {
    Statement stmt1 = null;

    String queryStr1 = "DELETE FROM SS2K_sysobjects " +
                       " WHERE db_id = " + dbId
                       + " AND ID = " + aId + " AND XTYPE = 'F'";

    String queryStr2 = "DELETE FROM SS2K_sysreferences WHERE constid = "+aId
                        +" AND db_id = " + dbId;

    try
    {
      //Delete constraint info
      stmt1 = aCon.createStatement();
      stmt1.execute(queryStr1);
      stmt1.execute( queryStr2 );

      stmt1.close();

      // Now delete entry from repository
         _oraModelService.removeSchemaObject(aId, "FRK", dbId);

    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeForeignKey: " + queryStr1);
      throw SQLexception;
    }
  }

  /**
  * Removes the Group and Users groupwise.
  *
  */

  private void removeGroup(Connection aCon, int aId, int dbId)
    throws SQLException
  {
    // Deletes the group row, then every user whose GID is this group, each through removeUser so
    // their owned objects go too. No model entry is removed for the group itself.
    Statement stmt1 = null;
    Statement stmt2 = null;

    String queryStr1 = "DELETE FROM SS2K_sysusers" +
                       " WHERE \"UID\" = " + aId +
                       " AND db_id = " + dbId;
    try
    {
      // Drop group first
      stmt1 = aCon.createStatement();
      stmt2 = aCon.createStatement();
      stmt1.execute(queryStr1);

      // Remove users belonging to group
      ResultSet rsT = stmt2.executeQuery(
                               "SELECT \"UID\" FROM SS2K_sysusers " +
                               " WHERE \"GID\" = " +
                               aId + " AND db_id = " + dbId);
      while (rsT.next())
      {
        int uId = rsT.getInt(1);
        removeUser(aCon, uId, dbId);
      }

      rsT.close();
      stmt2.close();
      stmt1.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt2 != null)
          stmt2.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeGroup: " + queryStr1);
      throw SQLexception;
    }
  }

  /**
   * Deletes a view's object row and its stored text in SS2K_syscomments, then its model entry
   * under "VIW".
   */
  private void removeView(Connection aCon, int aId, int dbId)
    throws SQLException
  {
    Statement stmt1 = null;
    String queryStr1 = "DELETE FROM SS2K_sysobjects " +
                       " WHERE db_id = " + dbId
                       + " AND ID = " + aId + " AND XTYPE = 'V'";

    String queryStr2 = "DELETE FROM SS2K_syscomments WHERE id = " + aId + " AND db_id = " + dbId;

    try
    {

      //Delete view info
      stmt1 = aCon.createStatement();
      stmt1.execute(queryStr1);
      stmt1.execute(queryStr2);
      stmt1.close();
      // Now delete entry from repository
      _oraModelService.removeSchemaObject(aId, "VIW", dbId);

    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeView: " + queryStr1);
      throw SQLexception;
    }
  }

  /**
   * Deletes a rule's object row and text, then tells the model service to remove the entry under
   * the "CHK" code.
   */
  private void removeRule(Connection aCon, int aId, int dbId)
    throws SQLException
  {
    Statement stmt1 = null;
    String queryStr1 = "DELETE FROM SS2K_sysobjects " +
                       " WHERE db_id = " + dbId +
                       " AND ID = " + aId + " AND XTYPE = 'R'";

    String queryStr2 = "DELETE FROM SS2K_syscomments WHERE id = " + aId +
                       " AND db_id = " + dbId;
    try
    {

      //Delete rule info
      stmt1 = aCon.createStatement();
      stmt1.execute(queryStr1);
      stmt1.execute(queryStr2);
      stmt1.close();

      // Now delete entry from repository
            _oraModelService.removeSchemaObject(aId, "CHK", dbId);

    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeRule: " + queryStr1);
      throw SQLexception;
    }
  }

  /**
   * Deletes one login by LOGIN_ID, which is not scoped to a database, then removes its model entry
   * under "USR" for dbId.
   */
  private void removeLogin(Connection aCon, int aId, int dbId)
    throws SQLException
  {
    Statement stmt1 = null;
    String queryStr1 = "DELETE FROM SS2K_syslogins " +
         " WHERE LOGIN_ID = " + aId;

    try
    {
      stmt1 = aCon.createStatement();
      //Delete login info
      stmt1.execute(queryStr1);
      stmt1.close();

      // Now delete entry from repository
            _oraModelService.removeSchemaObject(aId, "USR", dbId);

    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeLogin: " + queryStr1);
      throw SQLexception;
    }
  }

  /**
   * Deletes a procedure or function row (XTYPE P or FN) and its text, then its model entry under
   * "SPR".
   */
  private void removeProcedure(Connection aCon, int aId, int dbId)
    throws SQLException
  {
    Statement stmt1 = null;

    String queryStr1 = "DELETE FROM SS2K_sysobjects  WHERE db_id = " + dbId + " AND ID = " + aId + " AND (XTYPE = 'P' OR XTYPE='FN')";

    String queryStr2 = "DELETE FROM SS2K_syscomments WHERE id = " + aId +
                       " AND db_id = " + dbId;

    try
    {
      //Delete procedure info
      stmt1 = aCon.createStatement();
      stmt1.execute(queryStr1);
      stmt1.execute(queryStr2);
      stmt1.close();


      // Now delete entry from repository
            _oraModelService.removeSchemaObject(aId, "SPR", dbId);
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeProcedure: " + queryStr1);
      throw SQLexception;
    }
  }

  /**
   * Deletes a check's text, constraint link and object row in that order, then its model entry
   * under "CHK".
   */
  private void removeCheck( Connection aCon, int aId, int dbId )
    throws SQLException
  {
    Statement stmt1 = null;

    String queryStr1 = "DELETE FROM SS2K_sysobjects " +
                       " WHERE db_id = " + dbId +
                       " AND ID = " + aId + " AND XTYPE = 'C'";

    String queryStr2 = "DELETE FROM SS2K_syscomments WHERE id = " + aId +
                       " AND db_id = " + dbId;

    String queryStr3 = "DELETE FROM SS2K_sysconstraints WHERE constid = " +
                       aId + " AND db_id = " + dbId;

    try {
      //Delete constraint info
      stmt1 = aCon.createStatement();
      stmt1.execute( queryStr2 );
      stmt1.execute( queryStr3 );
      stmt1.execute( queryStr1 );
      stmt1.close();

      _oraModelService.removeSchemaObject( aId, "CHK", dbId );
    }
    catch (SQLException SQLexception) {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }

      System.out.println( "SQLServer2KServiceImpl.removeCheck: " + queryStr1 );
      throw SQLexception;
    }
  }

  /**
   * Deletes one index identified by table id and index id. The model entry is removed with both
   * ids, because an index is not unique by table id alone.
   */
  private void removeIndex(Connection aCon, int aId, int dbId, int aInd)
    throws SQLException
  {
    Statement stmt = null;

    String query = "DELETE FROM SS2K_sysindexes " +
         " WHERE db_id = " + dbId +
         " AND ID = " + aId +
         " AND indid = " + aInd;

    try {
      stmt = aCon.createStatement();
      stmt.execute(query);
      stmt.close();

      _oraModelService.removeSchemaObject(aId, aInd, "IDX", dbId);
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      System.out.println("SQLServer2KServiceImpl.removeIndex: " + query);
      throw SQLexception;
    }
  }

  /**
   * Deletes a trigger's object row and its text, then its model entry under "TRI".
   */
  private void removeTrigger(Connection aCon, int aId, int dbId)
    throws SQLException
  {
    Statement stmt1 = null;

    String queryStr1 = "DELETE FROM SS2K_sysobjects " +
                       " WHERE xtype = 'TR'" +
                       " AND db_id = " + dbId +
                       " AND ID = " + aId;
    String queryStr2 = "DELETE FROM SS2K_syscomments" +
                       " WHERE db_id = " + dbId +
                       " AND ID = " + aId;
    try
    {
      //Delete trigger info
      stmt1 = aCon.createStatement();
      stmt1.execute(queryStr1);
      stmt1.execute(queryStr2);
      stmt1.close();

      // Now delete entry from repository
            _oraModelService.removeSchemaObject(aId, "TRI", dbId);
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeTrigger: " + queryStr1);
      throw SQLexception;
    }
  }

  /**
   * aId is the table id, matched against parent_obj. Every PK constraint of that table loses its
   * index rows (matched by name) and its object row. The model entry is then removed using the
   * last PK object id read.
   */
  private void removePrimaryKey( Connection aCon, int aId, int dbId )
    throws SQLException
  {
    Statement stmt1 = null;
    Statement stmt2 = null;

    String queryStr1 = "DELETE FROM SS2K_sysobjects " +
         " WHERE db_id = " + dbId +
         " AND parent_obj = " + aId + " AND XTYPE = 'PK'";

    // Stays 0 when the table has no PK, and 0 is what is then passed to the model service.
    int idx = 0;
         try
    {
      stmt1 = aCon.createStatement();
      stmt2 = aCon.createStatement();

      // The index rows must be found before the PK object rows are deleted, because the match goes
      // through the constraint name in sysobjects.
      ResultSet rsIdx = stmt2.executeQuery(
          "SELECT i.id , i.name, a.id " +
          " FROM SS2K_sysobjects a,  SS2K_sysindexes i " +
               " WHERE a.xtype='PK' " +
               " AND i.db_id = a.db_id " +
               " AND i.name = a.name " +
          " AND a.parent_obj = " + aId +
          " AND a.db_id = " + dbId );

      PreparedStatement delIdx = aCon.prepareStatement(
                       "DELETE FROM SS2K_sysindexes WHERE id = ?" +
                       " AND name = ?" +
                       " AND db_id = " + dbId );
      try
      {
        while (rsIdx.next())
              {
                idx = rsIdx.getInt(3);
          delIdx.setInt(1, rsIdx.getInt(1));
          delIdx.setString(2, rsIdx.getString(2));
          delIdx.execute();
        }
      }
      finally
      {
        delIdx.close();
      }
            // Runs only after all matching index rows are gone, so the join above still saw the
            // constraint rows while it was reading.
            stmt1.execute(queryStr1);

      rsIdx.close();
      stmt1.close();
      stmt2.close();

      // Now delete entry from repository as well
            _oraModelService.removeSchemaObject(idx, "PRK", dbId);

    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt2 != null)
          stmt2.close();
      } catch (SQLException e2) {
      }
      System.out.println( "SQLServer2KServiceImpl.removePrimaryKey: " +
                          queryStr1);
      throw SQLexception;
    }
  }

  /**
   * Works on database aId. It removes the project attribute row whose id and value match the
   * database, its SS2K_sysdatabases row, the tablespace named after it and each ordinary user (UID
   * 1 to 16383) through removeUser. Any remaining SS2K_sysusers rows for it, such as groups and
   * UID 0, are deleted last.
   */
  private void removeDatabase( Connection aCon, int aId, int dbId )
    throws SQLException
  {
    Statement stmt1 = null;
    Statement stmt2 = null;
    Statement stmt3 = null;

    String queryStr1 = "DELETE FROM SS2K_sysdatabases WHERE dbid = " + aId;

    try
    {
      stmt1 = aCon.createStatement();
      stmt2 = aCon.createStatement();
      stmt3 = aCon.createStatement();

      ResultSet rsP = stmt3.
                          executeQuery(
        "SELECT name FROM SS2K_sysdatabases " +
        "WHERE dbid = " + aId );

      // When the database row no longer exists, everything up to the final user delete is skipped.
      if (rsP.next())
      {
        String name = rsP.getString( 1 );

        PreparedStatement delAttr = aCon.prepareStatement(
                 "delete from MTG_PROJECT_ATTRIBUTES " +
                 "where PROJECT_ID = " + m_projectId +
                 " AND id = " + aId +
                 " AND value = ?" );
        try
        {
          delAttr.setString(1, name);
          delAttr.execute();
        }
        finally
        {
          delAttr.close();
        }

        stmt1.execute( queryStr1 );

        // The database name, read before the delete, names the tablespace to remove.
        _oraModelService.removeTablespace( name );

        ResultSet rsU = stmt2.
                              executeQuery(
                                "SELECT \"UID\" FROM SS2K_sysusers " +
                                "WHERE db_id = " + aId + " " +
                                " AND \"UID\" < 16384" +
                                " AND \"UID\" > 0");

        while (rsU.next())
        {
          removeUser(aCon, rsU.getInt(1), aId);
        }

        rsU.close();
      }
      // Remove dangling users
      stmt1.execute(
               "DELETE FROM SS2K_sysusers " +
               "WHERE db_id = " + aId );

      // Reached only after the final delete succeeded.
      rsP.close();
      stmt3.close();
      stmt2.close();
      stmt1.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt2 != null)
          stmt2.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt3 != null)
          stmt3.close();
      } catch (SQLException e2) {
      }
      System.out.println( "SQLServer2KServiceImpl.removeDatabase: " + queryStr1);
      throw SQLexception;
    }
    catch( MigrationSQLException e )
    {
      // A model-service failure is printed and not rethrown, unlike an SQLException. Removal then
      // stops at whichever step failed, without error to the caller.
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt2 != null)
          stmt2.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt3 != null)
          stmt3.close();
      } catch (SQLException e2) {
      }
      System.out.println( "SQLServer2KServiceImpl.removeDatabase: " +
                          queryStr1 + e.toString() );
    }
  }

  /**
  * Removes a group of objects from the SQL*Server schema
  * @param  itemType   item(s) to be  removed.
  */
  public final void removeSchemaObjects(String itemType, int dbId)
  {
    // Bulk counterpart of removeSchemaObject: itemType selects a remover that deletes every object
    // of that kind in dbId through the single-object removers. Unknown codes do nothing, and
    // errors are printed rather than thrown.
    Connection conCold = null;
    try
    {
      // Connect to the repository
      conCold = m_dbAccess.getRepositoryConnection();

      if (itemType.compareTo("USER") == 0)
        removeUsers(conCold,dbId);
      else if (itemType.compareTo("U") == 0)
        removeTables(conCold,dbId);
      else if (itemType.compareTo("V") == 0)
        removeViews(conCold,dbId);
      else if (itemType.compareTo("P") == 0)
        removeProcedures(conCold,dbId);
      else if (itemType.compareTo("F") == 0)
        removeForeignKeys(conCold,dbId);
      else if (itemType.compareTo("PK") == 0)
        removePrimaryKeys( conCold,dbId );
      else if (itemType.compareTo("C") == 0)
        removeChecks(conCold,dbId);
      else if (itemType.compareTo("I") == 0)
        removeIndexes(conCold,dbId);
      else if (itemType.compareTo("TR") == 0)
        removeTriggers(conCold,dbId);
      else if (itemType.compareTo("R") == 0)
        removeRules(conCold,dbId);
      else if (itemType.compareTo("L") == 0)
        removeLogins(conCold,dbId);
      else if (itemType.compareTo("DB") == 0)
        removeDatabases(conCold,dbId);
            else if (itemType.compareTo("G") == 0)
                removeGroups(conCold,dbId);

      m_dbAccess.releaseRepositoryConnection(conCold);

    }
    catch (SQLException SQLexception)
    {
      m_dbAccess.releaseRepositoryConnection(conCold);

      System.out.println("SQLServer2KServiceImpl.removeSchemaObjects: " +
                         SQLexception.toString());
    }
    catch( MigrationSQLException e )
    {
      m_dbAccess.releaseRepositoryConnection(conCold);
      System.out.println( "SQLServer2KServiceImpl.removeSchemaObjects: " +
                         e.toString() );
    }
  }

  private void removeLogins(Connection aCon, int dbId)
    throws SQLException
  {
    Statement stmt = null;

    // Selects every login in the repository, not only those of dbId. dbId is only passed on to the
    // model-service removal.
    String queryStr = "SELECT LOGIN_ID FROM SS2K_syslogins";
    try {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next()) {
        removeLogin( aCon, rs.getInt( 1 ), dbId );
      }

      stmt.close();
    }
    catch( SQLException SQLexception ) {

      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      System.out.println(
           "SQLServer2KServiceImpl.removeLogins: " + SQLexception.toString());
      throw SQLexception;
    }
  }

  /**
   * Removes every user table of dbId through removeTable, so each table's keys, checks and columns
   * go with it.
   */
  private void removeTables(Connection aCon, int dbId)
    throws SQLException
  {
    Statement stmt = null;

    String queryStr = " SELECT a.\"ID\"  FROM SS2K_sysobjects a " +
                      " WHERE a.\"XTYPE\" = 'U' AND a.db_id = " + dbId;
    try {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
      {
        // Nested removals run on their own statements, so this outer ResultSet stays open while
        // the loop runs.
        removeTable( aCon, rs.getInt( 1 ), dbId);
      }

      stmt.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      System.out.println(
          "SQLServer2KServiceImpl.removeTables: " + SQLexception.toString());
      throw SQLexception;
    }
  }

  /**
   * Removes every view of dbId through removeView.
   */
  private void removeViews(Connection aCon, int dbId)
    throws SQLException
  {
    Statement stmt = null;

    String queryStr = "SELECT a.\"ID\"  FROM SS2K_sysobjects a " +
                      " WHERE a.\"XTYPE\" = 'V' " +
                      " AND a.db_id = " + dbId;

    try
    {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);
      while (rs.next())
      {
        removeView( aCon, rs.getInt( 1 ), dbId);
      }
      stmt.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeViews: " +
                          SQLexception.toString());
      throw SQLexception;
    }
  }

  /**
   * Removes every procedure and function (P or FN) of dbId through removeProcedure.
   */
  private void removeProcedures(Connection aCon, int dbId)
    throws SQLException
  {
    Statement stmt = null;

    String queryStr = "SELECT a.\"ID\"  FROM SS2K_sysobjects a " +
                      " WHERE ( a.\"XTYPE\" = 'P' OR a.\"XTYPE\" = 'FN') AND a.db_id = " + dbId;

    try {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
      {
        removeProcedure( aCon, rs.getInt( 1 ), dbId);
      }

      stmt.close();
    }
    catch (SQLException SQLexception) {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      System.out.println(
            "SQLServer2KServiceImpl.removeProcedure: " + SQLexception.toString());
      throw SQLexception;
    }
  }

  /**
   * Removes every foreign key of dbId through removeForeignKey.
   */
  private void removeForeignKeys(Connection aCon, int dbId)
    throws SQLException
  {
    Statement stmt = null;

    String queryStr = "SELECT a.\"ID\"  FROM SS2K_sysobjects a  " +
                      "WHERE a.\"XTYPE\" = 'F' " +
                      " AND a.db_id = " + dbId;
    try
    {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
      {
        removeForeignKey( aCon, rs.getInt( 1 ), dbId);
      }

      stmt.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      System.out.println( "SQLServer2KServiceImpl.removeForeignKeys: " +
                         SQLexception.toString());
      throw SQLexception;
    }
  }

  /**
   * Removes every trigger of dbId through removeTrigger.
   */
  private void removeTriggers(Connection aCon, int dbId)
    throws SQLException
  {
    Statement stmt = null;

    String queryStr = "SELECT  a.\"ID\"  FROM    SS2K_sysobjects a " +
                      " WHERE   a.\"XTYPE\" = 'TR' " +
                      " AND a.db_id = " + dbId;
    try {

      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
      {
        removeTrigger( aCon, rs.getInt( 1 ), dbId);
      }

      stmt.close();
    }
    catch (SQLException SQLexception) {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }

      System.out.println( "SQLServer2KServiceImpl.removeTriggers: " +
                          SQLexception.toString());
      throw SQLexception;
    }
  }

  /**
   * Removes every object of dbId whose TYPE column is 'R' through removeRule.
   */
  private void removeRules(Connection aCon, int dbId)
    throws SQLException
  {
    Statement stmt = null;

    String queryStr = "SELECT a.\"ID\"  FROM SS2K_sysobjects a " +
                      " WHERE a.\"TYPE\" = 'R' " +
                      " AND a.db_id = " + dbId;
    try {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
            {
        removeRule( aCon, rs.getInt( 1 ), dbId);
      }
      stmt.close();
    }
    catch( SQLException SQLexception ) {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      System.out.println(
                      "SQLServer2KServiceImpl.removeRules: " + SQLexception.toString());
      throw SQLexception;
    }
  }

  /**
   * Removes each database that has at least one row in SS2K_sysusers, across all databases, not
   * only dbId. A database with no user rows is left alone.
   */
  private void removeDatabases( Connection aCon, int dbId )
    throws SQLException
  {
    Statement stmt = null;

    String queryStr = "SELECT DISTINCT(db_id) from SS2K_sysusers";

    try
    {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
      {
        // The id read from the row is the database to remove. dbId is passed along, but
        // removeDatabase acts on the first id.
        removeDatabase(aCon, rs.getInt(1),dbId );
      }
      stmt.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      System.out.println(
            "SQLServer2KServiceImpl.removeDatabases: " + SQLexception.toString());
      throw SQLexception;
    }
  }

  /**
  * Removes the groups groupwise.
  */

  private void removeGroups(Connection aCon, int dbId )
    throws SQLException
  {
    // Collects the distinct GID values of dbId and removes each as a group. Each of those group
    // rows and their member users go through removeGroup.
    Statement stmt = null;

    String queryStr = "SELECT DISTINCT(\"GID\") FROM SS2K_sysusers " +
                      " WHERE db_id = " + dbId;

    try
    {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
            {
        removeGroup(aCon, rs.getInt(1), dbId);
      }
      stmt.close();
    }
    catch( SQLException SQLexception) {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeGroups: " +
                          SQLexception.toString());
      throw SQLexception;
    }
  }

  private void removePrimaryKeys( Connection aCon, int dbId )
    throws SQLException
  {
    Statement stmt = null;

    // Returns one row per PK index of a user table in dbId, carrying that table's id.
    // removePrimaryKey takes a table id, so a table whose PK rows are already gone is simply a
    // no-op on a later pass.
    String queryStr = " SELECT   b.\"ID\"  " +
         "FROM SS2K_sysobjects a, SS2K_sysindexes i, SS2K_sysobjects b " +
                      " WHERE a.\"XTYPE\" = 'PK'    AND i.name = a.name       AND i.DB_ID = " + dbId +
                      " AND a.DB_ID = i.DB_ID    " +
                      " AND i.id = b.id          " +
                      " AND i.DB_ID = b.DB_ID    " +
         " AND b.xtype = 'U' ";
    try
    {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while( rs.next() )
      {
        removePrimaryKey( aCon, rs.getInt( 1 ), dbId );
      }
      stmt.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removePrimaryKeys : " +
                          SQLexception.toString());
      throw SQLexception;
    }
  }

  private void removeUsers(Connection aCon, int dbId)
    throws SQLException
  {
    Statement stmt = null;
    // Upper bound is exclusive, so users with UID 1 to 16383 are removed. UID 0 and group ids of
    // 16384 and above are left to removeGroups.
    int maxUID = 16384;

    String queryStr = "SELECT a.\"UID\"  FROM SS2K_sysusers a " +
                      " WHERE a.\"UID\" > 0 " +
                      " AND a.DB_ID = " + dbId +
         " AND a.\"UID\" < " + maxUID;
    try
    {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
      {
        removeUser(aCon, rs.getInt(1), dbId);
      }
      stmt.close();
    }
    catch( SQLException SQLexception )
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeUsers : " + SQLexception.toString());
      throw SQLexception;
    }
  }


  /**
   * Removes every check constraint of dbId through removeCheck.
   */
  private void removeChecks( Connection aCon, int dbId )
    throws SQLException
  {
    Statement stmt = null;

    String queryStr = "SELECT a.\"ID\"  FROM SS2K_sysobjects a " +
                      " WHERE a.\"XTYPE\" = 'C' " +
                      " AND a.db_id = " + dbId;

    try
    {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);

      while (rs.next())
      {
        removeCheck( aCon, rs.getInt( 1 ), dbId );
      }
      stmt.close();
    }
    catch (SQLException SQLexception)
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeChecks : " + SQLexception.toString());
      throw SQLexception;
    }

  }

  /**
   * Removes each real index on user tables of dbId whose owner has a login. An index is skipped
   * when sysobjects has a key constraint (TYPE 'K') of the same name, because removePrimaryKey
   * handles those.
   */
  private void removeIndexes( Connection aCon, int dbId ) throws SQLException
  {
    Statement stmt = null;
    Statement stmt1 = null;

    // Only columns 1 and 2 (table id and index id) and column 3 (index name) are used. The extra
    // selected columns and the user and login joins limit which indices qualify.
    String queryStr = " SELECT i.\"ID\", i.\"INDID\", i.\"NAME\",         i.\"DB_ID\", i.\"STATUS\", o.\"NAME\", l.\"NAME\" " +
                      " FROM  SS2K_sysindexes i, SS2K_sysobjects o, SS2K_sysusers u, SS2K_syslogins l " +
                      " WHERE o.\"XTYPE\" = 'U'            AND   o.\"ID\" = i.\"ID\"         AND   o.\"DB_ID\" = " + dbId + " " +
                      " AND   i.\"DB_ID\" = o.\"DB_ID\"      " +
                      " AND   i.\"KEYCNT\" > 0           " +
                      " AND   o.\"UID\" = u.\"UID\"      " +
                      " AND   u.\"SID\" = l.\"SID\"    " +
                      " AND   u.\"DB_ID\" = " + dbId +" " +
                      " AND   i.\"INDID\" >0 and i.\"INDID\" < 255 ";

    try
    {
      stmt = aCon.createStatement();
      ResultSet rs = stmt.executeQuery(queryStr);
      PreparedStatement pstmt1 = aCon.prepareStatement(
                  " SELECT * FROM SS2K_sysobjects " +
                  "WHERE NAME = ?" +
                  " AND TYPE = 'K' " +
                  "AND DB_ID = " + dbId );
      stmt1 = pstmt1;

      while( rs.next() )
      {
        String iname = rs.getString(3);

        // Skip indices that belong to a key constraint
        pstmt1.setString(1, iname);
        ResultSet rs1 = pstmt1.executeQuery();
        // Example: an index "IX_Name" with no key object is removed, while an index "PK_Orders"
        // that has a matching key object row is left in place.
        if (!rs1.next())
        {
          removeIndex( aCon,rs.getInt(1), dbId, rs.getInt(2) );
        }
        rs1.close();
      }
      stmt1.close();
      rs.close();
      stmt.close();
    }
    catch( SQLException SQLexception )
    {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e2) {
      }
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (SQLException e2) {
      }
      System.out.println("SQLServer2KServiceImpl.removeIndexes : " + SQLexception.toString());
      throw SQLexception;
    }
  }
}
