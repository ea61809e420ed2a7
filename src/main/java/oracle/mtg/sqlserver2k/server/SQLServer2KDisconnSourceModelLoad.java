/*
 * Loads a captured source model from disconnected metadata files into the repository's SS2K_
 * tables, and can also clear such a load. loadSourceModel turns the DSML table of database files
 * into per-table metadata files and loads the MASTER database first under id 1. It then records
 * each user database as a project attribute, loads every other database under the DBID found for
 * its name in SS2K_SYSDATABASES, and finally builds lookup indexes. Each parsed row becomes one
 * prepared insert, typed by the per-table array set up in the constructor. truncateSourceModel
 * deletes logs, index key stores, source model rows, indexes and the system tables listed in
 * MTG_SOURCE_LOAD for this database type. The current table and database id are shared through
 * instance fields, so one instance should run one load at a time.
 */
package oracle.mtg.sqlserver2k.server;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.mtg.disconnectedModel.GenerateDSMLFormattedFiles;
import oracle.mtg.disconnectedModel.MetadataFileParser;
import oracle.mtg.migration.CancelOperation;
import oracle.mtg.migration.MigrationBadIdException;
import oracle.mtg.migration.MigrationException;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migration.MigrationSourceModelException;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.Project;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.oracleModel.server.OracleDatatypeIdentifiers;
import oracle.mtg.util.io.FileUtils;

/**
 * Loads the source model data into the source model repository tables.
 */

