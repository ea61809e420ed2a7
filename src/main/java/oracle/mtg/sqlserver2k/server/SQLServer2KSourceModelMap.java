/*
 * Turns SQL Server system-catalog rows held in SS2K_ repository tables into entries in the Oracle
 * model, and logs a mapped and not-mapped summary for each kind of object. mapSourceModel runs a
 * fixed series of passes. For each kind it fills one reused vector with (object id, database id)
 * pairs and hands it to a per-kind method, which queries the details of each object and calls the
 * matching OracleModelImpl insert. Views, triggers and procedures are translated by
 * SQLServer2KParser with a shared SQLServer2KParserIntelligence. The parser can call
 * mapStoredProcedure back on this instance to map a referenced procedure first, using the pick
 * list, connection and rethrow flag that mapStoredProcedures left in fields. Most failures are
 * counted and logged per object, while a MigrationStopException is rethrown by every pass.
 */
package oracle.mtg.sqlserver2k.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.mtg.migration.CancelOperation;
import oracle.mtg.migration.MigrationBadIdException;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migration.MigrationSourceModelMapException;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationServer.StringTextReplace;
import oracle.mtg.oracleModel.server.ColumnInfo;
import oracle.mtg.oracleModel.server.CoreNamedText;
import oracle.mtg.oracleModel.server.ForeignKeyInfo;
import oracle.mtg.oracleModel.server.IndexInfo;
import oracle.mtg.oracleModel.server.KeyColumn;
import oracle.mtg.oracleModel.server.OracleModelImpl;
import oracle.mtg.oracleModel.server.PrimaryKeyInfo;
import oracle.mtg.oracleModel.server.PrivInfo;
import oracle.mtg.oracleModel.server.TypeMappings;
import oracle.mtg.sqlserver2k.parser.NamedText;
import oracle.mtg.sqlserver2k.parser.ParseException;
import oracle.mtg.sqlserver2k.parser.ParseReturnClass;
import oracle.mtg.sqlserver2k.parser.SQLServer2KParser;

/**
 * Keeps per-run state in instance fields, so the procedure fields below tie each nested
 * mapStoredProcedure call to the run that mapStoredProcedures started on the same instance.
 */
public class SQLServer2KSourceModelMap
  implements ResConsts
{
  /**
   * Loaded once when the class initialises. Most message keys come from the plugin ResConsts
   * constants, and a missing key makes getString throw MissingResourceException at the point of
   * logging.
   */
  private static ResourceBundle sResBundle = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");
  
  /**
   * Obtained from the locator in the constructor and used only by _mapTables, to record the source
   * ODBC data source with each table.
   */
  private SQLServer2KServiceImpl _sqlserver2KService;
  private ServiceAccess _serviceAccess;
  /**
   * Taken from serviceAccess in the constructor; every log helper goes through it, so it must be
   * set before any pass runs.
   */
  private LoggingImpl _logService = null;
  /**
   * Taken from serviceAccess in the constructor; every insert, summary and Oracle id request goes
   * through this model service.
   */
  private OracleModelImpl _oracleModel = null;
  /**
   * Set from the argument by mapSourceModel, then overwritten with the project service's id by
   * mapViews, mapTriggers and mapStoredProcedures. Every insert uses the current value, and it
   * stays -1 until one of these runs.
   */
  private int _projectId = -1;
  /**
   * Shared by _mapRoles and _mapUserPrivileges, which hand it unchanged to insertRole and
   * insertUserPrivileges.
   */
  private TypeMappings _typeMappings = new TypeMappings("V", "U", "P");
  /**
   * Set by mapStoredProcedures so that mapStoredProcedure, called back from the parser with no
   * connection argument, runs its queries on the same repository connection.
   */
  Connection repConnHolder = null;
  /**
   * The caller's own vector of procedures still waiting to be mapped, not a copy. Entries are
   * removed in place, so the vector passed to mapStoredProcedures is empty when that method
   * returns normally.
   */
  Vector pickList = null;
  /**
   * Copy of the throwExceptionFlag given to mapStoredProcedures, so nested mapStoredProcedure
   * calls make the same choice between rethrowing and only counting a failure.
   */
  boolean rethrowHolder;
  /**
   * These counters are never reset, so the summaries logged by mapStoredProcedures count every
   * procedure handled by this instance, nested ones included, across all calls.
   */
  int proceduresMapped = 0;
  int proceduresNotMapped = 0;
  /**
   * Created lazily by whichever of mapViews, mapTriggers or mapStoredProcedures runs first, and
   * set back to null at the end of those passes unless m_fullMap is true. setNextProc and
   * checkCyclicDependency dereference it, so they work only while a procedure pass is active.
   */
  private SQLServer2KParserIntelligence _parserIntelligence = null;
  /**
   * Stack of Integer source ids of the procedures being parsed right now, outermost first.
   * getNextProcInfo pushes an id, the finally blocks pop it, and checkCyclicDependency searches
   * the stack for a cycle.
   */
  Vector procsInMemory = new Vector();
  /**
   * True from the start of mapSourceModel until its procedure pass ends. While true it keeps
   * _parserIntelligence alive between the view, trigger and procedure passes, and it makes
   * mapStoredProcedures resolve temp tables at the end.
   */
  public boolean m_fullMap = false;
  /**
   * Exclusive upper bound on the sysusers uid values selected as users; uid 0 is left out as well,
   * and roles are picked separately through issqlrole.
   */
  private static final int _sSQL_SERVER_ROLE_DOMAIN = 16384; 
  /**
   * Bit mask tested against the sysindexes status in _mapIndices; any status with this bit set
   * gives a UNIQUE index.
   */
  private static final int _sUNIQUE_INDEX = 2; 
  
  /**
   * Pulls the logging and model services from serviceAccess once; the SQL Server service comes
   * from the locator for the same serviceAccess.
   */
  public SQLServer2KSourceModelMap(ServiceAccess serviceAccess)
  {
    _serviceAccess = serviceAccess;
    _logService = serviceAccess.getLoggingService();
    _oracleModel = serviceAccess.getOracleModelService();
    _sqlserver2KService = 
      SQLServer2KServiceLocator.getServiceInstance(serviceAccess);
  }

  public int getProjectID() {
    return _projectId;
  }

  /**
   * Returns null outside a view, trigger or procedure pass, because those passes create the
   * instance and drop it again when m_fullMap is false.
   */
  public SQLServer2KParserIntelligence getParserIntelligence() {
    return _parserIntelligence;
  }

  /**
   * Maps the whole source model for project projectId. The order matters: tables come before rules,
   * checks, keys and indexes, and those come before views, triggers and procedures, which are
   * parsed against what is already in the model. Roles, privileges and dependencies come last.
   */
  public final void mapSourceModel(int projectId)
    throws MigrationBadIdException, MigrationStopException, MigrationSourceModelMapException
  {
    ResultSet resultSet = null;
    Statement repositoryStatement = null;
    _projectId = projectId;
    Vector tempObjectInfoVector = null;
    Connection connection = null;

    tempObjectInfoVector = new Vector();
    // The repository connection is taken once and shared by every pass, nested procedure mapping
    // included, until it is released at the end or in one of the catch blocks.
    DatabaseAccess databaseAccess = _serviceAccess.getDatabaseAccess();
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_MAPPED));
    m_fullMap = true;
    try
    {
      // Each pass also calls CancelOperation.isSet per object. A MigrationStopException from any
      // pass is caught below, where the statement is closed and the connection released before it
      // is rethrown unchanged.
      CancelOperation.isSet();
      connection = databaseAccess.getRepositoryConnection();       
      repositoryStatement = connection.createStatement();

      // One ObjectInfo per distinct database that has users, with object id 0, because
      // _mapTablespaces reads only the database id and creates one tablespace for each database.
      resultSet =  repositoryStatement.executeQuery ("SELECT DISTINCT(db_id) from SS2K_sysusers");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(0, resultSet.getInt(1)));
      }
      resultSet.close();

      _mapTablespaces(connection, tempObjectInfoVector);

      // The vector is reused by every pass: each pass finishes with it before it is cleared and
      // filled by the next query.
      tempObjectInfoVector.removeAllElements();
      /* get userInfo from SS2K_sysusers where uid < 16384 and uid > 0 */
      resultSet =  repositoryStatement.executeQuery("SELECT a.\"UID\", a.\"DB_ID\"" + " FROM SS2K_sysusers a" +" WHERE a.\"UID\" > 0"+" AND a.\"UID\" < " + _sSQL_SERVER_ROLE_DOMAIN);
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();

      _mapUsers(connection, tempObjectInfoVector);

      tempObjectInfoVector.removeAllElements();
      // Tables are XTYPE 'U'. The vector is not cleared after _mapTables, so _mapRules walks the
      // same tables without a second query.
      resultSet =  repositoryStatement.executeQuery(
                          " SELECT a.\"ID\", a.\"DB_ID\"  from SS2K_sysobjects a "+
                          "where a.\"XTYPE\" = 'U'");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();
      
      _mapTables(connection, tempObjectInfoVector);

      _mapRules(connection, tempObjectInfoVector);

      tempObjectInfoVector.removeAllElements();
      resultSet =  repositoryStatement.executeQuery(
                              "SELECT  a.\"ID\", a.\"DB_ID\"  "+
                              "FROM    SS2K_sysobjects a  "+
                              "WHERE   a.\"XTYPE\" = 'C' ");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();
      
      _mapCheckConstraints(connection, tempObjectInfoVector);

      tempObjectInfoVector.removeAllElements();
      
      // A TYPE 'K' constraint is kept only when an index with the same name in the same database
      // sits on a table or view, because _mapPrimaryKeys finds the key columns through that index.
      resultSet =  repositoryStatement.executeQuery(
                              " SELECT   a.\"ID\", a.\"DB_ID\" "+
                              " FROM SS2K_sysobjects a, SS2K_sysindexes i, SS2K_sysobjects b "+
                              " WHERE a.\"TYPE\" = 'K'  "+
                              "  and i.name = a.name "+
                              "      and i.DB_ID = a.DB_ID "+ 
                              "    and i.id = b.id "+
                              "          and i.DB_ID = b.DB_ID " +  
                              "    and b.xtype IN ('U', 'V') ");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();

      _mapPrimaryKeys(connection, tempObjectInfoVector);
      
      tempObjectInfoVector.removeAllElements();
      
      // Foreign key constraint objects; _mapForeignKeys reads their column pairs from
      // SS2K_sysreferences by constraint id.
      resultSet = repositoryStatement.executeQuery(
                              " SELECT  a.\"ID\", a.\"DB_ID\" "+
                              " FROM    SS2K_sysobjects a "+
                              " WHERE   a.\"XTYPE\" = 'F' ");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();

      _mapForeignKeys(connection, tempObjectInfoVector);
      
      tempObjectInfoVector.removeAllElements();

      // Candidate indexes have INDID from 1 to 254 and at least one key column, sit on tables or
      // views, and have names that do not match the '_WA_Sys%' pattern. Each row also carries the
      // owner login and the database name from SS2K_sysdatabases, which is the name
      // _mapTablespaces gives each tablespace.
      resultSet = repositoryStatement.executeQuery(
                              " SELECT i.\"ID\", i.\"INDID\", i.\"NAME\", "+ 
                              "        i.\"DB_ID\", i.\"STATUS\", o.\"NAME\", l.\"NAME\", s.\"NAME\" " +
                              " FROM "+
                              " SS2K_sysindexes i,"+
                              " SS2K_sysobjects o,"+
                              " SS2K_sysusers u,"+
                              " SS2K_syslogins l,"+
                              " SS2K_sysdatabases s "+
                              " WHERE o.\"XTYPE\" IN ('U', 'V') "+
                              "  AND   o.\"ID\" = i.\"ID\" "+
                              "        AND   o.\"DB_ID\" = i.\"DB_ID\" "+
                              "  AND   i.\"KEYCNT\" > 0 "+
                              "           AND   o.\"UID\" = u.\"UID\" "+
                              "      AND   u.\"SID\" = l.\"SID\" " + 
                              "    AND   u.\"DB_ID\" = o.\"DB_ID\" "+ 
                              "  AND   i.\"INDID\" >0 and i.\"INDID\" < 255 "+ 
                              " AND   i.\"NAME\" NOT LIKE '_WA_Sys%' "+
                              " AND   s.\"DBID\" = i.\"DB_ID\" ");
                 
      // Indexes that back a primary key constraint are mapped with the key, not as indexes
      PreparedStatement tempStatement = connection.prepareStatement(" SELECT * FROM SS2K_sysobjects" +
                                                                    " WHERE NAME = ?" + 
                                                                    " AND TYPE = 'K' AND DB_ID = ?");
      ResultSet checkResultSet;
      // tempStatement is bound and run once per index row and closed only after the loop, while
      // checkResultSet is closed on every row, so each execution starts with a fresh result.
      while(resultSet.next()) { 
          String indexName = resultSet.getString(3);
          int indexDbId = resultSet.getInt(4);
          tempStatement.setString(1, indexName);
          tempStatement.setInt(2, indexDbId);
          checkResultSet = tempStatement.executeQuery();
          // No matching row means the name belongs to no key. For example an index IX_orders_date
          // in database 5 with no 'K' object of that name in database 5 is added to the vector.
          if(!checkResultSet.next()) 
            tempObjectInfoVector.addElement(new IndexInfo(resultSet.getInt(1), resultSet.getInt(2), resultSet.getString(3), resultSet.getInt(4), resultSet.getInt(5), resultSet.getString(6), resultSet.getString(7), resultSet.getString(8)));
          checkResultSet.close();
      }
      tempStatement.close();
      resultSet.close();
      
      _mapIndices(connection, tempObjectInfoVector);
      
      tempObjectInfoVector.removeAllElements();
    
      // Created before views so that views, triggers and procedures, which all run with m_fullMap
      // true, share one instance instead of each creating and dropping its own.
      _parserIntelligence = 
        new SQLServer2KParserIntelligence(_serviceAccess);
    
      // Only views with category 0 are taken; the same filter applies to triggers and to
      // procedures and functions below.
      resultSet =  repositoryStatement.executeQuery(
                              "SELECT a.\"ID\", a.\"DB_ID\" "+
                              " FROM SS2K_sysobjects a " +              
                              " WHERE a.\"XTYPE\" = 'V' " +
                              " AND a.category = 0");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();
      // With throwFlag false, a parse or SQL error in one view is logged and counted and the pass
      // goes on to the next view; triggers and procedures below are called the same way.
      mapViews(connection, tempObjectInfoVector, false);

      tempObjectInfoVector.removeAllElements();
      
      resultSet = repositoryStatement.executeQuery(
                               " SELECT  a.\"ID\", a.\"DB_ID\" "+
                               " FROM    SS2K_sysobjects a "+
                               " WHERE   a.\"XTYPE\" = 'TR' "+
                               " AND a.category = 0");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();

      mapTriggers(connection, tempObjectInfoVector, false);

      tempObjectInfoVector.removeAllElements();
      
      // Stored procedures ('P') and functions ('FN') go on one pick list, and mapStoredProcedures
      // empties this vector in place as it maps each entry.
      resultSet = repositoryStatement.executeQuery(
                               " SELECT   a.\"ID\", a.\"DB_ID\" "+
                               " FROM    SS2K_sysobjects a "+
                               " WHERE   ( a.\"XTYPE\" = 'P' OR a.\"XTYPE\" = 'FN') "+
                               " AND a.category = 0");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();
      
      mapStoredProcedures(connection, tempObjectInfoVector, false);

      tempObjectInfoVector.removeAllElements();

      // Dropped once the procedure pass is finished, so a later partial call builds a fresh
      // instance and drops it again.
      _parserIntelligence = null;
      // Reset here so that a later separate call to mapViews, mapTriggers or mapStoredProcedures
      // drops its parser intelligence and skips temp table resolution.
      m_fullMap = false;
      
      // Roles are the sysusers rows flagged issqlrole = 1, chosen without the uid range used for
      // users.
      resultSet = repositoryStatement.executeQuery(
                              "SELECT u.\"UID\", u.db_id FROM SS2K_sysusers u "+
                              " WHERE u.issqlrole = 1");
      while(resultSet.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();
      
      _mapRoles(connection, tempObjectInfoVector);
      tempObjectInfoVector.removeAllElements();

      // _mapUserPrivileges runs its own user query instead of reading the shared vector, which is
      // empty at this point.
      _mapUserPrivileges(connection);
    
      // Dependencies are added last, once every kind of object is in the model; a failure here is
      // only logged.
      _addDependencies();
      
      // Reached only when every pass has finished. The same close and release steps are repeated
      // in the SQLException, MigrationSQLException and MigrationStopException handlers below.
      repositoryStatement.close();
      databaseAccess.releaseRepositoryConnection(connection);
    }
    catch (SQLException e)
    {
      // The passes handle their own per-object SQL errors, so this catches errors from the
      // selection queries and the key check above. Any of them ends the whole run, with the
      // original message appended to the not-mapped text.
      try {
        if(repositoryStatement!= null) 
          repositoryStatement.close();
      }catch(SQLException e1){;}

      databaseAccess.releaseRepositoryConnection(connection);

      throw new MigrationSourceModelMapException(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_NOT_MAPPED) + e.getMessage());
    }
    catch (MigrationSQLException e) 
    {
      try {
        if(repositoryStatement!= null) 
          repositoryStatement.close();
      }catch(SQLException e1){;}

      databaseAccess.releaseRepositoryConnection(connection);
      throw new MigrationSourceModelMapException(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_NOT_MAPPED) + e.getMessage());
    }
    catch(MigrationStopException msex) 
    {
      try {
        if(repositoryStatement!= null) 
          repositoryStatement.close();
      }catch(SQLException e1){;}
      databaseAccess.releaseRepositoryConnection(connection);
      throw msex;
    } catch (ParseException e) {
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_MAPPED));
  }

  /**
   * Maps each procedure on procInfoVector in pick-list order, but the parser may pull a referenced
   * procedure forward through mapStoredProcedure, so referenced procedures still on the list are
   * mapped before their caller. Failures are logged and counted. With throwExceptionFlag true the
   * first SQL, parse or model error is rethrown, and entries not yet processed remain on the list.
   */
  public void mapStoredProcedures(Connection connection, Vector procInfoVector,
                                  boolean throwExceptionFlag)
    throws MigrationSQLException, ParseException, SQLException, MigrationBadIdException, MigrationStopException
  {
    // These fields let nested mapStoredProcedure calls, which get only a name, owner and database
    // id from the parser, reach the same connection, list and rethrow choice.
    repConnHolder = connection;
    pickList = procInfoVector;
    rethrowHolder = throwExceptionFlag;
    ResultSet resultSet = null;
    Statement statement = null;

    // Reuses the instance when mapSourceModel created it; otherwise this call creates one and
    // drops it again at the end.
    if(_parserIntelligence == null)
      _parserIntelligence = new SQLServer2KParserIntelligence(_serviceAccess);

    // Replaces the id set by mapSourceModel with the project service's current id before any
    // insert happens.
    _projectId = _serviceAccess.getProjectService().getProjectId();

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_PROCEDURES));

    // Nested mapStoredProcedure calls made during a parse also remove entries, so the list can
    // shrink by several entries in one iteration; the loop ends when nothing is left.
    while(!pickList.isEmpty()) {
      // The head is only read here. finishedProcedure removes it just before the parse, once the
      // text has been read.
      ObjectInfo procInfo = getNextProcInfo();
      int objectID = procInfo.getSourceObjectId();
      int DBID = procInfo.getSourceDatabaseId();
      // These values appear in log messages when a step fails before the metadata query fills
      // them, and they stay empty strings if that query returns no row.
      int oracleOwnerId = 0;
      String procName = "";
      String ownerName = "";
      String databaseName = "";
      String procText;
      try
      {
        CancelOperation.isSet();

        statement = repConnHolder.createStatement();

        // Only the first row is read, for the procedure name, owner login and database name;
        // DISTINCT with COLID returns one row per text chunk, all carrying the same names.
        resultSet = statement.executeQuery(
                                   " SELECT DISTINCT a.\"NAME\", b.\"COLID\", f.\"NAME\", e.\"NAME\" " +
                                   "  FROM   SS2K_sysobjects a, SS2K_syscomments b, SS2K_sysusers c," +
                                   "        SS2K_sysdatabases e, SS2K_syslogins f "+
                                   " WHERE ( a.\"XTYPE\"='P' OR a.\"XTYPE\"='FN') " +
                                   " AND a.\"ID\" = b.\"ID\" " +
                                   " AND a.\"UID\" = c.\"UID\" "+
                                   "  AND f.\"SID\" = c.\"SID\" "+
                                   "  AND c.\"DB_ID\" = " + DBID +
                                   " AND a.\"ID\" = " + objectID +
                                   " AND a.\"DB_ID\" = " + DBID  +
                                   " AND b.\"ID\" = " + objectID +
                                   " AND b.\"DB_ID\" = " + DBID +
                                   " AND e.\"DBID\" =  " + DBID +
                                   " ORDER BY b.\"COLID\"");

        if (resultSet.next())
        {
          procName = resultSet.getString(1);
          ownerName = resultSet.getString(3);
          databaseName = resultSet.getString(4);
        }
        String  omwbDeclareText = "";
        // Running a new query on the same Statement closes the first ResultSet. The chunks are
        // joined in colid order: rows 1 and 2 holding 'CREATE PROC p AS SEL' and 'ECT 1' give
        // 'CREATE PROC p AS SELECT 1'.
        resultSet = statement.executeQuery(
                                     "  SELECT text, colid " +
                                     " FROM   SS2K_syscomments " +
                                     " WHERE id = " + objectID +
                                     " AND db_id = " + DBID +
                                     " ORDER BY colid ");

        while(resultSet.next())
        {  
          omwbDeclareText = omwbDeclareText + resultSet.getString(1);
        }

        // Two newlines are appended before parsing; the same suffix is added to view and trigger
        // text.
        procText = omwbDeclareText + "\n\n";

        // The Oracle id is passed to the parser and, if parsing fails, is used to delete the
        // dependencies recorded under it.
        oracleOwnerId = _oracleModel.getOracleUID();

        // Take the procedure off the pick list before parsing, as parsing may map further procedures.
        finishedProcedure();

        SQLServer2KParser parser = new SQLServer2KParser(_serviceAccess);
        
        // this is passed so the parser can call mapStoredProcedure for procedures named in the
        // text, and those calls change pickList and procsInMemory before the parse returns.
        // getBytes encodes with the platform default charset.
        ParseReturnClass prc = parser.parseStoredProcedure(DBID, procText.getBytes(), oracleOwnerId, procName, ownerName, objectID, this);

        String packageName = null;
        String packageText = null;
        String procBodyText = null;

        // The package part is optional and stays null when absent. getPvt is read without a check,
        // so the parser has to return a private part for every successful parse.
        CoreNamedText coreNamedText = prc.getPkg();
        if (coreNamedText != null)
        {
          packageName = coreNamedText.getName();

          packageText = coreNamedText.getText();
        }

        coreNamedText = prc.getPvt();

        procBodyText = coreNamedText.getText();

        Vector ddlTextVector = prc.getDdl();

        _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_PROCEDURE_SUCCESS) + databaseName + "." + ownerName + "." + procName);

        // The insert happens only after a successful parse and takes the DDL vector as the parser
        // returned it, unlike mapTriggers, which first converts DDL entries to strings.
        _oracleModel.insertStoredProcedure(oracleOwnerId, objectID, procName, DBID, databaseName, ownerName, _projectId, procBodyText,
                                           packageName, packageText,
                                           ddlTextVector);

        // The counter is an instance field. The explicit close covers the text ResultSet, because
        // the metadata one was already closed when the statement ran again.
        proceduresMapped++;
        resultSet.close();
        statement.close();

      }
      catch (SQLException e)
      {
        // A failure is counted before the decision to rethrow, so it is already in the totals that
        // a later call's summary reports.
        proceduresNotMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        // SQL errors go only to the debug log, while model errors go to the error log with the
        // qualified procedure name.
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapStoredProcedures(): " + e.getMessage());
        if (rethrowHolder)
          throw e;
      }
      catch (ParseException e)
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        // A procedure parse failure is logged as info with the qualified name; the numeric
        // arguments are passed straight to the logging service.
        _logService.writeInfoLog( sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_PROCEDURE_FAILURE) + databaseName + "." + ownerName + "." + procName + "; " + e.getMessage(), 1, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
        proceduresNotMapped++;
        try {
          // A ParseException can only come from the parse, which runs after getOracleUID, so this
          // removes whatever was recorded under this procedure's Oracle id. A failure of the
          // removal itself is ignored.
          _serviceAccess.getDependencyService().deleteDependenciesOf(oracleOwnerId);
        }
        catch(MigrationSQLException me) {;}
        // Throw the exception only if asked by the calling method
        if (rethrowHolder)
          throw e;
      }
      catch (MigrationSQLException e)
      {
        proceduresNotMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapStoredProcedures(): " + databaseName + "." + ownerName + "." +  procName + "; " + e.toString());
        if (rethrowHolder)
          throw e;
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
      finally
      {
        // Pops the id pushed by getNextProcInfo, also when the parse failed. Nested calls during
        // the parse push and pop their own ids, so the top of the stack is this procedure again.
        procsInMemory.removeElementAt(procsInMemory.size() - 1);
      }
    }
    
    // Temp table resolution runs once, after the last procedure of a full map; in a separate call
    // the intelligence is simply dropped.
    if(m_fullMap ) 
    {
      _writeInfoLog("Resolving Loose Dependencies");
      _parserIntelligence.fixTempTables();
      _writeInfoLog("Successfully Resolved Loose Dependencies");
    } else {
      _parserIntelligence = null;
    }

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PROCEDURES_MAPPED));
    // Reports the cumulative instance counters, so after several calls the totals include the
    // earlier calls.
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PROCEDURES_MAPPED), proceduresMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PROCEDURES_NOT_MAPPED),
                            proceduresNotMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PROCEDURES));

    // Package totals are read from the model rather than counted in this class.
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PACKAGES_MAPPED),
                            _oracleModel.getPackagesMapped(),
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PACKAGES_NOT_MAPPED),
                            _oracleModel.getPackagesNotMapped(),
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PACKAGES));
  }

  /**
   * Called by the parser when procedure text references procName, to map that procedure first if
   * it is still pending. Returns -1 when it is not on the pick list (already mapped, being parsed,
   * unknown or never listed). Otherwise it returns the Oracle id from getOracleUID, or 0 when the
   * list was empty or a swallowed failure happened before that id was obtained.
   */
  public int mapStoredProcedure(String procName, String ownerName, int sourceDBId)
    throws MigrationSQLException, ParseException, SQLException, MigrationBadIdException, MigrationStopException
  {
    // setNextProc moves the procedure to the head of the pick list. false means there is nothing
    // to map, and the cycle check then warns if the procedure is one still being parsed further up
    // the call chain.
    if(setNextProc(procName, ownerName, sourceDBId) == false)
    {
      checkCyclicDependency(procName, ownerName, sourceDBId);
      return -1;
    }
    Statement statement = null;
    ResultSet resultSet = null;
    int oracleOwnerId = 0;

    // After a true result the list holds at least the moved entry, so this check only guards the
    // head read below.
    if(!pickList.isEmpty()) {
      ObjectInfo procInfo = getNextProcInfo();
      int objectID = procInfo.getSourceObjectId();
      int databaseId = procInfo.getSourceDatabaseId();
      String sourceObjectName = "";
      String omwbDeclareText = "";
      String sourceOwnerName = "";
      String databaseName = "";
      String plSQLText = "";
      try
      {
        CancelOperation.isSet();

        // Uses the connection stored by mapStoredProcedures, so this method has to run inside that
        // pass, as it does when the parser calls it.
        statement = repConnHolder.createStatement();

        resultSet = statement.executeQuery(
                                   " SELECT DISTINCT a.\"NAME\", b.\"COLID\", f.\"NAME\", e.\"NAME\" " +
                                   "  FROM   SS2K_sysobjects a, SS2K_syscomments b, SS2K_sysusers c," +
                                   "        SS2K_sysdatabases e, SS2K_syslogins f "+
                                   " WHERE (a.\"XTYPE\"='P' OR a.\"XTYPE\"='FN') " +
                                   " AND a.\"ID\" = b.\"ID\" " +
                                   " AND a.\"UID\" = c.\"UID\" "+
                                   "  AND f.\"SID\" = c.\"SID\" "+
                                   "  AND c.\"DB_ID\" = " + databaseId +
                                   " AND a.\"ID\" = " + objectID +
                                   " AND a.\"DB_ID\" = " + databaseId  +
                                   " AND b.\"ID\" = " + objectID +
                                   " AND b.\"DB_ID\" = " + databaseId +
                                   " AND e.\"DBID\" =  " + databaseId +
                                   " ORDER BY b.\"COLID\"");

        if (resultSet.next())
        {
          sourceObjectName = resultSet.getString(1);
          sourceOwnerName = resultSet.getString(3);
          databaseName = resultSet.getString(4);
        }

        resultSet = statement.executeQuery(
                                     "  SELECT text, colid " +
                                     " FROM   SS2K_syscomments " +
                                     " WHERE id = " + objectID +
                                     " AND db_id = " + databaseId +
                                     " ORDER BY colid ");

        while(resultSet.next())
        {  
          omwbDeclareText = omwbDeclareText + resultSet.getString(1);
        }

        plSQLText = omwbDeclareText + "\n\n";

        oracleOwnerId = _oracleModel.getOracleUID();

        // Take the procedure off the pick list before parsing, as parsing may map further procedures.
        finishedProcedure();
        
        // finishedProcedure above removed the head, which was still this procedure. The parse may
        // call mapStoredProcedure again, so nesting goes as deep as the chain of calls between
        // pending procedures.
        ParseReturnClass prc = (new SQLServer2KParser(_serviceAccess)).parseStoredProcedure(databaseId, plSQLText.getBytes(), oracleOwnerId, sourceObjectName, sourceOwnerName, objectID, this);

        String packageName = null;
        String packageText = null;
        String procBodyText = null;

        CoreNamedText coreNamedText = prc.getPkg();
        if (coreNamedText != null)
        {
          packageName = coreNamedText.getName();
          packageText = coreNamedText.getText();
        }

        coreNamedText = prc.getPvt();

        procBodyText = coreNamedText.getText();

        Vector ddlTextVector = prc.getDdl();

        _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_PROCEDURE_SUCCESS) + databaseName + "." + sourceOwnerName + "." + sourceObjectName);

        _oracleModel.insertStoredProcedure(oracleOwnerId, objectID, sourceObjectName, databaseId, databaseName, sourceOwnerName, _projectId, procBodyText,
                                           packageName, packageText,
                                           ddlTextVector);
        proceduresMapped++;
        resultSet.close();
        statement.close();
        // On success the Oracle id allotted by getOracleUID for this procedure is returned to the
        // parser.
        return oracleOwnerId;

      }
      catch (SQLException e)
      {
        proceduresNotMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapStoredProcedures(): " + e.getMessage());
        // rethrowHolder is the flag of the enclosing mapStoredProcedures call; when it is false,
        // the method falls through to the final return.
        if (rethrowHolder)
          throw e; 
      }
      catch (ParseException e)
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _logService.writeInfoLog( sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_PROCEDURE_FAILURE) + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + e.getMessage(), 1, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
        proceduresNotMapped++;
        try  {
          _serviceAccess.getDependencyService().deleteDependenciesOf(oracleOwnerId);
        }
        catch(MigrationSQLException me) {;}
        // Throw the exception only if asked by the calling method
        if (rethrowHolder)
          throw e;

      }
      catch (MigrationSQLException e)
      {
        proceduresNotMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapStoredProcedures(): " + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + e.toString());
        if (rethrowHolder) 
          throw e;
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
      finally
      {
        // Pops the id pushed by getNextProcInfo above, after a success, a failure or a stop alike.
        procsInMemory.removeElementAt(procsInMemory.size() - 1);
      }
    }
    // Reached on an empty list or a swallowed failure; the value is 0 unless getOracleUID had
    // already run.
    return oracleOwnerId;
  }

  /**
   * Called when setNextProc finds nothing to move. The name is looked up as a 'P' object, and if
   * its id is on procsInMemory, a procedure is calling one still being parsed. For example,
   * parsing A, which calls B, which calls A, gives the stack [A, B]. A is no longer on the pick
   * list but its id is on the stack, so the output reads 'A:B:'. Otherwise nothing is logged.
   */
  public void checkCyclicDependency(String name, String owner, int DBID)
  {
    int ownerId = _parserIntelligence.getSourceOwnerID(DBID, owner);
    int procId = _parserIntelligence.getSourceID("P", DBID, ownerId, name);

    if( procsInMemory.contains(new Integer(procId)))
    {
      _writeWarningLog("Cyclic Dependency between procedures, see errorlog");
      // Only a short warning goes to the log; the chain itself is printed to standard output,
      // outermost procedure first.
      System.out.println("WARNING : Cyclic dependency within the following procedures:");
      for(int i = 0; i <procsInMemory.size();i++)
      {
        String sname = _parserIntelligence.getSourceName(( (Integer)(procsInMemory.elementAt(i))).intValue() );
        System.out.print(sname + ":");
      }
      System.out.println("");
    }
  }

  /**
   * The pick list must not be empty here, because firstElement throws NoSuchElementException on an
   * empty Vector. Pushes the id onto procsInMemory, which works as the stack of procedures being
   * parsed. The caller pops it once its parse is over, whether it failed or not.
   */
  public ObjectInfo getNextProcInfo()
  { 
    ObjectInfo oi = (ObjectInfo)pickList.firstElement();
    procsInMemory.addElement(new Integer(oi.getSourceObjectId()));
    return oi;
  }

  /**
   * Removes index 0, so it has to be called while the head is still the entry getNextProcInfo
   * returned. Both callers call it right after reading the text and before the parse can change
   * the list.
   */
  public void finishedProcedure()
  {
    pickList.removeElementAt(0);
  }

  /**
   * Looks up the procedure's id through the parser intelligence and moves every pick-list entry
   * with that id and database id to the head. Returns false for an unknown name (-1) and for a
   * procedure no longer on the list. That covers procedures already mapped and those being parsed,
   * which finishedProcedure removed before their parse.
   */
  public boolean setNextProc(String name, String owner, int DBID)
  {
    int pos = 0;
    int ownerId = _parserIntelligence.getSourceOwnerID(DBID, owner);
    int procId = _parserIntelligence.getSourceID("P", DBID, ownerId, name);

    if(procId == -1) 
      return false;
    else
    {
      boolean moved = false;
      Enumeration pickEnumeration = pickList.elements();

      while (pickEnumeration.hasMoreElements())
      {
        ObjectInfo objectInfo = (ObjectInfo)pickEnumeration.nextElement();
        // A match is removed and reinserted at index 0, and the enumeration then carries on over
        // the reordered vector.
        if( (objectInfo.getSourceDatabaseId() == DBID) && (objectInfo.getSourceObjectId() == procId) )
        {
          pickList.removeElementAt(pos);
          pickList.insertElementAt(objectInfo, 0);
          moved = true;
        }
        pos++;
      }
      return moved;
    }
  }

  /**
   * Maps each trigger in the vector in order, with no pick list: the vector is only read, and the
   * parser gets this instance as its callback. Failures are counted per trigger, and throwFlag
   * decides whether they are rethrown after logging.
   */
  public void mapTriggers(Connection connection, Vector objectInfoVector,
                          boolean throwFlag)
    throws MigrationSQLException, ParseException, SQLException, MigrationBadIdException, MigrationStopException
  {
    ResultSet resultSet = null;
    Statement statement = null;
    int mapped = 0;
    int notMapped = 0;
    String databaseName = null;
    String sourceOwnerName = null;

    if(_parserIntelligence == null)
      _parserIntelligence = new SQLServer2KParserIntelligence(_serviceAccess);

    _projectId = _serviceAccess.getProjectService().getProjectId();

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_TRIGGERS));

    int counter = objectInfoVector.size(); 

    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      ObjectInfo trigInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = trigInfo.getSourceObjectId();
      int DBID = trigInfo.getSourceDatabaseId();
      int oracleOwnerId = 0;
      String sourceObjectName = "";
      try
      {
        CancelOperation.isSet();
        statement = connection.createStatement();

        // Name, owner login and database name come from the first row; the lookup has the same
        // shape as for views and procedures, but is keyed on TYPE 'TR'.
        resultSet = statement.executeQuery("SELECT DISTINCT a.\"NAME\", b.\"COLID\", f.\"NAME\", e.\"NAME\"" +
                                   "   FROM   SS2K_sysobjects a, SS2K_syscomments b, SS2K_sysusers c, " +
                                   " SS2K_sysdatabases e, SS2K_syslogins f" + 
                                   " WHERE a.\"TYPE\"='TR' " +
                                   " AND a.\"ID\" = b.\"ID\" " +
                                   " AND a.\"UID\" = c.\"UID\" " +
                                   "  AND f.\"SID\" = c.\"SID\" "+
                                   "  AND c.\"DB_ID\" = " + DBID +
                                   " AND a.\"ID\" = " + objectID +
                                   " AND a.\"DB_ID\" = " + DBID +
                                   " AND b.\"ID\" = " + objectID +
                                   " AND b.\"DB_ID\" = " + DBID +
                                   " AND e.\"DBID\" =  " + DBID +
                                   " ORDER BY b.\"COLID\"");
        String triggerText = "";

        if (resultSet.next())
        {
          sourceObjectName = resultSet.getString(1);
          sourceOwnerName = resultSet.getString(3);
          databaseName = resultSet.getString(4);
        }

        // Running this query on the same Statement closes the metadata ResultSet; the text rows
        // are joined in colid order.
        resultSet = statement.executeQuery(
                          " SELECT TEXT, COLID  FROM SS2K_syscomments "+
                          " WHERE ID = " + objectID + 
                          " AND DB_ID = " + DBID +
                          " ORDER BY COLID ");
        while(resultSet.next())
        {
          triggerText = triggerText + resultSet.getString(1);
        }
        triggerText = triggerText + "\n\n";
        oracleOwnerId = _oracleModel.getOracleUID();
        
        // parseTriggerText takes the text as a String, while parseStoredProcedure takes bytes.
        ParseReturnClass parseResult = (new SQLServer2KParser(_serviceAccess)).parseTriggerText(DBID, triggerText, oracleOwnerId, sourceObjectName, sourceOwnerName, objectID, this);
        Vector ddlTexts = null;

        String triggerBodyText = parseResult.getPvt().getText();

        Vector ddlVector = parseResult.getDdl();
        // The parser returns NamedText entries, and only their texts are kept. ddlTexts stays null
        // when the parser returns no DDL vector, so insertTrigger may receive null.
        if (ddlVector != null)
        {
          ddlTexts = new Vector();
          Enumeration ddlEnumeration = ddlVector.elements();
          while (ddlEnumeration.hasMoreElements())
            ddlTexts.addElement(((NamedText)ddlEnumeration.nextElement()).getText());
        }

        _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_TRIGGER_SUCCESS) + databaseName + "." + sourceOwnerName + "." + sourceObjectName);

        _oracleModel.insertTrigger(oracleOwnerId, objectID, sourceObjectName, databaseName, sourceOwnerName, DBID, _projectId, triggerBodyText, ddlTexts);

        mapped++;
        resultSet.close();
        statement.close();
      }
      catch (ParseException e)
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        // A trigger parse failure goes to the error log, whereas a procedure parse failure is
        // logged as info.
        _writeErrorLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_TRIGGER_FAILURE) + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + e.getMessage());
        notMapped++;
        // Parsing runs after getOracleUID, so this deletes what was recorded under the trigger's
        // Oracle id; errors from the deletion are ignored.
        try  {
          _serviceAccess.getDependencyService().deleteDependenciesOf(oracleOwnerId);
        }catch(MigrationSQLException me) {;}
        // Throw the exception only if asked by the calling method
        if (throwFlag)
          throw e;
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapTriggers(): " + e.getMessage());
        if (throwFlag)
          throw e;
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapTriggers(): " + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + e.getMessage());
        if (throwFlag)
          throw e;
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    // Outside a full map, the intelligence built for this call is dropped, so the next pass starts
    // afresh.
    if  (!m_fullMap) {
      _parserIntelligence = null;        
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TRIGGERS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TRIGGERS_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TRIGGERS_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TRIGGERS));
  }

  /**
   * This method maps a view object
   */
  public void mapViews(Connection connection, Vector objectInfoVector,
                       boolean throwFlag)
    throws MigrationSQLException, ParseException, SQLException, MigrationBadIdException, MigrationStopException
  {
    // Maps each view in the vector by reading its name and text, translating it with parseViewText
    // and inserting the result. Failures are counted per view, and throwFlag decides whether they
    // are rethrown after logging.
    ResultSet resultSet = null;
    Statement statement = null;
    String databaseName = null;
    int mapped = 0;
    int notMapped = 0;

    if(_parserIntelligence == null)
      _parserIntelligence = new SQLServer2KParserIntelligence(_serviceAccess);

    _projectId = _serviceAccess.getProjectService().getProjectId();

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_VIEWS));

    int counter = objectInfoVector.size(); 

    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      ObjectInfo viewInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = viewInfo.getSourceObjectId();
      int DBID = viewInfo.getSourceDatabaseId();
      int oracleOwnerId = 0;
      String sourceObjectName = "";
      String sourceOwnerName = null;

      try
      {
        CancelOperation.isSet();
        statement = connection.createStatement();
        // The first row gives the view name, owner login and database name; sourceOwnerName stays
        // null when no row matches.
        resultSet = statement.executeQuery(
                                   "SELECT DISTINCT a.\"NAME\", b.\"COLID\", f.\"NAME\", e.\"NAME\"" +
                                   " FROM SS2K_sysobjects a, SS2K_syscomments b, SS2K_sysusers c," +
                                   " SS2K_sysdatabases e, SS2K_syslogins f " +
                                   " WHERE a.\"XTYPE\"='V' " +
                                   " AND a.\"ID\" = b.\"ID\" "+
                                   " AND a.\"UID\" = c.\"UID\" " +
                                   "  AND f.\"SID\" = c.\"SID\" "+
                                   "  AND c.\"DB_ID\" = " + DBID +
                                   " AND a.\"ID\" = " + objectID +
                                   " AND a.\"DB_ID\" = " + DBID +
                                   " AND b.\"ID\" = " + objectID +
                                   " AND b.\"DB_ID\" = " + DBID +
                                   " AND e.\"DBID\" =  " + DBID +
                                   " ORDER by b.\"COLID\"");
        String viewText = "";

        if (resultSet.next())
        {
          sourceObjectName = resultSet.getString(1);
          sourceOwnerName = resultSet.getString(3);
          databaseName = resultSet.getString(4);
        }

        resultSet = statement.executeQuery(
                          " SELECT TEXT, COLID  FROM SS2K_syscomments "+
                          " WHERE ID = " + objectID + 
                          " AND DB_ID = " + DBID +
                          " ORDER BY COLID ");
        while(resultSet.next())
        {
          viewText = viewText + resultSet.getString(1);
        }

        viewText = viewText + "\n\n";
        oracleOwnerId = _oracleModel.getOracleUID();

        // parseViewText returns the translated text directly; views have no package or DDL part,
        // and the result is inserted as it is.
        String parsedViewText = (new SQLServer2KParser(_serviceAccess)).parseViewText(DBID, viewText, oracleOwnerId, sourceObjectName, sourceOwnerName, objectID, this);

        _oracleModel.insertView(oracleOwnerId, objectID, sourceObjectName, databaseName, sourceOwnerName, DBID, _projectId, parsedViewText);

        mapped++;
        resultSet.close();
        statement.close();
      }
      catch (ParseException e)
      {
        // On a parse failure the dependencies recorded under the view's Oracle id are removed, as
        // for triggers.
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_VIEW_FAILURE) + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + e.getMessage());
        try  {
          _serviceAccess.getDependencyService().deleteDependenciesOf(oracleOwnerId);
        }catch(MigrationSQLException me) {;}
        if (throwFlag)
          throw e;
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapViews(): " + e.getMessage());
        if (throwFlag)
          throw e;
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapViews(): " + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + e.toString());
        if (throwFlag)
          throw e;
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    // As in mapTriggers, only a full map keeps the intelligence for the passes that follow.
    if  (!m_fullMap) {
      _parserIntelligence = null;        
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.VIEWS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_VIEWS_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_VIEWS_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.VIEWS));
  }

  /**
   * Creates one tablespace per database id in the vector, sized from the sum of that database's
   * SS2K_sysfiles sizes, named after the database and owned by 'dbo'. Errors are counted per
   * database and do not stop the pass.
   */
  private void _mapTablespaces(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    ResultSet resultSet = null;
    Statement statement = null;
    int mapped = 0;
    int notMapped = 0;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_TABLESPACES));

    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      ObjectInfo tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int databaseId = tempObjectInfo.getSourceDatabaseId();

      String tablespaceName = null;
      int tablespaceSize = 0;
      try
      {
        CancelOperation.isSet();
        statement = connection.createStatement();

        resultSet = statement.executeQuery(
            " SELECT a.\"NAME\", a.\"SIZE\", b.\"NAME\" " +
            " FROM SS2K_sysfiles a, SS2K_sysdatabases b" +
            " WHERE a.db_id = "+ databaseId + 
            " AND b.dbid = " + databaseId);
        // The name is the same on every row because it comes from sysdatabases; only the sizes add
        // up. With no file rows the name stays null and the size 0, and insertTablespace still
        // runs.
        while(resultSet.next())
        {
          tablespaceName =  resultSet.getString(3);
          tablespaceSize = tablespaceSize + resultSet.getInt(2);
        }
        // sizes are in 8 KB pages; convert to MB
        int tablespaceSizeMB = (tablespaceSize * 8)/1024; 
        // Integer division truncates: files totalling 1280 pages give 1280 * 8 / 1024 = 10 MB,
        // while 100 pages give 800 / 1024 = 0.
        _oracleModel.insertTablespace(databaseId, tablespaceName, tablespaceSizeMB, "dbo", _projectId);
        mapped++;
        resultSet.close();
        statement.close();
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapTablespaces(): " + tablespaceName + ", " + e.getMessage());
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapTablespaces(): " + tablespaceName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TABLESPACES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TABLESPACES_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TABLESPACES_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TABLESPACES));
  }

  /**
   * Maps each (uid, database id) pair to a user named after its login, with any domain prefix
   * removed. A user without a login is mapped only when named guest, and other such users are
   * skipped without being counted. After the loop one emulation user and package is created and
   * counted as one more mapped user.
   */
  private void _mapUsers(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    ResultSet resultSet = null;
    ObjectInfo tempObjectInfo = null;
    Statement statement = null;
    int mapped = 0;
    int notMapped = 0;
    int databaseId = 0;
    String loginName = "";

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_USERS));

    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      databaseId = tempObjectInfo.getSourceDatabaseId();

      try{
        CancelOperation.isSet();
        statement = connection.createStatement();

        // Only the first row is read; uid and database id identify one sysusers row, which is
        // joined to its login by SID.
        resultSet = statement.executeQuery( 
                            "SELECT l.\"NAME\", u.\"NAME\" " +
                            " FROM SS2K_sysusers u, SS2K_syslogins l" +
                            " WHERE u.\"UID\" = " + objectID +
                            " AND u.\"DB_ID\" = " + databaseId +
                            " AND l.\"SID\"  = u.\"SID\" ");

        if(resultSet.next()) {
          CancelOperation.isSet();
          loginName = resultSet.getString(1);
          String userName = resultSet.getString(2);
          if(loginName != null) {
            // strip a domain prefix from the login name
            int backslashPos = loginName.indexOf("\\"); 
            if(backslashPos != -1) 
              loginName = loginName.substring(backslashPos+1);
            _oracleModel.insertUser(loginName, objectID, databaseId, _projectId);
            mapped++;    
          }
          else {
            // userName must be non-null when there is no login name.
            if(userName.equalsIgnoreCase("guest"))
            {
              _oracleModel.insertUser(userName, objectID, databaseId, _projectId);
              mapped++;
            }
          }
        }
        resultSet.close();
        statement.close();
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapUsers(): " + e.getMessage());
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapUsers(): " + loginName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }

    try {
      // databaseId holds the database of the last user in the vector, or 0 when the vector was
      // empty, so this runs once with that id however many databases there are.
      _oracleModel.createEmulationUserAndPackage(_projectId, databaseId);
      mapped++;
    }
    catch(MigrationSQLException e)
    {
      notMapped++;
      try { 
        if(statement!= null) 
          statement.close();
      } catch(SQLException e1){;}
      _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapUsers(): " + _oracleModel.getSrcDatabaseName(databaseId) + "." + "omwb_emulation" + "; " + e.toString());
    }

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.USERS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_USERS_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_USERS_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.USERS));
  }

  /**
   * For each role (uid, database id) reads its name, the object privileges granted to it and its
   * member logins, and inserts one role owned by 'dbo'. The decode in the query turns grant kind
   * and action into text before they reach PrivInfo.
   */
  private void _mapRoles(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    ResultSet resultSet1 = null;
    ResultSet resultSet2 = null;
    ResultSet resultSet3 = null;
    ObjectInfo tempObjectInfo = null;
    Statement statement1 = null;
    Statement statement2 = null;

    int mapped = 0;
    int notMapped = 0;
    Vector privInfoVector;
    Vector memberInfoVector;
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_ROLES));

    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int databaseId = tempObjectInfo.getSourceDatabaseId();
      String roleName = null;

      try{
        CancelOperation.isSet();
        statement1 = connection.createStatement();
        statement2 = connection.createStatement();
        resultSet1 = statement1.executeQuery( 
                               " SELECT g.\"NAME\"  FROM SS2K_sysusers g "+ 
                               " WHERE g.\"UID\" = " + objectID + 
                               " AND g.\"DB_ID\" = " + databaseId);

        // The loop runs at most once per pair, because uid and database id pick one sysusers row.
        while(resultSet1.next()) {
          roleName = resultSet1.getString(1);
          /* Get the privileges and members associated with the role */
          String roleQuery =" select DISTINCT decode(a.protecttype,204,'GRANT_W_GRANT',205,'GRANT',206,'REVOKE'), "+  
            " decode(a.action,26,'REFERENCES',193,'SELECT',195,'INSERT',196,'DELETE',197,'UPDATE',198,'CREATE TABLE',203,'CREATE DATABASE',207,'CREATE VIEW',222,'CREATE PROCEDURE',224,'EXECUTE',228,'BACKUP DEFAULT',233,'CREATE DEFAULT',235,'BACKUP UP',236,'CREATE RULE'), "+ 
            " a.ID, c.type, a.db_id, b.name from SS2K_sysprotects a, SS2K_sysusers b, SS2K_sysobjects c "+ 
            " where a.db_id = b.db_id "+ 
            " and a.db_id = "+ databaseId + 
            " " +
            " and c.db_id = "+ databaseId +
            " "+ 
            " and c.id = a.id "+ 
            " and a.action != 26 "+
            " and a.\"UID\" = "+ objectID +                 
            " "+
            " and a.\"UID\" = b.\"UID\" ";

          // Member names are login names reached through SS2K_sysmembers; a member whose SID has
          // no login row is not listed.
          String membQuery = "SELECT c.name "+
                             " FROM SS2K_sysmembers a, SS2K_sysusers b, SS2K_syslogins c " +
                             " WHERE a.memberuid = b.\"UID\" " +
                             " AND c.SID = b.SID "+
                             " AND a.db_id = b.db_id "+ 
                             " AND a.db_id = " + databaseId + " "+ 
                             " AND a.groupuid = " + objectID;

          // The query excludes action 26, so the REFERENCES grants listed in the decode never
          // reach a role, while _mapUserPrivileges keeps them. A protecttype or action missing
          // from its decode list becomes NULL.
          resultSet2 = statement2.executeQuery(roleQuery);
          privInfoVector = new Vector();
          while(resultSet2.next())
          {  
            privInfoVector.addElement(new PrivInfo(resultSet2.getString(1), resultSet2.getString(2), resultSet2.getInt(3), resultSet2.getString(4), resultSet2.getInt(5), resultSet2.getString(6)));
          }

          // Running another query on statement2 closes resultSet2, which is why every privilege
          // row is read before this query.
          resultSet3 = statement2.executeQuery(membQuery);
        
          memberInfoVector = new Vector();
          while(resultSet3.next())
          {  
            String memberName = resultSet3.getString(1);
            memberInfoVector.addElement(new PrivInfo(memberName));
          }

          _oracleModel.insertRole(privInfoVector, memberInfoVector, roleName, "dbo", objectID, databaseId, _projectId, _typeMappings);
          mapped++;
          resultSet2.close();
          resultSet3.close(); 
        }
        resultSet1.close();
        statement1.close();
        statement2.close();
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement1!= null) 
            statement1.close();
        } catch(SQLException e1){;}
        try { 
          if(statement2!= null) 
            statement2.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapRoles() " + e.getMessage());
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement1!= null) 
            statement1.close();
        } catch(SQLException e1){;}
        try { 
          if(statement2!= null) 
            statement2.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapRoles(): " + _oracleModel.getSrcDatabaseName(databaseId) + "." + roleName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement1!= null) 
            statement1.close();
        } catch(SQLException e1){;}
        try { 
          if(statement2!= null) 
            statement2.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.ROLES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_ROLES_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_ROLES_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.ROLES));
  }

  /**
   * Builds one ColumnInfo per column of each table and inserts the table with its columns,
   * qualified name, owner login and ODBC data source. Column defaults come from _columnDefault,
   * and user-defined types are replaced by their base type from _baseType. A failure in either is
   * a model error that counts the table as not mapped.
   */
  private void _mapTables(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement statement = null;
    String qualifiedName = null;
    int notMapped = 0;
    int mapped = 0;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_TABLES));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      ObjectInfo tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int databaseId = tempObjectInfo.getSourceDatabaseId();
      Vector columnInfoVector = new Vector();
      String sourceObjectName = null;
      String loginName = null;
      String userName = null;
      String databaseName = null;
      int length = 0;

      try{
        CancelOperation.isSet();
        statement = connection.createStatement();
        // One row per column, ordered by colid; table, owner and database names repeat on every
        // row, and the last row's values are used for the table.
        ResultSet resultSet = statement.executeQuery(
          "select DISTINCT a.\"NAME\", b.\"NAME\",  c.\"NAME\", "+
          "c.\"COLID\", d.\"NAME\",  c.\"LENGTH\", c.\"PREC\", c.\"SCALE\", c.\"STATUS\",  "+
          "c.\"XUSERTYPE\", c.\"XTYPE\", c.\"CDEFAULT\",  e.\"NAME\", f.\"NAME\" "+
          " from SS2K_sysobjects a, SS2K_sysusers b, SS2K_syscolumns c,  "+
          "SS2K_systypes d, SS2K_sysdatabases e, SS2K_syslogins f " +
          " where a.\"XTYPE\"='U' "+
          " and a.\"ID\" = " + objectID+
          " and b.\"UID\" = a.\"UID\" "+
          " and a.\"ID\" = c.\"ID\" "+
          " and d.\"XUSERTYPE\" = c.\"XUSERTYPE\" "+
          " and a.\"DB_ID\" = "+ databaseId+
          " and a.\"DB_ID\" = b.\"DB_ID\" "+
          " and b.\"DB_ID\" = c.\"DB_ID\" "+
          " and c.\"DB_ID\" = d.\"DB_ID\" "+
          " and e.\"DBID\" =  "+ databaseId +
          " and f.\"SID\" = b.\"SID\" "+
          " order by UPPER(a.\"NAME\"), c.\"COLID\" ");

        ColumnInfo columnInfo = null;

        while (resultSet.next())
        {
          columnInfo = new ColumnInfo();
          sourceObjectName = resultSet.getString(1);
          loginName = resultSet.getString(14);
          String columnType = resultSet.getString(5);
          columnInfo.setNativeColumnName(resultSet.getString(3));
          columnInfo.setColumnOrder(resultSet.getInt(4));
          columnInfo.setNativeColumnType(columnType);
          length = resultSet.getInt(6);
          columnInfo.setNativeColumnLength(length);
          // For varchar the column length is also used as precision; other types take PREC from
          // the row.
          if(columnType.equalsIgnoreCase("varchar")) 
            columnInfo.setNativeColumnPrecision(length);
          else 
            columnInfo.setNativeColumnPrecision(resultSet.getInt(7));

          columnInfo.setNativeColumnScale(resultSet.getInt(8));

          if (resultSet.getInt(9) == 16) 
            columnInfo.setStatus(0);
          else 
            columnInfo.setStatus(resultSet.getInt(9));

          int userType = resultSet.getInt(10);

          int xType = resultSet.getInt(11);

          int defaultId = resultSet.getInt(12);

          databaseName = resultSet.getString(13);
          userName = resultSet.getString(2);
          // Looked up for every column, because both the binary default handling and the
          // user-defined type mapping need the base type.
          String baseType =_baseType(connection, xType, databaseId);

          columnInfo.setColumnDefaultText(_columnDefault(connection, defaultId, databaseId, baseType));
          // user-defined types are mapped through their base type
          if(userType > 256) 
            columnInfo.setNativeColumnType(baseType);
          columnInfoVector.addElement(columnInfo);
        }

        resultSet.close();
        statement.close();
        // For example database sales, user dbo and table orders give 'sales.dbo.[orders]'. A table
        // whose query returns no rows produces 'null.null.[null]' with an empty column list.
        qualifiedName = databaseName + "." + userName + ".[" + sourceObjectName + "]";
        String tableDatabaseName = databaseName;
        String odbcDataSource = _sqlserver2KService.getSourceODBCDataSource();
        _oracleModel.insertTable(columnInfoVector, objectID, databaseId, sourceObjectName, qualifiedName, tableDatabaseName, loginName, odbcDataSource, _projectId);

        mapped++;
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapTables(): " + e.getMessage());
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        // When no row set loginName, an extra message from bundle key '3504' is logged before the
        // exception text.
        if(loginName == null) 
          _writeErrorLog(sourceObjectName + sResBundle.getString("3504"));
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapTables(): " + qualifiedName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TABLES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TABLES_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TABLES_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TABLES));
  }

  /**
   * For each table in the vector, finds the columns with a nonzero DOMAIN, reads the bound rule's
   * text from syscomments and turns it into a column check. Each rule is counted on its own, and
   * an SQL error in the per-table query is logged without changing the counts.
   */
  private void _mapRules(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement statement1 = null;
    Statement statement2 = null;
    ObjectInfo tempObjectInfo = null;
    ResultSet resultSet = null;
    int mapped = 0;
    int notMapped = 0;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_RULES));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int databaseId = tempObjectInfo.getSourceDatabaseId();

      try{
        CancelOperation.isSet();
        statement1 = connection.createStatement();
        resultSet = statement1.executeQuery(
                     " SELECT DISTINCT a.\"NAME\", d.\"NAME\",  b.\"NAME\", b.\"COLID\", b.\"DOMAIN\" " + 
                     " FROM SS2K_sysobjects a, SS2K_syscolumns b, SS2K_sysusers c, SS2K_syslogins d " +
                     " WHERE a.\"DB_ID\" = "+  databaseId +
                     " AND a.\"ID\" = " + objectID + 
                     " AND a.\"XTYPE\" = 'U' "+
                     " AND b.\"ID\" = a.\"ID\" "+
                     " AND b.\"DB_ID\" = a.\"DB_ID\" "+
                     " AND c.\"UID\" = a.\"UID\" "+
                     " AND c.\"DB_ID\" = a.\"DB_ID\" "+
                     " AND b.\"DOMAIN\" > " + 0 +
                     " AND d.\"SID\" = c.\"SID\" "+
                     " ORDER BY b.\"COLID\" ");

        while(resultSet.next())
        {
          String tableName = resultSet.getString(1);    
          String loginName = resultSet.getString(2);
          String sourceColName = resultSet.getString(3);
          int sourceColId = resultSet.getInt(4);
          int ruleID = resultSet.getInt(5);

          if(ruleID != 0) 
          {
            // For example table orders and column qty give 'rul_orders_qty'; a rule bound to two
            // columns gives two checks.
            String ruleName = "rul_"+tableName + "_" + sourceColName;
            String ruleText = "";
            try {
              statement2 = connection.createStatement();
              ResultSet resultSet2 = statement2.executeQuery(
                                           " SELECT \"TEXT\" FROM SS2K_syscomments " + 
                                           " WHERE db_id = " + databaseId + 
                                           " AND \"ID\" = " + ruleID );
              while(resultSet2.next()) 
              {
                ruleText =  ruleText + resultSet2.getString(1);
              }
              // The rule's variable starts at the first '@'. Without one the text is taken to be a
              // CHECK form, and reading starts just after the first '(' following CHECK.
              int pos = ruleText.indexOf("@");
              boolean isCheckForm = false;
              if(pos == -1) 
              { //rule may be a check constraint as a rule  
                pos = ruleText.indexOf("CHECK");
                if(pos != -1) 
                {
                  isCheckForm = true; 
                  pos = ruleText.indexOf("(", pos);
                  pos++;
                }
              }
               
              // The name runs up to the next space. For 'CREATE RULE r AS @val > 0', pos is at
              // '@', columnName is '@val' and returnText is '@val > 0'.
              String columnName = ruleText.substring(pos, ruleText.indexOf(" ", pos));
              String returnText;
              // In the CHECK form, the text stops one character before the first ')' in the whole
              // rule text.
              if(isCheckForm)
                returnText = ruleText.substring(pos, ruleText.indexOf(")") - 1);
              else 
                returnText = ruleText.substring(pos, ruleText.length ());
            
              //Check if the text has a $ in between. 
              int dollarPos = returnText.indexOf("$");
              // Only the first '$' is removed, so 'a$b$c' becomes 'ab$c'.
              if(dollarPos != -1) 
              {
                String head = returnText.substring(0, dollarPos);
                String tail = returnText.substring(dollarPos+1, returnText.length());
                returnText = head + tail;
              }

              /* replace all occurrence of columnName with colName */
              StringTextReplace st = new StringTextReplace();
              // Continuing the example, '@val' is replaced by the real column name, so for column
              // qty the text becomes 'qty > 0' and then '(qty > 0)'.
              String modifiedText = st.replaceString(returnText, columnName, sourceColName);
              modifiedText = "(" + modifiedText + ")";
                
              ParseCheck pc = new ParseCheck();
              // Only texts that contain LIKE, in any letter case, go through ParseCheck.
              if(modifiedText.toUpperCase().indexOf("LIKE") != -1)
                modifiedText = pc.parseString(modifiedText);

              // The arguments follow the same order as in _mapCheckConstraints: the table id
              // (objectID here) comes before the rule id, which stands in the place of the
              // constraint id.
              _oracleModel.insertCheckConstraints(_projectId, ruleName, modifiedText, sourceColId, loginName, objectID, ruleID, databaseId);
              mapped++;
            
              resultSet2.close();
              statement2.close();
            }
            catch(SQLException e) 
            {
              notMapped++;
              try { 
                if(statement2!= null) 
                  statement2.close();
              } catch(SQLException e1){;}
              _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap._mapRules(): " + e.getMessage());
            }
            catch(MigrationSQLException e) {
              notMapped++;
              try {
                if(statement2!= null) 
                  statement2.close();
              }catch(SQLException e1){;}
              _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap._mapRules(): " + _oracleModel.getSrcDatabaseName(databaseId) + "." + ruleName + "; " + e.toString());  
            }
          }
        }
        resultSet.close();
        statement1.close();
      }
      catch (SQLException e)
      {
        try { 
          if(statement1!= null) 
            statement1.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapRules(): " + e.getMessage());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement1!= null) 
            statement1.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.RULES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_RULES_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_RULES_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.RULES));
  }

  /**
   * Returns the default expression stored under the default object objectId, rewritten for Oracle,
   * or null when there is none or it is dropped. Rows are read in turn and each one overwrites the
   * previous result, so with several rows only the last counts. SQL errors are rethrown as
   * MigrationSQLException.
   */
  private String _columnDefault(Connection connection, int objectId, int databaseId, String typeName)
    throws MigrationSQLException
  {
    String defaultText = null;
    Statement statement = null;

    try {
      statement = connection.createStatement();

      ResultSet resultSet = statement.executeQuery("SELECT a.\"TEXT\" " +
                                      " FROM SS2K_syscomments a " +     
                                      " WHERE a.\"ID\" = " + objectId + " and a.\"DB_ID\" = " + databaseId);
      while (resultSet.next())
      {
        String commentText = resultSet.getString(1);
        // Both searches ignore case. A text such as 'CREATE DEFAULT d1 AS getdate()' is cut to
        // what follows AS, while an inline default such as '(0)' has no CREATE and is kept whole.
        int createPos = commentText.toUpperCase().indexOf("CREATE");
        int defaultPos = commentText.toUpperCase().indexOf("DEFAULT");
          
        String getDate = "getdate()";
        String sysDate = "SYSDATE";
        String newID = "newid";
        String omwbDeclareText ="";
        //If create and Default is present then take text after AS
        if( createPos != -1 && defaultPos != -1) 
        {
          // AS is searched only after DEFAULT, preceded by a space or a tab. In the example above,
          // asPos + 3 skips ' AS' and leaves ' getdate()'.
          int asPos = commentText.toUpperCase().indexOf(" AS", defaultPos);
          if(asPos == -1)
            asPos = commentText.toUpperCase().indexOf("\tAS", defaultPos);

          if(asPos != -1) 
          {
            asPos = asPos + 3;
            if(asPos < commentText.length())
              commentText = commentText.substring(asPos);
          }
        }
        // These replacements are case-sensitive: 'getdate()' becomes SYSDATE, and user_name() or
        // suser_sname() becomes USER, so ' getdate()' ends as ' SYSDATE' but 'GETDATE()' stays as
        // it is.
        omwbDeclareText =  _replaceString(commentText, getDate, sysDate);
        omwbDeclareText =  _replaceString(omwbDeclareText, "user_name()", "USER");
        omwbDeclareText =  _replaceString(omwbDeclareText, "suser_sname()", "USER");
        defaultText =   omwbDeclareText;

        // Binary/ Varbinary types have a 0x00 which should be replaced by '0'
        if( (typeName.equalsIgnoreCase("binary") ) ||( typeName.equalsIgnoreCase("varbinary")) )
          defaultText = _replaceString(defaultText,"0x00","'0'");
      }

      resultSet.close();
      statement.close();

      // A default containing LIKE or newid, both matched case-sensitively, is dropped and null
      // returned, the same result as when no row was found.
      if(defaultText != null) 
      {
        //Take out the sql like
        if(defaultText.indexOf("LIKE") == -1) 
        {
          if(defaultText.indexOf("newid") != -1)  //newid() defaults are dropped
            return null;
          else 
            return defaultText;
        }
        else   
          return null;
      }         
      else 
        return null;
    }
    catch (SQLException e)
    {
      try { 
        if(statement!= null) 
          statement.close();
      } catch(SQLException e1){;}
      _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap._columnDefault() " + e.toString());
      throw new MigrationSQLException(e.toString());
    }
  }

  /**
   * Replaces every case-sensitive occurrence of search, scanning left to right; a start of -1 is
   * treated as 0 by indexOf. pos moves past the inserted text, so that text is not scanned again:
   * 'x getdate() getdate()' with SYSDATE gives 'x SYSDATE SYSDATE'.
   */
  private String _replaceString(String text, String search, String replace) {

    int pos = -1;
    String str1, str2;

    while ((pos = text.indexOf(search, pos)) != -1) {
      str1 = text.substring(0, pos);
      str2 = str1+replace;
      if((pos+search.length()) < text.length()) 
      {
        str1 = text.substring(pos+search.length());
        text = str2+str1;
      }
      else {
        text = str2;
      }
      pos = pos+replace.length();
    }
    return text;
  }

  /**
   * Returns the SS2K_systypes name whose XUSERTYPE equals the column's xType in that database,
   * taking the lowest USERTYPE when several rows share it. An SQL error is logged to debug and
   * rethrown as MigrationSQLException, which _mapTables counts as a table not mapped.
   */
  private String _baseType(Connection connection, int xType, int databaseId)
    throws MigrationSQLException
  {
    Statement statement = null;

    try {
      statement = connection.createStatement();
      ResultSet resultSet = statement.executeQuery(" SELECT a.\"NAME\" " +
                                                            " FROM SS2K_systypes a " +
                                                            " WHERE a.\"XUSERTYPE\" = " + xType + 
                                                            " AND a.\"DB_ID\" = " + databaseId +
                                                            " ORDER BY a.\"USERTYPE\" ");

      resultSet.next();
      String str = resultSet.getString(1);
      resultSet.close();
      statement.close();
      return str;
    
    }catch (SQLException e) {
      try { 
        if(statement!= null) 
          statement.close();
      } catch(SQLException e1){;}
      _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap._baseType() " + e.getMessage());
      throw new MigrationSQLException(e.getMessage());
    }
  } 

  /**
   * For each check constraint, one query reads its name, column id, text, owner login and table
   * id. Square brackets around the table's column names are then stripped and the constraint
   * inserted, and LIKE clauses go through ParseCheck first. Only the first row is used, and a
   * constraint with no row is neither mapped nor counted.
   */
  private void _mapCheckConstraints(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement statement = null;
    int mapped = 0;
    int notMapped = 0;
    
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_CHECK_CONSTRAINTS));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      String checkName = "";
      String loginName = "";
      ObjectInfo tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int DBID = tempObjectInfo.getSourceDatabaseId();

      try 
      {
        CancelOperation.isSet();  
        statement = connection.createStatement();

        ResultSet resultSet = statement.executeQuery(
                                                   "SELECT a.\"NAME\", d.\"COLID\", b.\"TEXT\", e.\"NAME\", d.\"ID\"" +
                                                   " FROM SS2K_sysobjects a, SS2K_syscomments b, SS2K_sysusers c, SS2K_sysconstraints d, " +
                                                   " SS2K_syslogins e " +
                                                   " WHERE a.\"XTYPE\"='C' " +
                                                   " AND a.\"ID\" = b.\"ID\" "+
                                                   " AND a.\"UID\" = c.\"UID\" " +
                                                   "  AND e.\"SID\" = c.\"SID\" "+
                                                   "  AND c.\"DB_ID\" = " + DBID +
                                                   " AND a.\"ID\" = " + objectID +
                                                   " AND a.\"DB_ID\" = " + DBID +
                                                   " AND b.\"ID\" = " + objectID +
                                                   " AND b.\"DB_ID\" = " + DBID +
                                                   " AND d.\"DB_ID\" =  " + DBID +
                                                   " AND d.\"CONSTID\" = " + objectID );

        if (resultSet.next())
        {
          CancelOperation.isSet();
          checkName = resultSet.getString(1);
          int colID  = resultSet.getInt(2);
          String checkClause = resultSet.getString(3);
          loginName  = resultSet.getString(4);
          int tabID = resultSet.getInt(5);
          ParseCheck pc = new ParseCheck();
          if(checkClause.toUpperCase().indexOf("LIKE") != -1)
            checkClause = pc.parseString(checkClause);
          //Replace column names
          ResultSet colNamesRS = statement.executeQuery(
                                "SELECT name  FROM SS2K_syscolumns " +
                                " WHERE db_id = " + DBID + " " +
                                " AND \"ID\" = "+ tabID);

          // The column query ran on the same statement, which closed resultSet after all its
          // values were read. Every column of table tabID is tried, so with a column qty, '([qty]
          // > 0)' becomes '(qty > 0)'.
          while(colNamesRS.next()) 
          {
            String colName = colNamesRS.getString(1);
            checkClause = _stringReplace(checkClause, "["+colName+"]", colName);
          }
	    
          colNamesRS.close();
	
          // The table id comes before the constraint id, the same order _mapRules uses.
          _oracleModel.insertCheckConstraints(_projectId, checkName, checkClause, colID, loginName, tabID, objectID, DBID);
          mapped++;
        }
        resultSet.close();
        statement.close();
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapCheckConstraints(): " + e.getMessage());
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapCheckConstraints(): " + _oracleModel.getSrcDatabaseName(DBID) + "." + loginName + "." + checkName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    } 
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.CHECK_CONSTRAINTS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_CHECK_CONSTRAINTS_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_CHECK_CONSTRAINTS_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.CHECKS));
  }
 
  //Replace all occurences
  private String _stringReplace(String origText, String _srcSeq, String _destSeq)
  {
    // Builds a new string from the pieces between matches, so matches never overlap and inserted
    // text is not searched again: '[a]+[a]' with '[a]' replaced by 'a' gives 'a+a'. Matching is
    // case-sensitive.
    String temp = "";
    int  stSeqPtr = 0;
    int indexOfSeq = origText.indexOf(_srcSeq, stSeqPtr);
    int origTextLen = origText.length();
    int srcSeqLen = _srcSeq.length();

    while(indexOfSeq != -1)
    {
      temp += origText.substring( stSeqPtr, indexOfSeq)+_destSeq;
      stSeqPtr = indexOfSeq + srcSeqLen;
      indexOfSeq = origText.indexOf(_srcSeq, stSeqPtr);
    }

    temp +=  origText.substring(stSeqPtr, origTextLen);
    return temp;
  }

  /**
   * For each key constraint, gathers its columns in keyno order through the index of the same name
   * and inserts one key with that index's table id and index id. The insert runs even when no
   * column row is found, with an empty list and both ids at 0.
   */
  private void _mapPrimaryKeys(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement statement = null;
    ResultSet resultSet = null;

    String keyName = null;
    int notMapped = 0;
    int mapped = 0;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_PRIMARY_KEYS));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      ObjectInfo tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int DBID = tempObjectInfo.getSourceDatabaseId();

      String loginName = null;

      try
      {
        CancelOperation.isSet();
        statement = connection.createStatement();

        // The key object and its index are joined by name within the database, and keyno gives
        // each column's position: a key on (a, b) yields keyno 1 for a and 2 for b.
        resultSet = statement.executeQuery(
                               "SELECT a.NAME , f.name, c.keyno, d.name, c.id ,b.indid "+ 
                               " FROM SS2K_sysobjects a, SS2K_sysindexes b, SS2K_sysindexkeys c, SS2K_syscolumns d, "+
                               " SS2K_sysusers e, SS2K_syslogins f "+
                               " WHERE a.type='K' "+
                               " AND a.name=b.name "+
                               " AND a.db_id = b.DB_ID "+ 
                               " AND a.db_id = " + DBID +" "+
                               " AND c.db_id = b.db_id "+ 
                               " AND c.id = b.id "+
                               " AND a.id = "+objectID + " "+
                               " AND c.INDID = b.indid "+
                               " AND d.db_id = c.db_id "+
                               " AND d.id = c.id "+ 
                               " AND d.colid = c.colid "+
                               " AND e.db_id = a.db_id "+
                               " AND e.\"UID\" = a.\"UID\" "+
                               " AND e.\"SID\" = f.\"SID\" "+
                               " ORDER BY c.keyno");
        Vector primKeyCol = new Vector();
        int tableId = 0;
        int indexId = 0;
        PrimaryKeyInfo primKeyInfo;

        while (resultSet.next())
        {
          primKeyInfo = new PrimaryKeyInfo();
          keyName = resultSet.getString(1);
          loginName = resultSet.getString(2);
          primKeyInfo.setColumnOrder(resultSet.getInt(3));
          primKeyInfo.setColumnName(resultSet.getString(4));
          tableId = resultSet.getInt(5);
          indexId = resultSet.getInt(6);
          primKeyCol.addElement(primKeyInfo);
        }
        resultSet.close();
        statement.close();
        _oracleModel.insertPrimaryKey(primKeyCol, objectID,  DBID, tableId, indexId, keyName, loginName, _projectId);
        mapped++;
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapPrimaryKeys(): " + e.getMessage());
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapPrimaryKeys(): " + _oracleModel.getSrcDatabaseName(DBID) + "." + loginName + "." + keyName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PRIMARY_KEYS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PRIMARY_KEYS_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PRIMARY_KEYS_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PRIMARY_KEYS_AND_UNIQUE_CONSTRAINTS));
  }   	

  /**
   * For each foreign key constraint, reads its sysreferences row, resolves each pair of
   * referencing and referenced column ids to names, and inserts the key with both table ids. A
   * pair whose names cannot be resolved is left out of the list.
   */
  private void _mapForeignKeys(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement statement = null;
    ResultSet resultSet = null;

    int notMapped = 0;
    int mapped = 0;
    
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_FOREIGN_KEYS));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      String      keyName = null;
      String      loginName = null;

      ObjectInfo   tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int DBID = tempObjectInfo.getSourceDatabaseId();

      try
      {
        CancelOperation.isSet();
        statement = connection.createStatement();

        resultSet = statement.executeQuery(
                                " select b.name, d.name, a.fkeyid, a.rkeyid, a.KEYCNT, a.FKEY1, a.FKEY2, a.FKEY3, a.FKEY4, a.FKEY5, a.FKEY6, a.FKEY7, a.FKEY8, a.FKEY9, a.FKEY10, a.FKEY11, a.FKEY12, a.FKEY13, a.FKEY14, a.FKEY15, a.FKEY16, a.RKEY1, a.RKEY2, a.RKEY3, a.RKEY4, a.RKEY5, a.RKEY6, a.RKEY7, a.RKEY8, a.RKEY9, a.RKEY10, a.RKEY11, a.RKEY12, a.RKEY13, a.RKEY14, a.RKEY15, a.RKEY16 from SS2K_sysreferences a, SS2K_sysobjects b, SS2K_sysusers c, SS2K_syslogins d where a.CONSTID = "+
                                objectID+
                                " and a.db_id = "+
                                DBID+
                                " and a.db_id = b.db_id"+
                                " and b.id = a.constid"+
                                " and a.db_id = c.db_id"+
                                " and b.\"UID\" = c.\"UID\""+
                                " and c.\"SID\" = d.\"SID\" ");

        if(resultSet.next()) 
        {
          keyName = resultSet.getString(1);
          loginName = resultSet.getString(2);
          int pTblID = resultSet.getInt(3); //FK tbl
          int prTblID = resultSet.getInt(4);  //PK tbl
          int keyCnt = resultSet.getInt(5);   //no of keys involved
          // Result columns 1 to 5 hold the names, table ids and KEYCNT; FKEY1 to FKEY16 sit in
          // columns 6 to 21 and RKEY1 to RKEY16 in columns 22 to 37.
          int fkStartCol = 6;  // staring col of FK
          int fkEndCol = fkStartCol + keyCnt;
          int curCount = fkStartCol;
          int prStartCol = 22; //starting col of PK
          int prEndCol = prStartCol + keyCnt;
          int prCurCount = prStartCol;
          int ffColID = 0;
          int frColID = 0;
          Vector tempForKeys = new Vector();
          
          //Get columns (support max 16 for fk and 16 for primary)
          while(curCount < fkEndCol && prCurCount < prEndCol)
          { 
            // Both indexes advance together, so with KEYCNT 2 the loop reads columns 6 and 22,
            // then 7 and 23, pairing FKEY1 with RKEY1 and FKEY2 with RKEY2.
            ffColID = resultSet.getInt(curCount);
            frColID = resultSet.getInt(prCurCount);
            // A separate statement is used so that resultSet on statement stays open
            // across the loop.
            Statement colsStatement = connection.createStatement();
            // f is the column of the referencing table and r the column of the referenced table,
            // both in the same database.
            ResultSet colsRS = colsStatement.executeQuery("select f.name, r.name "+
                                  " from  SS2K_syscolumns f, SS2K_syscolumns r "+
                                  " where r.db_id = f.db_id "+
                                  " and   f.db_id = "+DBID+
                                  " and   f.colid = "+ffColID+
                                  " and   f.id    = "+pTblID+
                                  " and   r.colid = "+frColID+
                                  " and   r.id    = "+prTblID);
                 
            if(colsRS.next()) 
            {
              tempForKeys.addElement(new ForeignKeyInfo(colsRS.getString(1), colsRS.getString(2)));
            }
            curCount++;
            prCurCount++;   
            colsRS.close(); 
            colsStatement.close();
          }
               
          _oracleModel.insertForeignKey(tempForKeys, objectID, keyName, loginName, 
                                        pTblID, prTblID, DBID, _projectId);
          mapped++; 
        }
        resultSet.close();
        statement.close();
      }
      catch (SQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapforeignKeys(): " + e.getMessage());
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapForeignKeys(): " + _oracleModel.getSrcDatabaseName(DBID) + "." + loginName + "." + keyName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.FOREIGN_KEYS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_FOREIGN_KEYS_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_FOREIGN_KEYS_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.FORNKEYS));
  }

  /**
   * Inserts each IndexInfo collected by mapSourceModel together with its key columns, marking it
   * UNIQUE when the status has the unique bit. The cast below requires every entry in the vector
   * to be an IndexInfo.
   */
  private void _mapIndices(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    int notMapped = 0;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_INDICES));
    int mapped =0;   
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      IndexInfo tempObjectInfo = (IndexInfo)(objectInfoVector.elementAt(objectIndex));
      int  indexStatus = tempObjectInfo.getStatus();
      int DBID = tempObjectInfo.getSourceDatabaseId();
      String indexName = tempObjectInfo.getSourceIndexName();
      String loginName = tempObjectInfo.getLoginName();
      String indexCategory = "";

      // For example status 18 has bit 2 set (18 & 2 = 2) and gives UNIQUE, while status 16 leaves
      // the category empty.
      if((indexStatus & _sUNIQUE_INDEX) == _sUNIQUE_INDEX)
        indexCategory = "UNIQUE";

      try{
        CancelOperation.isSet();
        // Only model errors need catching here, because _getIndexColumnDetails wraps its SQL
        // errors as MigrationSQLException.
        Vector colDetail =_getIndexColumnDetails(connection, tempObjectInfo);
         
        String tablespaceName = tempObjectInfo.getTablespaceName();
        _oracleModel.insertIndex(tempObjectInfo, colDetail, loginName, indexCategory, tablespaceName, _projectId);
        mapped++;
      }
      catch (MigrationSQLException e)
      {
        notMapped++;
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapIndices(): " + _oracleModel.getSrcDatabaseName(DBID) + "." + loginName + "." + indexName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.INDICES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_INDICES_MAPPED), mapped,  
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_INDICES_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.INDICES));
  }

  /**
   * Returns one KeyColumn per key column of the index, pairing keyno with the column name. The
   * query has no ORDER BY, so column positions rest on keyno rather than on list order.
   */
  private Vector _getIndexColumnDetails(Connection connection, IndexInfo indexInfo)
    throws MigrationSQLException
  {
    ResultSet resultSet = null;

    Vector indexCol = new Vector();

    int tableID = indexInfo.getSourceTableId();
    int indexID = indexInfo.getSourceIndexId();
    int dbID = indexInfo.getSourceDatabaseId();
    
    Statement statement = null;

    try {
      statement = connection.createStatement();

      resultSet = statement.executeQuery(
                       " SELECT a.keyno, b.name "+
                       " FROM SS2K_sysindexkeys a , SS2K_syscolumns b "+ 
                       " WHERE a.DB_ID = "+dbID + " "+
                       " AND b.db_id = a.db_id "+ 
                       " AND a.id = "+tableID+	
                       " AND b.id = a.id "+
                       " AND b.colid = a.colid "+	
                       " AND a.indid = "+ indexID);

      while (resultSet.next())
      {
        KeyColumn keyColumn = new KeyColumn(resultSet.getInt(1), resultSet.getString(2));
        indexCol.addElement(keyColumn);
      }

      resultSet.close();

      statement.close();

      return indexCol;
    }
    catch (SQLException e)
    {
      try { 
        if(statement!= null) 
          statement.close();
      } catch(SQLException e1){;}
      _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap._getIndexcolumnDetails(): " + e.getMessage());
      throw new MigrationSQLException(e.getMessage());
    }
  }

  /**
   * Runs the same user selection as mapSourceModel, uids strictly between 0 and the role domain
   * bound, and returns the pairs; SQL errors become MigrationSQLException.
   */
  private Vector _getUserInfo(Connection connection)
    throws MigrationSQLException
  {
    Statement statement = null;
    ResultSet resultSet = null;
    Vector objectInfoVector = new Vector();
     
    try {
      statement = connection.createStatement();

      resultSet = statement.executeQuery(
                      " SELECT a.\"UID\", a.\"DB_ID\" "+ 
                      " FROM SS2K_sysusers a "+
                      " WHERE a.\"UID\" > 0 "+
                      " AND a.\"UID\" < " + _sSQL_SERVER_ROLE_DOMAIN);
      while (resultSet.next())
      {
        objectInfoVector.addElement(new ObjectInfo(resultSet.getInt(1), resultSet.getInt(2)));
      }
      resultSet.close();
      statement.close();

      return objectInfoVector;
    }
    catch (SQLException e)
    {
      try { 
        if(statement!= null) 
          statement.close();
      } catch(SQLException e1){;}
      _writeDebugLog("SQLServer2KSourceModelMap.getUsers(): " + e.getMessage());
      throw new MigrationSQLException(e.getMessage());
    }
  }

  /**
   * Maps object privileges per user. If the user list cannot be read, the error is logged and the
   * pass returns without a summary. Each privilege goes to the user name for guest and to the
   * login name otherwise, and each user's batch is inserted in one call. The summary counts come
   * from the model.
   */
  private void _mapUserPrivileges(Connection connection)
    throws MigrationStopException
  {
    ResultSet resultSet = null;
    Statement statement = null;

    Vector privInfoVector = null;
    String   userName = null;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_USER_PRIVILEGES));
    Vector userInfoVector = null;
    try {
      userInfoVector = _getUserInfo(connection);
    }
    catch(MigrationSQLException e) 
    {
      _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap._mapUserPrivileges(): " + e.toString());
      return ;
    }
    
    int counter = userInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      ObjectInfo tempObjectInfo = (ObjectInfo)(userInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int DBID = tempObjectInfo.getSourceDatabaseId();

      try{
        CancelOperation.isSet();

        statement = connection.createStatement();

        // Unlike the role query, this one keeps action 26. It also joins logins, so a user without
        // a login row yields no privileges.
        resultSet = statement.executeQuery(
          " select DISTINCT decode(a.protecttype,204,'GRANT_W_GRANT',205,'GRANT',206,'REVOKE'), "+  
          " decode(a.action,26,'REFERENCES',193,'SELECT',195,'INSERT',196,'DELETE',197,'UPDATE',198,'CREATE TABLE',203,'CREATE DATABASE',207,'CREATE VIEW',222,'CREATE PROCEDURE',224,'EXECUTE',228,'BACKUP DEFAULT',233,'CREATE DEFAULT',235,'BACKUP UP',236,'CREATE RULE'), "+ 
          " a.ID, c.type, a.db_id, d.name, b.name from SS2K_sysprotects a, SS2K_sysusers b, SS2K_sysobjects c, SS2K_syslogins d "+
          " where a.db_id = b.db_id "+ 
          " and a.db_id = "+DBID+
          " " +
          " and c.db_id = "+DBID+
          " "+ 
          " and c.id = a.id "+ 
          " and a.\"UID\" = "+objectID +                 
          " "+
          " and a.\"UID\" = b.\"UID\" "+
          " and d.\"SID\" = b.\"SID\" ");

        privInfoVector = new Vector();
        PrivInfo privInfo;
        String loginName ="";
        while(resultSet.next())
        {
          loginName = resultSet.getString(6);
          userName = resultSet.getString(7);

          // guest is matched ignoring case and keeps its user name, because the privileges of any
          // other user are granted under its login name.
          if(userName.equalsIgnoreCase("guest"))
            privInfo = new PrivInfo(resultSet.getString(1), resultSet.getString(2), resultSet.getInt(3), resultSet.getString(4), resultSet.getInt(5), userName);
          else
            privInfo = new PrivInfo(resultSet.getString(1), resultSet.getString(2), resultSet.getInt(3), resultSet.getString(4), resultSet.getInt(5), loginName);

          privInfoVector.addElement(privInfo);
        }

        // A user with no privilege rows causes no insert call.
        if(privInfoVector.size()  > 0) 
        {
          // a."UID" is fixed in the query, so every row has the same user name and userName is
          // consistent for the whole batch.
          _oracleModel.insertUserPrivileges(privInfoVector, userName, _typeMappings, DBID);
          privInfoVector.removeAllElements();
        }

        resultSet.close();
        statement.close();
      }
      catch (SQLException e)
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapUserPrivileges(): " + objectID + ", " + e.getMessage());
      }
      catch (MigrationSQLException e)
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapUserPrivileges(): " + userName + "; " + e.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(statement!= null) 
            statement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.USER_PRIVILEGES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_USER_PRIVILEGES_MAPPED), _oracleModel.getprivsGranted(),
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_USER_PRIVILEGES_NOT_MAPPED), _oracleModel.getprivsNotGranted(),
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PRIVILEGES));
  }

  /**
   * Asks the model to add dependencies for the current project; a model failure logs the
   * not-mapped message and the run goes on.
   */
  private void _addDependencies()
     throws MigrationStopException
  {
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_DEPENDENCIES));
    try {
      _oracleModel.addDependencies(_projectId);
      _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.DEPENDENCIES_MAPPED));
    }
    catch(MigrationSQLException e)
    {
      _writeErrorLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.DEPENDENCIES_NOT_MAPPED));
    }
  }

  private void _writeInfoLog(String message)
  {
    _logService.writeInfoLog(message, 0, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }

  /**
   * Lets a caller pass its own object type and line; the other helpers fix them at SCHEMA_OBJ_NONE
   * and 0.
   */
  private void _writeErrorLog(String message, String schemaObjType, int line) {
    _logService.writeErrorLog(message, 1, 0, schemaObjType, line);
  }

  private void _writeErrorLog(String message) {
    _logService.writeErrorLog(message, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }

  /**
   * SQL errors of the passes are reported through this debug channel instead of the error log.
   */
  private void _writeDebugLog(String message) {
    _logService.writeDebugLog(message, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }

  /**
   * Used for the cycle warning, whose details are printed to standard output.
   */
  private void _writeWarningLog(String message) {
    _logService.writeWarningLog(message, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }
}