public class SQLServer2KDisconnSourceModelLoad implements ResConsts,
    OracleDatatypeIdentifiers
{
  /**
   * Messages are looked up by key in this bundle. ResourceBundle.getBundle throws
   * MissingResourceException when the bundle cannot be found, and that would fail initialisation
   * of the class.
   */
  static ResourceBundle res = ResourceBundle.getBundle(
      "oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");

  /**
   *
   * reference to the Services
   */

  private ServiceAccess m_serviceAccess = null;
  /**
   * Filled once in the constructor from the ServiceAccess, and used by every loading and
   * truncating method below.
   */
  private LoggingImpl m_logService = null;
  private DatabaseAccess m_dbAccess = null;
  private Project m_projectService = null;

  /**
   * Database type of the project, read in the constructor. It stays 0 when reading the project
   * info fails, and is then used as 0 in the MTG_SOURCE_LOAD query and in
   * sourceModel.truncateSourceModel.
   */
  private int _dbType;

  /**
   * Maps each database File, MASTER and user databases alike, to a Vector of per-table metadata
   * Files built by GenerateDSMLFormattedFiles. It is replaced at the start of every
   * loadSourceModel call.
   */
  private Hashtable _dbXMLMetadataList = new Hashtable();
  /**
   * DSML table handed to loadSourceModel, keyed by database File. getDbFile and storeProjectDbInfo
   * read it, so it is null until loadSourceModel has run.
   */
  private Hashtable m_DSMLTable = null;

  private Vector _insertValues = new Vector();
  private String _currentTableName = null;        // current table being processed
  /**
   * populateSourceModel passes this field, not its dbid argument, to MetadataFileParser, so
   * loadSourceModel sets it to the same id it passes as dbid before each call.
   */
  private int _currentDbId = 0;                   // current dbId
  private boolean isStartOfCol = false;
  private boolean isEndOfCol = false;
  public String currValue = "";
  /**
   * Rows of the metadata file being loaded: a Vector whose elements are Vectors of column values.
   * It is replaced per file by MetadataFileParser.getInsertStatements.
   */
  private Vector _insertStatements = new Vector();
  /**
   * Maps an upper-case SS2K_ table name to the array of Oracle datatype constants used to type
   * that table's inserts; filled by populateTableTypes in the constructor.
   */
  private Hashtable m_tableTypes = new Hashtable();

  /**
   * Construct a SQLServer2KDisconnSourceModelLoad from the given parameters
   * @param serviceAccess Object that gives access to the migration framework
   * services.
   */
  public SQLServer2KDisconnSourceModelLoad(ServiceAccess serviceAccess) {
    // The ServiceAccess is dereferenced at once, so it must not be null. The logging, database and
    // project services are fetched here and kept for the object's lifetime.
    m_serviceAccess = serviceAccess;
    m_logService = m_serviceAccess.getLoggingService();
    m_dbAccess = m_serviceAccess.getDatabaseAccess();
    m_projectService = m_serviceAccess.getProjectService();
    // Filled before the project info lookup, so the type arrays exist even when that lookup
    // throws.
    populateTableTypes();
    try {
      // A failure here is only printed. The object is still built and _dbType keeps its default of
      // 0.
      _dbType = m_projectService.getProjectInfo().dbtype;
    }
    catch (Exception e) {
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.constructor(): " +
                         e.toString());
    }

  }

  /**
   * Load the source model data into the source model repository tables from
   * the metadata files.
   *
   * @param DSMLTable that contains the structure of the metadata files.
   * @exception MigrationStopException if the loading has to be stopped
   * @exception MigrationSourceModelException if the loading failed
   */

  public void loadSourceModel(Hashtable DSMLTable) throws
      MigrationStopException, MigrationSourceModelException {
    SQLServer2KSourceModel sourceModel = new SQLServer2KSourceModel(
        m_logService, m_serviceAccess);
    SQLServer2KServiceLocator.getServiceInstance(m_serviceAccess);
    // Kept in a field because getDbFile and storeProjectDbInfo read the same table later in this
    // call.
    m_DSMLTable = DSMLTable;
    File f = null;
    Connection conn = null;
    Statement stmt = null;
    try {
      // Checked once, before any repository work starts; progress is not checked again later in
      // this method.
      CancelOperation.isSet();
      int projectId = m_projectService.getProjectId();
      // One repository connection serves every step of the load, including index creation. It is
      // released after success and in each catch below.
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_SOURCE_MODEL));
      // Converts the DSML table into per-table metadata files. The two one-character literals are
      // passed to that class unchanged.
      GenerateDSMLFormattedFiles genDSMLFormFiles = new
          GenerateDSMLFormattedFiles(m_DSMLTable, m_logService, "\u00A4",
                                     "\u00A7");
      // Keys are database Files and values are Vectors of metadata Files. populateSourceModel
      // reads this map with the same File key it is given here.
      _dbXMLMetadataList = genDSMLFormFiles.getDSMLFormattedFilesTable();
      /*
       *  Populate MASTER tables
       */

      _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_MASTER_TABLES));
      // MASTER is found by file name, ignoring case. Without it nothing is loaded and
      // MigrationStopException is thrown, which the first catch rethrows unchanged.
      f = getDbFile("MASTER");
      if (f != null) {
        // MASTER always gets database id 1. The field is set to match the dbid argument because
        // the parser receives the field.
        _currentDbId = 1;
        populateSourceModel(conn, f, 1);
        _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADED_MASTER_TABLES));
        // Runs only after MASTER has been loaded, because it reads SS2K_SYSDATABASES in the
        // repository to find each user database's DBID.
        storeProjectDbInfo(conn);
      }
      else {
        throw new MigrationStopException();
      }
      /*
       *  Populate user database tables
       */
      Enumeration keys = _dbXMLMetadataList.keys();
      // Hashtable enumeration order is unspecified, so user databases load in no fixed order.
      // MASTER is skipped here because it was loaded above.
      while (keys.hasMoreElements()) {
        f = (File) keys.nextElement();
        if (!f.getName().equalsIgnoreCase("MASTER")) {
          // getDbId returns 0 when no SS2K_SYSDATABASES row has this name or the query fails, and
          // such a database is skipped with no log entry.
          int dbid = getDbId(conn, f.getName());
          _currentDbId = dbid;
          if (_currentDbId != 0) {
            _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_SOURCE_MODEL_FOR)
                 + f.getName());
            populateSourceModel(conn, f, dbid);
            // Logged once populateSourceModel returns; rows that failed inside it do not prevent
            // this message.
            m_logService.writeInfoLog(f.getName()
                 + " "
                 + res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_LOADED),
                 0, 0, 0, Logging.SCHEMA_OBJ_NONE, 0);
          }    //end of if != 0
        }    //end of if != MASTER
      }    //end of while
      // Built once, after all databases are loaded. A failing CREATE INDEX is printed and skipped
      // inside the method, so it never fails the load.
      sourceModelIndexCreate(conn);
      _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_LOADED));
      // The statement is never used to run SQL. It is closed on success here and in each catch
      // below on failure.
      stmt.close();
      m_dbAccess.releaseRepositoryConnection(conn);
    }
    catch (MigrationStopException mse) {
      // A stop request is passed on as is, after the statement is closed and the connection
      // released.
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.loadSourceModel(): " +
                         mse.toString());
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException se) {
        System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.loadSourceModel(): " +
                           mse.toString());
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw mse;
    }
    catch (MigrationException me) {
      // Other migration errors are wrapped into MigrationSourceModelException, whose message is
      // the FAILED_TO_LOAD_SOURCE text followed by the cause's toString().
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.loadSourceModel(): " +
                         me.toString());
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException se) {
        System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.loadSourceModel(): " +
                           me.toString());
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSourceModelException(res.getString(
          oracle.mtg.plugin.server.ResConsts.FAILED_TO_LOAD_SOURCE)
                                              + me.toString());
    }
    catch (SQLException se) {
      // SQL errors are wrapped the same way, but only the SQLException message is appended.
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.loadSourceModel(): " +
                         se.toString());
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException sqlex) {
        System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.loadSourceModel(): " +
                           se.toString());
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSourceModelException(res.getString(
          oracle.mtg.plugin.server.ResConsts.FAILED_TO_LOAD_SOURCE)
                                              + se.getMessage());
    }
  }    //end of method

  /**
   * This method stores the database info as project attributes.
   *
   * @param conn is the database connection.
   * @exception MigrationStopException if the migration has to be stopped.
   */

  private void storeProjectDbInfo(Connection conn) throws
      MigrationStopException {
    PreparedStatement statement = null;
    ResultSet rs = null;

    try {
      // Walks the DSML table, not the loaded map. For each non-MASTER database file, it looks up
      // SS2K_SYSDATABASES rows by upper-cased name and stores each row as a SOURCE_DATABASE
      // attribute from its DBID and NAME. A file named Sales matches a row named SALES or sales.
      Enumeration keys = m_DSMLTable.keys();
      while (keys.hasMoreElements()) {
        File f = (File) keys.nextElement();
        String dbName = f.getName();
        if (!dbName.equalsIgnoreCase("MASTER")) {
          // A fresh statement is prepared for every database and closed at the end of its
          // iteration. A name with no matching row stores nothing.
          statement = conn.prepareStatement(
              " SELECT NAME, DBID FROM SS2K_SYSDATABASES  WHERE UPPER(NAME) = ? ");
          statement.setString(1, dbName.toUpperCase());
          rs = statement.executeQuery();
          // Every matching row sets an attribute, so duplicate names in SS2K_SYSDATABASES lead to
          // one setAttribute call each.
          while (rs.next()) {
            m_projectService.setAttribute(m_projectService.getProjectId(),
                                          "SOURCE_DATABASE", rs.getInt(2),
                                          rs.getString(1));
          }
          rs.close();
          statement.close();
        }
      }
      if (rs != null) {
        rs.close();
      }
      if (statement != null) {
        statement.close();
      }
    }
    catch (SQLException sqe) {
      // Every failure here, SQL or project service, ends in MigrationStopException with no cause
      // attached. The details go only to standard output.
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.storeProjectDbInfo(): " +
                         sqe.toString());
      try {
        if (statement != null) {
          statement.close();
        }
        if (rs != null) {
          rs.close();
        }
      }
      catch (SQLException exc) {
        System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.storeProjectDbInfo(): " +
                           sqe.toString());
        throw new MigrationStopException();
      }
      throw new MigrationStopException();
    }
    catch (MigrationBadIdException mbie) {
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.storeProjectDbInfo(): " +
                         mbie.toString());
      try {
        if (statement != null) {
          statement.close();
        }
        if (rs != null) {
          rs.close();
        }
      }
      catch (SQLException exc) {
        System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.storeProjectDbInfo(): " +
                           exc.toString());
        throw new MigrationStopException();
      }
      throw new MigrationStopException();
    }
    catch (MigrationSQLException mbie) {
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.storeProjectDbInfo(): " +
                         mbie.toString());
      try {
        if (statement != null) {
          statement.close();
        }
        if (rs != null) {
          rs.close();
        }
      }
      catch (SQLException exc) {
        System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.storeProjectDbInfo(): " +
                           exc.toString());
        throw new MigrationStopException();
      }
      throw new MigrationStopException();
    }
  }

  /**
   * Get the metadata file of the given database.
   */

  private File getDbFile(String dbName) {
    File f = null;
    // Returns the first key whose file name equals dbName ignoring case, or null when none does.
    // With two such files, the one met first in Hashtable order wins.
    Enumeration keys = m_DSMLTable.keys();
    while (keys.hasMoreElements()) {
      File currFile = (File) keys.nextElement();
      if (currFile.getName().equalsIgnoreCase(dbName)) {
        f = currFile;
        break;
      }
    }
    return f;
  }

  /**
   * Get the iD of the database from its name.
   */

  private int getDbId(Connection conn, String dbName) {

    PreparedStatement statement = null;
    ResultSet rs = null;
    int result = 0;
    try {
      // UPPER on the column and toUpperCase on the argument make the match case-insensitive, so
      // Sales finds a row named SALES.
      statement = conn.prepareStatement(
          " SELECT DBID FROM SS2K_SYSDATABASES  WHERE UPPER(NAME) = ? ");
      statement.setString(1, dbName.toUpperCase());
      rs = statement.executeQuery();
      // When several rows match, the DBID of the last one read is returned. With none, result
      // stays 0.
      while (rs.next()) {
        result = rs.getInt(1);
      }
      rs.close();
      statement.close();
    }
    catch (SQLException sqe) {
      // A SQL error is only printed and 0 is returned, which loadSourceModel treats as a database
      // to skip.
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.getDbId(): " +
                         sqe.toString());
      try {
        if (statement != null) {
          statement.close();
        }
      }
      catch (SQLException exc) {
      }
    }
    return result;
  }

  /**
   * Populate the source model from the documents loaded.
   *
   * @param conn the database connection.
   * @param fileName the files that contain the source database definition loaded.
   * @param dbid is the id of the source database concerned by the population.
   * @exception MigrationStopException to stop the source model population
   *  (if unrecoverable errors come).
   */

  private void populateSourceModel(Connection conn, File fileName, int dbid) throws
      MigrationStopException {
    // counter holds the row count of the current table file. failed is reset per file and counts
    // rows whose insert threw.
    int counter = 0;
    int failed = 0;
    PreparedStatement pstmt = null;
    String insertValues = "";

    try {
      // The Vector of per-table metadata Files for this database. A File missing from the map
      // gives null here, and the resulting exception becomes MigrationStopException in the outer
      // catch.
      Vector insertVector = (Vector) _dbXMLMetadataList.get(fileName);
      Enumeration vectorNodes = insertVector.elements();
      while (vectorNodes.hasMoreElements()) {

        File nodeInfo = (File) vectorNodes.nextElement();
        // The table name comes from the metadata file name through FileUtils.getUnqualifiedName.
        // It is used to choose the type array and as the insert target.
        _currentTableName = FileUtils.getUnqualifiedName(nodeInfo.getName());
        // The parser returns rows as Vectors of column values. A parse failure is not per row: it
        // aborts the whole database through the outer catch.
        MetadataFileParser metadataParser = new MetadataFileParser(_currentDbId,
            fileToURL(nodeInfo), _currentTableName);
        _insertStatements = metadataParser.getInsertStatements();
        // Tables without an entry in m_tableTypes are skipped without a log line, so only tables
        // registered in populateTableTypes are ever loaded.
        String[] fileTypes = getTableTypes(_currentTableName);
        if (fileTypes == null) {
          continue;
        }
        m_logService.writeInfoLog(res.getString("3512")
                                  + " " +
                                  _currentTableName, 0, 0, 0,
                                  Logging.SCHEMA_OBJ_NONE, 0);
        int rowCount = 0;
        failed = 0;
        // Read once per file, before SS2K_SYSLOGINS rows are extended, so the values appended
        // below run from 0 to counter - 1.
        counter = _insertStatements.size();
        for (int i = 0; i < counter; i++) {
          Vector insertElements = (Vector) _insertStatements.elementAt(i);
          // SS2K_SYSLOGINS rows get their zero-based position in the file appended as an extra
          // string value. The first row gets "0" and the third gets "2".
          if (_currentTableName.equalsIgnoreCase("SS2K_SYSLOGINS")) {
            insertElements.addElement(Integer.toString(i));
          }
          try {
            // GeneratePreparedStatement builds the typed insert for one row on the repository
            // connection. insertValues is kept so that a failure can be logged with the row's
            // values.
            oracle.mtg.disconnectedModel.GeneratePreparedStatement pStatement = new
                oracle.mtg.disconnectedModel.GeneratePreparedStatement(conn, dbid, fileTypes,
                                          _currentTableName, insertElements);
            pstmt = pStatement.getPreparedStatement();
            insertValues = pStatement.getInsertValues();
            // Each row is prepared, executed and closed on its own, so one bad row does not stop
            // the rest of the table.
            pstmt.executeUpdate();
            pstmt.close();
            rowCount++;
          }
          catch (Exception ex) {
            // A failing row is logged with the table, the error message and the values, counted in
            // failed, and skipped; the loop then moves to the next row.
            m_logService.writeErrorLog(res.getString("3511") +
                                       _currentTableName
                                       + "; " +
                                       ex.getMessage()
                                       + "; "
                                       +
                                       insertValues
                                       , 0, 2, Logging.SCHEMA_OBJ_TABLE, 0);
            failed++;
            try {
              if (pstmt != null) {
                pstmt.close();
              }
            }
            catch (SQLException se) {

            }
          }
        }
        // Clears the parsed rows before the next metadata file is read.
        _insertStatements.removeAllElements();
        // The summary counts only successful inserts. A file with 10 rows of which 2 throw reports
        // 8.
        m_logService.writeSummaryLog(rowCount +
                                     res.getString(
                                         "3510") +
                                     _currentTableName, 0, 2,
                                     Logging.SCHEMA_OBJ_TABLE, 0);

      }
    }
    catch (Exception e) {
      // Any failure outside the per-row handling stops loading of this database with
      // MigrationStopException, which loadSourceModel rethrows to its caller.
      System.out.println("EXCEPTION :SQLServer2KDisconnSourceModelLoad.populateSourceModel(): " +
                         e.toString());
      throw new MigrationStopException();
    }
  }

  /**
   * Get the datatypes array matching a given tablename.
   *
   * @param tableName the table name.
   * @return the datatypes array, or null if the table is unknown.
   */

  private String[] getTableTypes(String tableName) {
    String[] result = null;
    // A linear scan makes the lookup ignore case, so ss2k_syscolumns matches the key
    // SS2K_SYSCOLUMNS. The get then uses the upper-cased key, which works because every key put in
    // populateTableTypes is already upper case. Unknown names return null.
    Enumeration keys = m_tableTypes.keys();
    while (keys.hasMoreElements()) {
      String currTableName = (String) keys.nextElement();
      if (tableName.equalsIgnoreCase(currTableName)) {
        result = (String[]) m_tableTypes.get(currTableName.toUpperCase());
        break;
      }
    }
    return result;
  }

  /**
   * Populate the m_tableTypes hashtable.
   */

  private void populateTableTypes() {

    // Each array is handed unchanged to GeneratePreparedStatement with every row of its table, as
    // the list of datatype constants for that table's values. Editing an entry or its position
    // changes how that table's rows are typed.
    String[] syslogins = new String[] {
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_DATE,
        ORACLE_DATE,
        ORACLE_DATE,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_VARCHAR2,
        ORACLE_VARCHAR2,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER};
    // Keys are upper case; the final get in getTableTypes relies on that.
    m_tableTypes.put("SS2K_SYSLOGINS", syslogins);

    String[] sysdatabases = new String[] {
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_DATE,
        ORACLE_DATE,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER};
    m_tableTypes.put("SS2K_SYSDATABASES", sysdatabases);

    String[] sysusers = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_RAW,
        ORACLE_LONG_RAW,
        ORACLE_DATE,
        ORACLE_DATE,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER};
    m_tableTypes.put("SS2K_SYSUSERS", sysusers);

    String[] syspermissions = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_RAW,
        ORACLE_RAW,
        ORACLE_RAW,
        ORACLE_RAW,
        ORACLE_RAW
    };
    m_tableTypes.put("SS2K_SYSPERMISSIONS", syspermissions);

    String[] sysprotects = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER
    };
    m_tableTypes.put("SS2K_SYSPROTECTS", sysprotects);

    String[] sysobjects = new String[] {
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER,
        ORACLE_CHAR,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_DATE,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_CHAR,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_DATE,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER
    };
    m_tableTypes.put("SS2K_SYSOBJECTS", sysobjects);

    String[] syscolumns = new String[] {
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_RAW
    };
    m_tableTypes.put("SS2K_SYSCOLUMNS", syscolumns);

    String[] systypes = new String[] {
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2};
    m_tableTypes.put("SS2K_SYSTYPES", systypes);

    String[] sysindexes = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_VARCHAR2,
        ORACLE_BLOB,
        ORACLE_NUMBER,
        ORACLE_NUMBER};
    m_tableTypes.put("SS2K_SYSINDEXES", sysindexes);

    String[] sysindexkeys = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER};
    m_tableTypes.put("SS2K_SYSINDEXKEYS", sysindexkeys);

    String[] sysreferences = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER};
    m_tableTypes.put("SS2K_SYSREFERENCES", sysreferences);

    String[] sysconstraints = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER};
    m_tableTypes.put("SS2K_SYSCONSTRAINTS", sysconstraints);

    String[] syscomments = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_RAW,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_LONG};
    m_tableTypes.put("SS2K_SYSCOMMENTS", syscomments);

    String[] sysfiles = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_VARCHAR2,
        ORACLE_VARCHAR2};
    m_tableTypes.put("SS2K_SYSFILES", sysfiles);

    String[] sysmembers = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER};
    m_tableTypes.put("SS2K_SYSMEMBERS", sysmembers);

    String[] sysforeignkeys = new String[] {
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER,
        ORACLE_NUMBER};
    // These sixteen tables are the only ones that can be loaded. A metadata file for any other
    // table is skipped by populateSourceModel.
    m_tableTypes.put("SS2K_SYSFOREIGNKEYS", sysforeignkeys);
  }

  /**
   * Convert a file into a "file" protocol URL.
   */

  private static URL fileToURL(File file) {
    // The absolute path makes the URL independent of the working directory.
    String path = file.getAbsolutePath();
    String fSep = System.getProperty("file.separator"); //NOI18N
    // On a platform whose separator is a single character other than '/', it is swapped for '/'.
    // For example, C:\work\SS2K_SYSOBJECTS becomes C:/work/SS2K_SYSOBJECTS.
    if (fSep != null && fSep.length() == 1) {
      path = path.replace(fSep.charAt(0), '/');
    }
    // A leading '/' is added when missing, which gives /C:/work/SS2K_SYSOBJECTS and the URL
    // file:/C:/work/SS2K_SYSOBJECTS. An empty path is left as it is.
    if (path.length() > 0 && path.charAt(0) != '/') {
      path = '/' + path;
    }
    try {
      return new URL("file", null, path); //NOI18N
    }
    catch (MalformedURLException e) {
      System.out.println(
          "EXCEPTION :SQLServer2KDisconnSourceModelLoad.fileToURL(): " +
          e.toString());
      // A malformed URL becomes an Error rather than a checked exception. An Error is not caught
      // by the catch (Exception) blocks in populateSourceModel.
      throw new Error("Unexpected MalformedURLException"); //NOI18N
    }
  }

  /**
   * Builds lookup indexes on the loaded SS2K_ tables, running one CREATE INDEX statement at a time
   * through a single Statement. It never throws.
   */
  private void sourceModelIndexCreate(Connection conn) {

    Statement stmt = null;
    Vector indexQueries = new Vector();

    try {
      // Index names here must match those in sourceModelIndexDrop, apart from the case of unquoted
      // names. Otherwise truncation leaves an index behind, and the next load's CREATE fails for
      // that name.
      indexQueries.addElement(
          "CREATE INDEX SS2K_syslogins_sid on SS2K_syslogins (\"SID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysdatabases_db_id on SS2K_sysdatabases (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysdatabases_name on SS2K_sysdatabases (\"NAME\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysdatabases_dbid on SS2K_sysdatabases (\"DBID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysusers_uid on SS2K_sysusers (\"UID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysusers_sid on SS2K_sysusers (\"SID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysusers_gid on SS2K_sysusers (\"GID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysusers_db_id on SS2K_sysusers (\"DB_ID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_permissions_db_id on SS2K_syspermissions (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_permissions_id on SS2K_syspermissions (\"ID\")");

      // DB_ID is unquoted here while the other columns are quoted. An unquoted name folds to upper
      // case, so it names the same DB_ID column.
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysprotects_db_id on SS2K_sysprotects (DB_ID)");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysprotects_id on SS2K_sysprotects (\"ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysprotects_uid on SS2K_sysprotects (\"UID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysprotects_action on SS2K_sysprotects (\"ACTION\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysprotects_protecttype on SS2K_sysprotects (\"PROTECTTYPE\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysobj_db_id on SS2K_sysobjects (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysobj_id on SS2K_sysobjects (\"ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysobj_name on SS2K_sysobjects (\"NAME\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysobj_xtype on SS2K_sysobjects (\"XTYPE\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysobj_uid on SS2K_sysobjects (\"UID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_syscol_id on SS2K_syscolumns (\"ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_syscol_db_id on SS2K_syscolumns (\"DB_ID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_systypes_xutype on SS2K_systypes (\"XUSERTYPE\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_systypes_db_id on SS2K_systypes (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_systypes_name on SS2K_systypes (\"NAME\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysindex_db_id on SS2K_sysindexes (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysindex_id on SS2K_sysindexes (\"ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysindex_indid on SS2K_sysindexes (\"INDID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysindexkeys_db_id on SS2K_sysindexkeys (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysindexkeys_id on SS2K_sysindexkeys (\"ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysindexkeys_indid on SS2K_sysindexkeys (\"INDID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysreferences_rkeyid on SS2K_sysreferences (\"RKEYID\")");
      // The mixed-case name is an unquoted identifier, so SS2K_sysreferences_fkeyid in
      // sourceModelIndexDrop still names this index.
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysreferences_Fkeyid on SS2K_sysreferences (\"FKEYID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysreferences_constid on SS2K_sysreferences (\"CONSTID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysreferences_db_id on SS2K_sysreferences (\"DB_ID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysconstraints_constid on SS2K_sysconstraints (\"CONSTID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysconstraints_db_id on SS2K_sysconstraints (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysconstraints_id on SS2K_sysconstraints (\"ID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_syscomments_dbid on SS2K_syscomments (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_syscomments_id on SS2K_syscomments (\"ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_syscomments_colid on SS2K_syscomments (\"COLID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysfiles_db_id on SS2K_sysfiles (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysfiles_fileid on SS2K_sysfiles (\"FILEID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysmembers_db_id on SS2K_sysmembers (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysmembers_memberuid on SS2K_sysmembers (\"MEMBERUID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysmembers_groupuid on SS2K_sysmembers (\"GROUPUID\")");

      indexQueries.addElement(
          "CREATE INDEX SS2K_sysforeignkeys_db_id on SS2K_sysforeignkeys (\"DB_ID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysforeignkeys_constid on SS2K_sysforeignkeys (\"CONSTID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysforeignkeys_fkeyid on SS2K_sysforeignkeys (\"FKEYID\")");
      indexQueries.addElement(
          "CREATE INDEX SS2K_sysforeignkeys_rkeyid on SS2K_sysforeignkeys (\"RKEYID\")");

      stmt = conn.createStatement();

      for (Enumeration en = indexQueries.elements(); en.hasMoreElements(); ) {
        String sqlIndexQuery = (String) en.nextElement();
        try {
          // Each index is created in its own try, so an existing index or a missing column only
          // prints a message and the remaining statements still run.
          stmt.execute(sqlIndexQuery);
        }
        catch (SQLException sqle) {
          System.out.println(
              "EXCEPTION :SQLServer2KDisconnSourceModelLoad.fatalError(): " +
              "XML Parser Fatal Error" + sqle.toString());
        }
      }
      stmt.close();
      indexQueries.removeAllElements();
    }
    catch (SQLException se) {
      // Reached only when the statement cannot be created or closed. The method does not rethrow,
      // so loadSourceModel continues either way.
      System.out.println(
          "EXCEPTION :SQLServer2KDisconnSourceModelLoad.fatalError(): " +
          "XML Parser Fatal Error" + se.toString());
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException sse) {
        System.out.println(
            "EXCEPTION :SQLServer2KDisconnSourceModelLoad.fatalError(): " +
            "XML Parser Fatal Error" + sse.toString());
      }
      System.out.println(
          "EXCEPTION :SQLServer2KDisconnSourceModelLoad.sourceModelIndexCreate " +
          se.toString());
    }
  }

  /**
   * Write the migration log.
   *
   * @param mess is the message to write.
   */

  private void _writeLoadingLog(String mess) {
    // Shorthand for an info log entry with zero numeric arguments and SCHEMA_OBJ_NONE.
    m_logService.writeInfoLog(mess, 0, 0, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }

  /**
   * Truncate the already loaded tables
   */

  public void truncateSourceModel(Hashtable DSMLTable) throws
      MigrationSourceModelException {

    // Built with the repository's OLite flag, and used further down to clear the source model
    // tables for this project's database type.
    SQLServer2KSourceModel sourceModel = new SQLServer2KSourceModel(m_logService,
        m_serviceAccess, m_dbAccess.isRepositoryOLite());

    ResultSet rs = null;
    Connection conn = null;
    Statement stmtTabName = null;
    Statement tr = null;
    int projectId = 0;

    try {
      projectId = m_projectService.getProjectId();
    }
    catch (MigrationBadIdException mbie) {
      System.out.println(
          "EXCEPTION : SQLServer2KDisconnSourceModelLoad. truncateSourceModel()" +
          mbie.toString());
      // Wrapped with the FAILED_TO_TRUNCATE text followed by the cause's message.
      throw new MigrationSourceModelException(res.getString(
          oracle.mtg.plugin.server.ResConsts.FAILED_TO_TRUNCATE) +
                                              mbie.getMessage());
    }
    // If the project id could not be read above, the truncate has failed before anything is
    // deleted.
    try {
      conn = m_dbAccess.getRepositoryConnection();
      // Logs of the capture, create and migration phases for this project are deleted before any
      // table is touched.
      m_logService.deleteCapturePhaseLogs(projectId);
      m_logService.deleteCreatePhaseLogs(projectId);
      m_logService.deleteMigrationPhaseLogs(projectId);

      // Index key stores are truncated per database id for every key, MASTER included. The id is
      // looked up by file name before sourceModel.truncateSourceModel runs, and an unknown name
      // passes id 0.
      Enumeration keys = DSMLTable.keys();
      while (keys.hasMoreElements()) {
        File f = (File) keys.nextElement();
        String dbName = f.getName();
        int dbid = getDbId(conn, dbName);
        SQLServer2KIndexKeyStore.truncate(conn, dbid);
      }
      sourceModel.truncateSourceModel(conn, _dbType);
      // Indexes are dropped after the source model tables are cleared. A missing index only prints
      // a message, so this step also succeeds when no indexes exist.
      sourceModelIndexDrop(conn);
      m_logService.writeInfoLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL), 0, 0,
                                0, Logging.SCHEMA_OBJ_NONE, 0);
      String sysTableName;
      String truncateSysTable;
      stmtTabName = conn.createStatement();
      // A second statement runs the truncates, because executing on stmtTabName would close its
      // open ResultSet rs.
      tr = conn.createStatement();
      // OLite repositories use DELETE FROM and others TRUNCATE TABLE. For a listed table SS2K_X,
      // this yields "truncate table SS2K_X".
      truncateSysTable =
          (m_dbAccess.isRepositoryOLite()) ? "delete from " : "truncate table ";
      // Lists the system tables registered for this database type with MULTIPLE = 'N'. If the
      // constructor could not read the type, only rows with DB_TYPE 0 match.
      rs = stmtTabName.executeQuery(
          "SELECT ORACLE_SYS_TABLE FROM MTG_SOURCE_LOAD WHERE DB_TYPE = " +
          _dbType + " AND MULTIPLE = 'N'");
      while (rs.next()) {
        sysTableName = rs.getString(1);
        // Each listed table is emptied by its own statement. A failure stops the remaining tables
        // and goes to the SQLException handler.
        tr.executeUpdate(truncateSysTable + sysTableName);
      }
      rs.close();
      tr.close();
      stmtTabName.close();
      _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.TRUNCATED_MASTER_TABLES));
      _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL));
      // Released here on success; both handlers below close the statements, release the connection
      // and rethrow as MigrationSourceModelException prefixed with the FAILED_TO_TRUNCATE text.
      m_dbAccess.releaseRepositoryConnection(conn);
    }
    catch (SQLException se) {
      try {
        if (stmtTabName != null) stmtTabName.close();
        if (tr != null) tr.close();
      }
      catch (SQLException exc) {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println(
          "EXCEPTION :SQLServer2KDisconnSourceModelLoad.truncateSourceModel " +
          se.toString());
      throw new MigrationSourceModelException(res.getString(
          oracle.mtg.plugin.server.ResConsts.FAILED_TO_TRUNCATE) +
                                              se.getMessage());
    }
    catch (MigrationSQLException mse) {
      try {
        if (stmtTabName != null) stmtTabName.close();
        if (tr != null) tr.close();
      }
      catch (SQLException exc) {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println(
          "EXCEPTION :SQLServer2KDisconnSourceModelLoad.truncateSourceModel " +
          mse.toString());
      throw new MigrationSourceModelException(res.getString(
          oracle.mtg.plugin.server.ResConsts.FAILED_TO_TRUNCATE) +
                                              mse.getMessage());
    }
  }

  /**
   * Delete indexes created during loading the source model
   */

  private void sourceModelIndexDrop(Connection conn) {

    Statement stmt = null;
    Vector indexQueries = new Vector();

    try {
      // Drops the indexes that sourceModelIndexCreate makes, each in its own try, so a missing
      // index only prints a message and the rest are still dropped.
      stmt = conn.createStatement();
      indexQueries.addElement("DROP INDEX SS2K_syslogins_sid");

      indexQueries.addElement("DROP INDEX SS2K_sysdatabases_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysdatabases_name");
      indexQueries.addElement("DROP INDEX SS2K_sysdatabases_dbid");

      indexQueries.addElement("DROP INDEX SS2K_sysusers_uid");
      indexQueries.addElement("DROP INDEX SS2K_sysusers_sid");
      indexQueries.addElement("DROP INDEX SS2K_sysusers_gid");
      indexQueries.addElement("DROP INDEX SS2K_sysusers_db_id");

      indexQueries.addElement("DROP INDEX SS2K_permissions_db_id");
      indexQueries.addElement("DROP INDEX SS2K_permissions_id");

      indexQueries.addElement("DROP INDEX SS2K_sysprotects_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysprotects_id");
      indexQueries.addElement("DROP INDEX SS2K_sysprotects_uid");
      indexQueries.addElement("DROP INDEX SS2K_sysprotects_action");
      indexQueries.addElement("DROP INDEX SS2K_sysprotects_protecttype");

      indexQueries.addElement("DROP INDEX SS2K_sysobj_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysobj_id");
      indexQueries.addElement("DROP INDEX SS2K_sysobj_xtype");
      indexQueries.addElement("DROP INDEX SS2K_sysobj_name");
      indexQueries.addElement("DROP INDEX SS2K_sysobj_uid");

      indexQueries.addElement("DROP INDEX SS2K_syscol_id");
      indexQueries.addElement("DROP INDEX SS2K_syscol_db_id");

      indexQueries.addElement("DROP INDEX SS2K_systypes_xutype");
      indexQueries.addElement("DROP INDEX SS2K_systypes_db_id");
      indexQueries.addElement("DROP INDEX SS2K_systypes_name");

      indexQueries.addElement("DROP INDEX SS2K_sysindex_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysindex_id");
      indexQueries.addElement("DROP INDEX SS2K_sysindex_indid");

      indexQueries.addElement("DROP INDEX SS2K_sysindexkeys_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysindexkeys_id");
      indexQueries.addElement("DROP INDEX SS2K_sysindexkeys_indid");

      indexQueries.addElement("DROP INDEX SS2K_sysreferences_rkeyid");
      indexQueries.addElement("DROP INDEX SS2K_sysreferences_fkeyid");
      indexQueries.addElement("DROP INDEX SS2K_sysreferences_constid");
      indexQueries.addElement("DROP INDEX SS2K_sysreferences_db_id");

      indexQueries.addElement("DROP INDEX SS2K_sysconstraints_constid");
      indexQueries.addElement("DROP INDEX SS2K_sysconstraints_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysconstraints_id");

      indexQueries.addElement("DROP INDEX SS2K_syscomments_dbid");
      indexQueries.addElement("DROP INDEX SS2K_syscomments_id");
      indexQueries.addElement("DROP INDEX SS2K_syscomments_colid");

      indexQueries.addElement("DROP INDEX SS2K_sysfiles_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysfiles_fileid");

      indexQueries.addElement("DROP INDEX SS2K_sysmembers_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysmembers_memberuid");
      indexQueries.addElement("DROP INDEX SS2K_sysmembers_groupuid");

      indexQueries.addElement("DROP INDEX SS2K_sysforeignkeys_db_id");
      indexQueries.addElement("DROP INDEX SS2K_sysforeignkeys_constid");
      indexQueries.addElement("DROP INDEX SS2K_sysforeignkeys_fkeyid");
      indexQueries.addElement("DROP INDEX SS2K_sysforeignkeys_rkeyid");

      for (Enumeration en = indexQueries.elements(); en.hasMoreElements(); ) {
        String sqlIndexQuery = (String) en.nextElement();
        try {
          stmt.execute(sqlIndexQuery);
        }
        catch (SQLException sqle) {
          System.out.println(
              "EXCEPTION :SQLServer2KDisconnSourceModelLoad.sourceModelIndexDrop(): " +
              sqle.toString());
        }
      }
      stmt.close();
      indexQueries.removeAllElements();
    }
    catch (SQLException se) {
      // Reached only when the statement cannot be created or closed. The method does not rethrow,
      // so truncateSourceModel continues with its table truncation.
      System.out.println(
          "EXCEPTION :SQLServer2KDisconnSourceModelLoad.sourceModelIndexDrop(): " +
          se.toString());
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException sse) {}
      System.out.println(
          "EXCEPTION :SQLServer2KDisconnSourceModelLoad.sourceModelIndexDrop " +
          se.toString());
    }
  }
}
