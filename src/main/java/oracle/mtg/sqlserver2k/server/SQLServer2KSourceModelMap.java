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
import oracle.mtg.migration.MigrationException;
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
 * Builds the Oracle model from the SS2K_ catalog tables in the repository: tablespaces, users,
 * tables, rules, checks, keys, indexes, views, triggers, procedures, roles, privileges, then
 * dependencies. Per-run state lives in instance fields, so one instance handles one mapping at a
 * time.
 */
public class SQLServer2KSourceModelMap
  implements ResConsts
{
  private static ResourceBundle sResBundle = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");
  
  private SQLServer2KServiceImpl _sqlserver2KService;
  private ServiceAccess _serviceAccess;
  private LoggingImpl _logService = null;
  private OracleModelImpl _oracleModel = null;
  private int _projectId = -1;
  private TypeMappings _typeMappings = new TypeMappings("V", "U", "P");
  Connection repConnHolder = null;
  /**
   * Procedures still waiting to be mapped, in the order they will be taken. Shared with the nested
   * mapStoredProcedure calls.
   */
  Vector pickList = null;
  boolean rethrowHolder;
  /**
   * Running totals for the procedure summary. They are never reset, so repeated calls on one
   * instance keep adding to them.
   */
  int proceduresMapped = 0;
  int proceduresNotMapped = 0;
  private SQLServer2KParserIntelligence _parserIntelligence = null;
  /**
   * Stack of source ids of the procedures whose parse is in progress, innermost last. It lets a
   * cyclic reference be detected.
   */
  Vector procsInMemory = new Vector();
  /**
   * When true, views, triggers and procedures keep the same parser intelligence between calls, and
   * procedure mapping ends with fixTempTables.
   */
  public boolean m_fullMap = false;
  private static final int _sSQL_SERVER_ROLE_DOMAIN = 16384; 
  private static final int _sUNIQUE_INDEX = 2; 
  
  public SQLServer2KSourceModelMap(ServiceAccess paramServiceAccess)
  {
    _serviceAccess = paramServiceAccess;
    _logService = paramServiceAccess.getLoggingService();
    _oracleModel = paramServiceAccess.getOracleModelService();
    _sqlserver2KService = 
      SQLServer2KServiceLocator.getServiceInstance(paramServiceAccess);
  }

  /**
   * -1 until mapSourceModel runs. The partial map methods refresh it from the project service.
   */
  public int getProjectID() {
    return _projectId;
  }

  /**
   * Null outside a full mapping, except while a partial view, trigger or procedure call is
   * running.
   */
  public SQLServer2KParserIntelligence getParserIntelligence() {
    return _parserIntelligence;
  }

  /**
   * Maps the whole source model for project paramInt. The order matters: tables come before rules,
   * checks, keys and indexes, and those come before views, triggers and procedures, which are
   * parsed against what is already in the model. Roles, privileges and dependencies come last.
   */
  public final void mapSourceModel(int paramInt)
    throws MigrationBadIdException, MigrationStopException, MigrationSourceModelMapException
  {
    ResultSet localResultSet1 = null;
    Statement repositoryStatement = null;
    _projectId = paramInt;
    Vector tempObjectInfoVector = null;
    Connection connection = null;

    tempObjectInfoVector = new Vector();
    DatabaseAccess databaseAccess = _serviceAccess.getDatabaseAccess();
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_MAPPED));
    // Must be set before the view, trigger and procedure passes so that they share one parser
    // intelligence and the procedure pass ends with fixTempTables.
    m_fullMap = true;
    try
    {
      CancelOperation.isSet();
      _serviceAccess.getProjectService();
      connection = databaseAccess.getRepositoryConnection();       
      repositoryStatement = connection.createStatement();

      // Tablespaces are mapped once per source database, so only the database id is filled in and
      // the object id is 0.
      localResultSet1 =  repositoryStatement.executeQuery ("SELECT DISTINCT(db_id) from SS2K_sysusers");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(0, localResultSet1.getInt(1)));
      }
      localResultSet1.close();

      _mapTablespaces(connection, tempObjectInfoVector);

      tempObjectInfoVector.removeAllElements();
      /* get userInfo from SS2K_sysusers where uid < 16384 and uid > 0 */
      localResultSet1 =  repositoryStatement.executeQuery("SELECT a.\"UID\", a.\"DB_ID\"" + " FROM SS2K_sysusers a" +" WHERE a.\"UID\" > 0"+" AND a.\"UID\" < " + 16384);
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();

      _mapUsers(connection, tempObjectInfoVector);

      tempObjectInfoVector.removeAllElements();
      localResultSet1 =  repositoryStatement.executeQuery(""+
                          " SELECT a.\"ID\", a.\"DB_ID\"  from SS2K_sysobjects a "+
                          "where a.\"XTYPE\" = 'U'");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();
      
      _mapTables(connection, tempObjectInfoVector);

      // Rules are found through the DOMAIN of the table columns, so this pass reuses the table
      // list that was just built.
      _mapRules(connection, tempObjectInfoVector);

      tempObjectInfoVector.removeAllElements();
      localResultSet1 =  repositoryStatement.executeQuery(
                              "SELECT  a.\"ID\", a.\"DB_ID\"  "+
                              "FROM    SS2K_sysobjects a  "+
                              "WHERE   a.\"XTYPE\" = 'C' ");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();
      
      _mapCheckConstraints(connection, tempObjectInfoVector);

      tempObjectInfoVector.removeAllElements();
      
      // Picks the K constraints whose index of the same name, in the same database, belongs to a
      // table or a view.
      localResultSet1 =  repositoryStatement.executeQuery(
                              " SELECT   a.\"ID\", a.\"DB_ID\" "+
                              " FROM SS2K_sysobjects a, SS2K_sysindexes i, SS2K_sysobjects b "+
                              " WHERE a.\"TYPE\" = 'K'  "+
                              "  and i.name = a.name "+
                              "      and i.DB_ID = a.DB_ID "+ 
                              "    and i.id = b.id "+
                              "          and i.DB_ID = b.DB_ID " +  
                              "    and b.xtype IN ('U', 'V') ");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();

      _mapPrimaryKeys(connection, tempObjectInfoVector);
      
      tempObjectInfoVector.removeAllElements();
      
      localResultSet1 = repositoryStatement.executeQuery(
                              " SELECT  a.\"ID\", a.\"DB_ID\" "+
                              " FROM    SS2K_sysobjects a "+
                              " WHERE   a.\"XTYPE\" = 'F' ");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();

      _mapForeignKeys(connection, tempObjectInfoVector);
      
      tempObjectInfoVector.removeAllElements();

      localResultSet1 = repositoryStatement.executeQuery(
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
      while(localResultSet1.next()) { 
          String indexName = localResultSet1.getString(3);
          int indexDbId = localResultSet1.getInt(4);
          tempStatement.setString(1, indexName);
          tempStatement.setInt(2, indexDbId);
          checkResultSet = tempStatement.executeQuery();
          // Only indexes with no K constraint of the same name in their database are kept.
          if(!checkResultSet.next()) 
            tempObjectInfoVector.addElement(new IndexInfo(localResultSet1.getInt(1), localResultSet1.getInt(2), localResultSet1.getString(3), localResultSet1.getInt(4), localResultSet1.getInt(5), localResultSet1.getString(6), localResultSet1.getString(7), localResultSet1.getString(8)));
          checkResultSet.close();
      }
      tempStatement.close();
      localResultSet1.close();
      
      _mapIndices(connection, tempObjectInfoVector);
      
      tempObjectInfoVector.removeAllElements();
    
      // Created after tables, keys and indexes are in the model and shared by the view, trigger
      // and procedure passes below.
      _parserIntelligence = 
        new SQLServer2KParserIntelligence(_serviceAccess);
    
      localResultSet1 =  repositoryStatement.executeQuery(
                              "SELECT a.\"ID\", a.\"DB_ID\" "+
                              " FROM SS2K_sysobjects a " +              
                              " WHERE a.\"XTYPE\" = 'V' " +
                              " AND a.category = 0");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();
      // With the flag false, each pass logs and counts its own failures and moves on to the next
      // object.
      mapViews(connection, tempObjectInfoVector, false);

      tempObjectInfoVector.removeAllElements();
      
      localResultSet1 = repositoryStatement.executeQuery(
                               " SELECT  a.\"ID\", a.\"DB_ID\" "+
                               " FROM    SS2K_sysobjects a "+
                               " WHERE   a.\"XTYPE\" = 'TR' "+
                               " AND a.category = 0");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();

      mapTriggers(connection, tempObjectInfoVector, false);

      tempObjectInfoVector.removeAllElements();
      
      localResultSet1 = repositoryStatement.executeQuery(
                               " SELECT   a.\"ID\", a.\"DB_ID\" "+
                               " FROM    SS2K_sysobjects a "+
                               " WHERE   ( a.\"XTYPE\" = 'P' OR a.\"XTYPE\" = 'FN') "+
                               " AND a.category = 0");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();
      
      mapStoredProcedures(connection, tempObjectInfoVector, false);

      tempObjectInfoVector.removeAllElements();

      // Dropped once the procedure pass is finished, so a later partial call builds a fresh
      // instance and drops it again.
      _parserIntelligence = null;
      m_fullMap = false;
      
      localResultSet1 = repositoryStatement.executeQuery(
                              "SELECT u.\"UID\", u.db_id FROM SS2K_sysusers u "+
                              " WHERE u.issqlrole = 1");
      while(localResultSet1.next()) {
        tempObjectInfoVector.addElement(new ObjectInfo(localResultSet1.getInt(1), localResultSet1.getInt(2)));
      }
      localResultSet1.close();
      
      _mapRoles(connection, tempObjectInfoVector);
      tempObjectInfoVector.removeAllElements();

      _mapUserPrivileges(connection);
    
      _addDependencies();
      
      repositoryStatement.close();
      databaseAccess.releaseRepositoryConnection(connection);
    }
    catch (SQLException localSQLException)
    {
      try {
        if(repositoryStatement!= null) 
          repositoryStatement.close();
      }catch(SQLException e1){;}

      databaseAccess.releaseRepositoryConnection(connection);

      throw new MigrationSourceModelMapException(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_NOT_MAPPED) + localSQLException.getMessage());
    }
    catch (MigrationSQLException localMigrationSQLException) 
    {
      try {
        if(repositoryStatement!= null) 
          repositoryStatement.close();
      }catch(SQLException e1){;}

      databaseAccess.releaseRepositoryConnection(connection);
      throw new MigrationSourceModelMapException(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_NOT_MAPPED) + localMigrationSQLException.getMessage());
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
   * Maps every procedure and function on procInfoVector and drains it. The connection, the list
   * and the rethrow flag are kept in fields because the parser gets this object and calls
   * mapStoredProcedure for each procedure it meets. Those nested calls take their entries from the
   * same list, so a procedure a parser call has already mapped is never parsed twice. The caller's
   * vector is empty when this returns normally.
   */
  public void mapStoredProcedures(Connection connection, Vector procInfoVector,
                                  boolean throwExceptionFlag)
    throws MigrationSQLException, ParseException, SQLException, MigrationBadIdException, MigrationStopException
  {
    repConnHolder = connection;
    pickList = procInfoVector;
    rethrowHolder = throwExceptionFlag;
    int numProcs = -1;
    ResultSet localResultSet = null;
    Statement localStatement = null;

    if(_parserIntelligence == null)
      _parserIntelligence = new SQLServer2KParserIntelligence(_serviceAccess);

    _projectId = _serviceAccess.getProjectService().getProjectId();

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_PROCEDURES));

    // Each pass takes the head entry. Nested mapStoredProcedure calls may remove further entries
    // during the parse, so the loop may end after fewer passes than the list held at the start.
    while(!pickList.isEmpty()) {
      ObjectInfo procInfo = getNextProcInfo();
      int i = procInfo.getSourceObjectId();
      int j = procInfo.getSourceDatabaseId();
      int oracleOwnerId = 0;
      String procName = "";
      String ownerName = "";
      String databaseName = "";
      String procText;
      try
      {
        CancelOperation.isSet();

        localStatement = repConnHolder.createStatement();

        localResultSet = localStatement.executeQuery(
                                   " SELECT DISTINCT a.\"NAME\", b.\"COLID\", f.\"NAME\", e.\"NAME\" " +
                                   "  FROM   SS2K_sysobjects a, SS2K_syscomments b, SS2K_sysusers c," +
                                   "        SS2K_sysdatabases e, SS2K_syslogins f "+
                                   " WHERE ( a.\"XTYPE\"='P' OR a.\"XTYPE\"='FN') " +
                                   " AND a.\"ID\" = b.\"ID\" " +
                                   " AND a.\"UID\" = c.\"UID\" "+
                                   "  AND f.\"SID\" = c.\"SID\" "+
                                   "  AND c.\"DB_ID\" = " + j +
                                   " AND a.\"ID\" = " + i +
                                   " AND a.\"DB_ID\" = " + j  +
                                   " AND b.\"ID\" = " + i +
                                   " AND b.\"DB_ID\" = " + j +
                                   " AND e.\"DBID\" =  " + j +
                                   " ORDER BY b.\"COLID\"");

        if (localResultSet.next())
        {
          procName = localResultSet.getString(1);
          ownerName = localResultSet.getString(3);
          databaseName = localResultSet.getString(4);
        }
        String  omwbDeclareText = "";
        // Re-executing the same Statement closes the first result set. That is acceptable here
        // because only its first row was needed.
        localResultSet = localStatement.executeQuery(
                                     "  SELECT text, colid " +
                                     " FROM   SS2K_syscomments " +
                                     " WHERE id = " + i +
                                     " AND db_id = " + j +
                                     " ORDER BY colid ");

        // Rows are concatenated in colid order to rebuild the procedure text. Two trailing
        // newlines are added before parsing.
        while(localResultSet.next())
        {  
          omwbDeclareText = omwbDeclareText + localResultSet.getString(1);
        }

        procText = omwbDeclareText + "\n\n";

        // Read before parsing so that a parse failure can still remove the dependencies recorded
        // for this owner id.
        oracleOwnerId = _oracleModel.getOracleUID();

        // Take the procedure off the pick list before parsing, as parsing may map further procedures.
        finishedProcedure();

        SQLServer2KParser parser = new SQLServer2KParser(_serviceAccess);
        
        // getBytes() uses the platform default charset to turn the text into the parser's byte
        // input.
        ParseReturnClass prc = parser.parseStoredProcedure(j, procText.getBytes(), oracleOwnerId, procName, ownerName, i, this);

        String packageName = null;
        String packageText = null;
        String procBodyText = null;

        CoreNamedText coreNamedText = prc.getPkg();
        if (coreNamedText != null)
        {
          packageName = coreNamedText.getName();

          packageText = coreNamedText.getText();
        }

        // The private part of the result must be present. Only the package part may be null, in
        // which case no package name or text is stored.
        coreNamedText = prc.getPvt();

        procBodyText = coreNamedText.getText();

        coreNamedText.getName();

        Vector ddlTextVector = prc.getDdl();

        _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_PROCEDURE_SUCCESS) + databaseName + "." + ownerName + "." + procName);

        _oracleModel.insertStoredProcedure(oracleOwnerId, i, procName, j, databaseName, ownerName, _projectId, procBodyText,
                                           packageName, packageText,
                                           ddlTextVector);

        proceduresMapped++;
        localResultSet.close();
        localStatement.close();

      }
      catch (SQLException localSQLException)
      {
        proceduresNotMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapStoredProcedures(): " + localSQLException.getMessage());
        if (rethrowHolder)
          throw localSQLException;
      }
      catch (ParseException localParseException)
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _logService.writeInfoLog( sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_PROCEDURE_FAILURE) + databaseName + "." + ownerName + "." + procName + "; " + localParseException.getMessage(), 1, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
        proceduresNotMapped++;
        // Failures while removing dependencies are ignored, so the parse error itself still
        // decides whether to rethrow.
        try {
          _serviceAccess.getDependencyService().deleteDependenciesOf(oracleOwnerId);
        }
        catch(MigrationSQLException me) {;}
        // Throw the exception only if asked by the calling method
        if (rethrowHolder)
          throw localParseException;
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        proceduresNotMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapStoredProcedures(): " + databaseName + "." + ownerName + "." +  procName + "; " + localMigrationSQLException.toString());
        if (rethrowHolder)
          throw localMigrationSQLException;
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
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
    
    // Loose temp-table references are resolved only during a full mapping, once all views,
    // triggers and procedures have been parsed against one parser intelligence. A partial call
    // drops the instance instead, and the next call builds a new one.
    if(m_fullMap ) 
    {
      _writeInfoLog("Resolving Loose Dependencies");
      _parserIntelligence.fixTempTables();
      _writeInfoLog("Successfully Resolved Loose Dependencies");
    } else {
      _parserIntelligence = null;
    }

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PROCEDURES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PROCEDURES_MAPPED), proceduresMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PROCEDURES_NOT_MAPPED),
                            proceduresNotMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PROCEDURES));

    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PACKAGES_MAPPED),
                            _oracleModel.getPackagesMapped(),
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PACKAGES_NOT_MAPPED),
                            _oracleModel.getPackagesNotMapped(),
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PACKAGES));
  }

  /**
   * Maps a procedure the parser has referenced, ahead of its turn in the pick list. Returns -1
   * when setNextProc finds nothing to map: the name is unknown, or the procedure has already left
   * the pick list. Otherwise it returns the Oracle owner id. If a failure is swallowed before that
   * id is read, it returns 0. Nested calls follow the rethrow flag of the outer
   * mapStoredProcedures call, not a flag of their own.
   */
  public int mapStoredProcedure(String procName, String ownerName, int sourceDBId)
    throws MigrationSQLException, ParseException, SQLException, MigrationBadIdException, MigrationStopException
  {
    // A false result is either a procedure that is already mapped or one that is still being
    // parsed further up this call chain. checkCyclicDependency tells the two apart by looking at
    // procsInMemory.
    if(setNextProc(procName, ownerName, sourceDBId) == false)
    {
      checkCyclicDependency(procName, ownerName, sourceDBId);
      return -1;
    }
    Statement localStatement = null;
    ResultSet localResultSet = null;
    int oracleOwnerId = 0;

    if(!pickList.isEmpty()) {
      ObjectInfo procInfo = getNextProcInfo();
      int i = procInfo.getSourceObjectId();
      int databaseId = procInfo.getSourceDatabaseId();
      String sourceObjectName = "";
      String omwbDeclareText = "";
      String sourceOwnerName = "";
      String databaseName = "";
      String plSQLText = "";
      try
      {
        CancelOperation.isSet();

        localStatement = repConnHolder.createStatement();

        localResultSet = localStatement.executeQuery(
                                   " SELECT DISTINCT a.\"NAME\", b.\"COLID\", f.\"NAME\", e.\"NAME\" " +
                                   "  FROM   SS2K_sysobjects a, SS2K_syscomments b, SS2K_sysusers c," +
                                   "        SS2K_sysdatabases e, SS2K_syslogins f "+
                                   " WHERE (a.\"XTYPE\"='P' OR a.\"XTYPE\"='FN') " +
                                   " AND a.\"ID\" = b.\"ID\" " +
                                   " AND a.\"UID\" = c.\"UID\" "+
                                   "  AND f.\"SID\" = c.\"SID\" "+
                                   "  AND c.\"DB_ID\" = " + databaseId +
                                   " AND a.\"ID\" = " + i +
                                   " AND a.\"DB_ID\" = " + databaseId  +
                                   " AND b.\"ID\" = " + i +
                                   " AND b.\"DB_ID\" = " + databaseId +
                                   " AND e.\"DBID\" =  " + databaseId +
                                   " ORDER BY b.\"COLID\"");

        if (localResultSet.next())
        {
          sourceObjectName = localResultSet.getString(1);
          sourceOwnerName = localResultSet.getString(3);
          databaseName = localResultSet.getString(4);
        }

        localResultSet = localStatement.executeQuery(
                                     "  SELECT text, colid " +
                                     " FROM   SS2K_syscomments " +
                                     " WHERE id = " + i +
                                     " AND db_id = " + databaseId +
                                     " ORDER BY colid ");

        while(localResultSet.next())
        {  
          omwbDeclareText = omwbDeclareText + localResultSet.getString(1);
        }

        plSQLText = omwbDeclareText + "\n\n";

        oracleOwnerId = _oracleModel.getOracleUID();

        // Take the procedure off the pick list before parsing, as parsing may map further procedures.
        finishedProcedure();
        
        ParseReturnClass prc = (new SQLServer2KParser(_serviceAccess)).parseStoredProcedure(databaseId, plSQLText.getBytes(), oracleOwnerId, sourceObjectName, sourceOwnerName, i, this);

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

        coreNamedText.getName();

        Vector ddlTextVector = prc.getDdl();

        _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_PROCEDURE_SUCCESS) + databaseName + "." + sourceOwnerName + "." + sourceObjectName);

        _oracleModel.insertStoredProcedure(oracleOwnerId, i, sourceObjectName, databaseId, databaseName, sourceOwnerName, _projectId, procBodyText,
                                           packageName, packageText,
                                           ddlTextVector);
        proceduresMapped++;
        localResultSet.close();
        localStatement.close();
        return oracleOwnerId;

      }
      catch (SQLException localSQLException)
      {
        proceduresNotMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapStoredProcedures(): " + localSQLException.getMessage());
        if (rethrowHolder)
          throw localSQLException; 
      }
      catch (ParseException localParseException)
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _logService.writeInfoLog( sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_PROCEDURE_FAILURE) + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + localParseException.getMessage(), 1, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
        proceduresNotMapped++;
        try  {
          _serviceAccess.getDependencyService().deleteDependenciesOf(oracleOwnerId);
        }
        catch(MigrationSQLException me) {;}
        // Throw the exception only if asked by the calling method
        if (rethrowHolder)
          throw localParseException;

      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        proceduresNotMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapStoredProcedures(): " + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + ((MigrationException)localMigrationSQLException).toString());
        if (rethrowHolder) 
          throw localMigrationSQLException;
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
      finally
      {
        // Same rule as in mapStoredProcedures: nested calls have popped their own entries, so the
        // last element belongs to this procedure.
        procsInMemory.removeElementAt(procsInMemory.size() - 1);
      }
    }
    return oracleOwnerId;
  }

  /**
   * Called when the parser refers to a procedure that is no longer on the pick list. If its id is
   * still on the procsInMemory stack, the procedures form a cycle and the whole stack is printed
   * to standard output. If the id is absent, the procedure was already mapped and nothing is
   * reported.
   */
  public void checkCyclicDependency(String name, String owner, int DBID)
  {
    int ownerId = (_parserIntelligence.getSourceOwnerID(DBID, owner));
    int procId = (_parserIntelligence.getSourceID("P", DBID, ownerId, name));

    // procsInMemory holds Integer objects, so contains() compares boxed values with equals(). An
    // unknown procedure gives -1 here, and -1 is never pushed.
    if( procsInMemory.contains(new Integer(procId)))
    {
      _writeWarningLog(("Cyclic Dependency between procedures, see errorlog"));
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
   * Removes index 0 of the pick list. It must run right after getNextProcInfo and before parsing,
   * while the current procedure is still at the head. Nested calls move other entries to the front
   * during the parse.
   */
  public void finishedProcedure()
  {
    pickList.removeElementAt(0);
  }

  /**
   * Finds the procedure by owner and name through the parser intelligence and moves its pick-list
   * entry to index 0, so the next getNextProcInfo returns it. Lookups always use type "P", even
   * for functions. Moving an element from pos to 0 only shifts the entries before pos, so the
   * enumeration still reaches each later entry exactly once. If several entries match, the last
   * one found ends up first. Returns true only if at least one entry was moved.
   */
  public boolean setNextProc(String name, String owner, int DBID)
  {
    int pos = 0;
    int ownerId = (_parserIntelligence.getSourceOwnerID(DBID, owner));
    int procId = (_parserIntelligence.getSourceID("P", DBID, ownerId, name));

    if(procId == -1) 
      return false;
    else
    {
      boolean flag = false;
      Enumeration pickEnumeration = pickList.elements();

      while (pickEnumeration.hasMoreElements())
      {
        ObjectInfo objectInfo = (ObjectInfo)pickEnumeration.nextElement();
        if( (objectInfo.getSourceDatabaseId() == DBID) && (objectInfo.getSourceObjectId() == procId) )
        {
          pickList.removeElementAt(pos);
          pickList.insertElementAt(objectInfo, 0);
          flag = true;
        }
        pos++;
      }
      return flag;
    }
  }

  /**
   * Maps each trigger in objectInfoVector, in list order. With throwFlag false, a failure is
   * logged and counted and the next trigger is still mapped.
   */
  public void mapTriggers(Connection connection, Vector objectInfoVector,
                          boolean throwFlag)
    throws MigrationSQLException, ParseException, SQLException, MigrationBadIdException, MigrationStopException
  {
    ResultSet resultSet = null;
    Statement localStatement = null;
    int i = 0;
    int j = 0;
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
        localStatement = connection.createStatement();

        resultSet = localStatement.executeQuery("SELECT DISTINCT a.\"NAME\", b.\"COLID\", f.\"NAME\", e.\"NAME\"" +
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

        resultSet = localStatement.executeQuery(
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
        
        ParseReturnClass parseResult = (new SQLServer2KParser(_serviceAccess)).parseTriggerText(DBID, triggerText, oracleOwnerId, sourceObjectName, sourceOwnerName, objectID, this);
        Vector localVector = null;

        String triggerBodyText = ((CoreNamedText)parseResult.getPvt()).getText();

        Vector ddlVector = parseResult.getDdl();
        // Only the text of each DDL entry is passed on. A null DDL vector gives a null list.
        if (ddlVector != null)
        {
          localVector = new Vector();
          Enumeration localEnumeration = ddlVector.elements();
          while (localEnumeration.hasMoreElements())
            localVector.addElement(((NamedText)localEnumeration.nextElement()).getText());
        }

        _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_TRIGGER_SUCCESS) + databaseName + "." + sourceOwnerName + "." + sourceObjectName);

        _oracleModel.insertTrigger(oracleOwnerId, objectID, sourceObjectName, databaseName, sourceOwnerName, DBID, _projectId, triggerBodyText, localVector);

        i++;
        resultSet.close();
        localStatement.close();
      }
      catch (ParseException localParseException)
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_TRIGGER_FAILURE) + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + localParseException.getMessage());
        j++;
        try  {
          _serviceAccess.getDependencyService().deleteDependenciesOf(oracleOwnerId);
        }catch(MigrationSQLException me) {;}
        // Throw the exception only if asked by the calling method
        if (throwFlag)
          throw localParseException;
      }
      catch (SQLException localSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapTriggers(): " + localSQLException.getMessage());
        if (throwFlag)
          throw localSQLException;
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapTriggers(): " + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + ((MigrationException)localMigrationSQLException).getMessage());
        if (throwFlag)
          throw localMigrationSQLException;
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    if  (!m_fullMap) {
      _parserIntelligence = null;        
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TRIGGERS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TRIGGERS_MAPPED), i,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TRIGGERS_NOT_MAPPED), j,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TRIGGERS));
  }

  /**
   * This method maps a view object
   */
  public void mapViews(Connection connection, Vector objectInfoVector,
                       boolean throwFlag)
    throws MigrationSQLException, ParseException, SQLException, MigrationBadIdException, MigrationStopException
  {
    ResultSet resultSet = null;
    Statement localStatement = null;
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
        localStatement = connection.createStatement();
        resultSet = localStatement.executeQuery(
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

        resultSet = localStatement.executeQuery(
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

        String parsedViewText = (new SQLServer2KParser(_serviceAccess)).parseViewText(DBID, viewText, oracleOwnerId, sourceObjectName, sourceOwnerName, objectID, this);

        _oracleModel.insertView(oracleOwnerId, objectID, sourceObjectName, databaseName, sourceOwnerName, DBID, _projectId, parsedViewText);

        mapped++;
        resultSet.close();
        localStatement.close();
      }
      catch (ParseException localParseException)
      {
        notMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PARSE_VIEW_FAILURE) + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + localParseException.getMessage());
        try  {
          _serviceAccess.getDependencyService().deleteDependenciesOf(oracleOwnerId);
        }catch(MigrationSQLException me) {;}
        if (throwFlag)
          throw localParseException;
      }
      catch (SQLException localSQLException)
      {
        notMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapViews(): " + localSQLException.getMessage());
        if (throwFlag)
          throw localSQLException;
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        notMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapViews(): " + databaseName + "." + sourceOwnerName + "." + sourceObjectName + "; " + ((MigrationException)localMigrationSQLException).toString());
        if (throwFlag)
          throw localMigrationSQLException;
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    if  (!m_fullMap) {
      _parserIntelligence = null;        
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.VIEWS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_VIEWS_MAPPED), mapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_VIEWS_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.VIEWS));
  }

  /**
   * One tablespace per source database, named after the database. Its size is the sum of the SIZE
   * of all its files. A database with no file rows is still inserted, with a null name and size 0.
   */
  private void _mapTablespaces(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    ResultSet localResultSet = null;
    Statement localStatement = null;
    int i = 0;
    int j = 0;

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
        localStatement = connection.createStatement();

        localResultSet = localStatement.executeQuery(
            " SELECT a.\"NAME\", a.\"SIZE\", b.\"NAME\" " +
            " FROM SS2K_sysfiles a, SS2K_sysdatabases b" +
            " WHERE a.db_id = "+ databaseId + 
            " AND b.dbid = " + databaseId);
        while(localResultSet.next())
        {
          // Every row carries the same database name, so keeping the last one is enough.
          tablespaceName =  localResultSet.getString(3);
          tablespaceSize = tablespaceSize + localResultSet.getInt(2);
        }
        // sizes are in 8 KB pages; convert to MB
        int temp = (tablespaceSize * 8)/1024; 
        _oracleModel.insertTablespace(databaseId, tablespaceName, temp, "dbo", _projectId);
        i++;
        localResultSet.close();
        localStatement.close();
      }
      catch (SQLException localSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapTablespaces(): " + tablespaceName + ", " + localSQLException.getMessage());
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapTablespaces(): " + tablespaceName + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TABLESPACES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TABLESPACES_MAPPED), i,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_TABLESPACES_NOT_MAPPED), j,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.TABLESPACES));
  }

  /**
   * A user with a login is inserted under its login name. A user with no login is inserted only
   * when its name is guest. One emulation user and package is then created and counted as a mapped
   * user.
   */
  private void _mapUsers(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    ResultSet localResultSet = null;
    ObjectInfo tempObjectInfo = null;
    Statement localStatement = null;
    int i = 0;
    int j = 0;
    int databaseId = 0;
    String name1 = "";

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_USERS));

    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      databaseId = tempObjectInfo.getSourceDatabaseId();

      try{
        CancelOperation.isSet();
        localStatement = connection.createStatement();

        localResultSet = localStatement.executeQuery( 
                            "SELECT l.\"NAME\", u.\"NAME\" " +
                            " FROM SS2K_sysusers u, SS2K_syslogins l" +
                            " WHERE u.\"UID\" = " + objectID +
                            " AND u.\"DB_ID\" = " + databaseId +
                            " AND l.\"SID\"  = u.\"SID\" ");

        if(localResultSet.next()) {
          CancelOperation.isSet();
          name1 = localResultSet.getString(1);
          String name2 = localResultSet.getString(2);
          if(name1 != null) {
            // strip a domain prefix from the login name
            int tmp_i = name1.indexOf("\\"); 
            if(tmp_i != -1) 
              name1 = name1.substring(tmp_i+1);
            _oracleModel.insertUser(name1, objectID, databaseId, _projectId);
            i++;    
          }
          else {
            // name2 must be non-null when there is no login name.
            if(name2.equalsIgnoreCase("guest"))
            {
              _oracleModel.insertUser(name2, objectID, databaseId, _projectId);
              i++;
            }
          }
        }
        localResultSet.close();
        localStatement.close();
      }
      catch (SQLException localSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapUsers(): " + localSQLException.getMessage());
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapUsers(): " + name1 + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }

    // databaseId still holds the database of the last user in the list, or 0 if the list was
    // empty.
    try {
      _oracleModel.createEmulationUserAndPackage(_projectId, databaseId);
      i++;
    }
    catch(MigrationSQLException localMigrationException)
    {
      j++;
      try { 
        if(localStatement!= null) 
          localStatement.close();
      } catch(SQLException e1){;}
      _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapUsers(): " + _oracleModel.getSrcDatabaseName(databaseId) + "." + "omwb_emulation" + "; " + ((MigrationException)localMigrationException).toString());
    }

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.USERS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_USERS_MAPPED), i,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_USERS_NOT_MAPPED), j,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.USERS));
  }

  /**
   * Inserts each role with the privileges held by its uid (REFERENCES excluded) and the login
   * names of its members. Every role is owned by dbo.
   */
  private void _mapRoles(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    ResultSet localResultSet1 = null;
    ResultSet localResultSet2 = null;
    ResultSet localResultSet3 = null;
    ObjectInfo tempObjectInfo = null;
    Statement localStatement1 = null;
    Statement localStatement2 = null;

    int i = 0;
    int notMapped = 0;
    Vector privInfoVector1;
    Vector privInfoVector2;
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
        localStatement1 = connection.createStatement();
        // A second Statement is needed because statement 2 runs queries inside the loop over the
        // rows of statement 1. Running them on statement 1 would close the role rows.
        localStatement2 = connection.createStatement();
        localResultSet1 = localStatement1.executeQuery( 
                               " SELECT g.\"NAME\"  FROM SS2K_sysusers g "+ 
                               " WHERE g.\"UID\" = " + objectID + 
                               " AND g.\"DB_ID\" = " + databaseId);

        while(localResultSet1.next()) {
          roleName = localResultSet1.getString(1);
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

          String membQuery = "SELECT c.name "+
                             " FROM SS2K_sysmembers a, SS2K_sysusers b, SS2K_syslogins c " +
                             " WHERE a.memberuid = b.\"UID\" " +
                             " AND c.SID = b.SID "+
                             " AND a.db_id = b.db_id "+ 
                             " AND a.db_id = " + databaseId + " "+ 
                             " AND a.groupuid = " + objectID;

          localResultSet2 = localStatement2.executeQuery(roleQuery);
          privInfoVector1 = new Vector();
          while(localResultSet2.next())
          {  
            privInfoVector1.addElement(new PrivInfo(localResultSet2.getString(1), localResultSet2.getString(2), localResultSet2.getInt(3), localResultSet2.getString(4), localResultSet2.getInt(5), localResultSet2.getString(6)));
          }

          // Re-executing statement 2 closes the privilege result set, which has been fully read by
          // now.
          localResultSet3 = localStatement2.executeQuery(membQuery);
        
          privInfoVector2 = new Vector();
          while(localResultSet3.next())
          {  
            String temp = localResultSet3.getString(1);
            privInfoVector2.addElement(new PrivInfo(temp));
          }

          _oracleModel.insertRole(privInfoVector1, privInfoVector2, roleName, "dbo", objectID, databaseId, _projectId, _typeMappings);
          i++;
          localResultSet2.close();
          localResultSet3.close(); 
        }
        localResultSet1.close();
        localStatement1.close();
        localStatement2.close();
      }
      catch (SQLException localSQLException)
      {
        notMapped++;
        try { 
          if(localStatement1!= null) 
            localStatement1.close();
        } catch(SQLException e1){;}
        try { 
          if(localStatement2!= null) 
            localStatement2.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapRoles() " + localSQLException.getMessage());
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        notMapped++;
        try { 
          if(localStatement1!= null) 
            localStatement1.close();
        } catch(SQLException e1){;}
        try { 
          if(localStatement2!= null) 
            localStatement2.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapRoles(): " + _oracleModel.getSrcDatabaseName(databaseId) + "." + roleName + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement1!= null) 
            localStatement1.close();
        } catch(SQLException e1){;}
        try { 
          if(localStatement2!= null) 
            localStatement2.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.ROLES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_ROLES_MAPPED), i,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_ROLES_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.ROLES));
  }

  /**
   * Builds one table with all its columns, ordered by colid. The names come from the last row. If
   * no row matches, the column vector is empty and the names stay null.
   */
  private void _mapTables(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement localStatement = null;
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
        localStatement = connection.createStatement();
        ResultSet localResultSet = localStatement.executeQuery(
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

        while (localResultSet.next())
        {
          columnInfo = new ColumnInfo();
          sourceObjectName = localResultSet.getString(1);
          loginName = localResultSet.getString(14);
          String columnType = localResultSet.getString(5);
          columnInfo.setNativeColumnName(localResultSet.getString(3));
          columnInfo.setColumnOrder(localResultSet.getInt(4));
          columnInfo.setNativeColumnType(columnType);
          length = localResultSet.getInt(6);
          columnInfo.setNativeColumnLength(length);
          // For varchar the length is used as the precision. Other types take PREC.
          if(columnType.equalsIgnoreCase("varchar")) 
            columnInfo.setNativeColumnPrecision(length);
          else 
            columnInfo.setNativeColumnPrecision(localResultSet.getInt(7));

          columnInfo.setNativeColumnScale(localResultSet.getInt(8));

          if (localResultSet.getInt(9) == 16) 
            columnInfo.setStatus(0);
          else 
            columnInfo.setStatus(localResultSet.getInt(9));

          int userType = localResultSet.getInt(10);

          int xType = localResultSet.getInt(11);

          int defaultId = localResultSet.getInt(12);

          databaseName = localResultSet.getString(13);
          userName = localResultSet.getString(2);
          // Looked up for every column because the default text conversion and user-defined types
          // both need the base type name.
          String baseType =_baseType(connection, xType, databaseId);

          columnInfo.setColumnDefaultText(_columnDefault(connection, defaultId, databaseId, baseType));
          // user-defined types are mapped through their base type
          if(userType > 256) 
            columnInfo.setNativeColumnType(baseType);
          columnInfoVector.addElement(columnInfo);
        }

        localResultSet.close();
        localStatement.close();
        // Example: "sales.dbo.[orders]". Only the table name is bracketed.
        qualifiedName = databaseName + "." + userName + ".[" + sourceObjectName + "]";
        String tableDatabaseName = databaseName;
        String odbcDataSource = _sqlserver2KService.getSourceODBCDataSource();
        _oracleModel.insertTable(columnInfoVector, objectID, databaseId, sourceObjectName, qualifiedName, tableDatabaseName, loginName, odbcDataSource, _projectId);

        mapped++;
      }
      catch (SQLException localSQLException)
      {
        notMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapTables(): " + localSQLException.getMessage());
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        notMapped++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        // A missing login name gets an extra message before the generic error.
        if(loginName == null) 
          _writeErrorLog(sourceObjectName + sResBundle.getString("3504"));
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapTables(): " + qualifiedName + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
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
   * Turns column-bound rules into named check constraints named rul_<table>_<column>. A failure on
   * one column is counted, and the next column is still mapped.
   */
  private void _mapRules(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement localStatement1 = null;
    Statement localStatement2 = null;
    ObjectInfo localObjectInfo = null;
    ResultSet localResultSet = null;
    int i = 0;
    int notMapped = 0;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_RULES));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      localObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = localObjectInfo.getSourceObjectId();
      int databaseId = localObjectInfo.getSourceDatabaseId();

      try{
        CancelOperation.isSet();
        localStatement1 = connection.createStatement();
        localResultSet = localStatement1.executeQuery(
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

        while(localResultSet.next())
        {
          String tableName = localResultSet.getString(1);    
          String loginName = localResultSet.getString(2);
          String sourceColName = localResultSet.getString(3);
          int sourceColId = localResultSet.getInt(4);
          int ruleID = localResultSet.getInt(5);

          if(ruleID != 0) 
          {
            String ruleName = "rul_"+tableName + "_" + sourceColName;
            String ruleText = "";
            try {
              // A separate statement is used so that the column rows on statement 1 stay open.
              localStatement2 = connection.createStatement();
              ResultSet localResultSet2 = localStatement2.executeQuery(
                                           " SELECT \"TEXT\" FROM SS2K_syscomments " + 
                                           " WHERE db_id = " + databaseId + 
                                           " AND \"ID\" = " + ruleID );
              while(localResultSet2.next()) 
              {
                ruleText =  ruleText + localResultSet2.getString(1);
              }
              // A rule usually refers to its value through an @variable. Example: text "... AS @v
              // > 0" gives columnName "@v" and returnText "@v > 0". For column qty this becomes
              // "(qty > 0)".
              int pos = ruleText.indexOf("@");
              boolean flag = false;
              if(pos == -1) 
              { //rule may be a check constraint as a rule  
                pos = ruleText.indexOf("CHECK");
                if(pos != -1) 
                {
                  flag = true; 
                  // In the CHECK form the text starts just after the first "(" that follows CHECK.
                  // It ends one character before the first ")" anywhere in the rule.
                  pos = ruleText.indexOf("(", pos);
                  pos++;
                }
              }
               
              String columnName = ruleText.substring(pos, ruleText.indexOf(" ", pos));
              String returnText;
              if(flag)
                returnText = ruleText.substring(pos, ruleText.indexOf(")") - 1);
              else 
                returnText = ruleText.substring(pos, ruleText.length ());
            
              //Check if the text has a $ in between. 
              int tmp_i = returnText.indexOf("$");
              // Only the first "$" is removed.
              if(tmp_i != -1) 
              {
                String str1 = returnText.substring(0, tmp_i);
                String str2 = returnText.substring(tmp_i+1, returnText.length());
                returnText = str1 + str2;
              }

              /* replace all occurrence of columnName with colName */
              StringTextReplace st = new StringTextReplace();
              String modifiedText = st.replaceString(returnText, columnName, sourceColName);
              modifiedText = "(" + modifiedText + ")";
                
              ParseCheck pc = new ParseCheck();
              // Texts containing LIKE go through ParseCheck. The test is case-insensitive.
              if(modifiedText.toUpperCase().indexOf("LIKE") != -1)
                modifiedText = pc.parseString(modifiedText);

              _oracleModel.insertCheckConstraints(_projectId, ruleName, modifiedText, sourceColId, loginName, objectID, ruleID, databaseId);
              i++;
            
              localResultSet2.close();
              localStatement2.close();
            }
            catch(SQLException e) 
            {
              notMapped++;
              try { 
                if(localStatement2!= null) 
                  localStatement2.close();
              } catch(SQLException e1){;}
              _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap._mapRules(): " + e.getMessage());
            }
            catch(MigrationSQLException e) {
              notMapped++;
              try {
                if(localStatement2!= null) 
                  localStatement2.close();
              }catch(SQLException e1){;}
              _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap._mapRules(): " + _oracleModel.getSrcDatabaseName(databaseId) + "." + ruleName + "; " + ((MigrationException)e).toString());  
            }
          }
        }
        localResultSet.close();
        localStatement1.close();
      }
      catch (SQLException localSQLException)
      {
        try { 
          if(localStatement1!= null) 
            localStatement1.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapRules(): " + localSQLException.getMessage());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement1!= null) 
            localStatement1.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.RULES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_RULES_MAPPED), i,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_RULES_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.RULES));
  }

  /**
   * Returns the default text for a column, converted for Oracle, or null. Null is returned when
   * there are no comment rows, when the text contains LIKE (case-sensitive), or when it contains
   * newid. If several rows come back, only the last one counts.
   */
  private String _columnDefault(Connection connection, int objectId, int databaseId, String typeName)
    throws MigrationSQLException
  {
    String defaultText = null;
    Statement localStatement = null;

    try {
      localStatement = connection.createStatement();

      ResultSet localResultSet = localStatement.executeQuery("SELECT a.\"TEXT\" " +
                                      " FROM SS2K_syscomments a " +     
                                      " WHERE a.\"ID\" = " + objectId + " and a.\"DB_ID\" = " + databaseId);
      while (localResultSet.next())
      {
        String commentText = localResultSet.getString(1);
        int createPos = commentText.toUpperCase().indexOf("CREATE");
        int defaultPos = commentText.toUpperCase().indexOf("DEFAULT");
          
        String getDate = "getdate()";
        String sysDate = "SYSDATE";
        String newID = "newid";
        String omwbDeclareText ="";
        //If create and Default is present then take text after AS
        if( createPos != -1 && defaultPos != -1) 
        {
          // Example: "CREATE DEFAULT d AS getdate()" becomes " getdate()" after skipping the three
          // characters of " AS", then " SYSDATE" after replacement. If AS is the last thing in the
          // text, the text is kept unchanged.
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
        // Replacements are case-sensitive, so "GETDATE()" is left unchanged.
        omwbDeclareText =  _replaceString(commentText, getDate, sysDate);
        omwbDeclareText =  _replaceString(omwbDeclareText, "user_name()", "USER");
        omwbDeclareText =  _replaceString(omwbDeclareText, "suser_sname()", "USER");
        defaultText =   omwbDeclareText;

        // Binary/ Varbinary types have a 0x00 which should be replaced by '0'
        if( (typeName.equalsIgnoreCase("binary") ) ||( typeName.equalsIgnoreCase("varbinary")) )
          defaultText = _replaceString(defaultText,"0x00","'0'");
      }

      localResultSet.close();
      localStatement.close();

      if(defaultText != null) 
      {
        //Take out the sql like
        String test = new String(defaultText);
        if(test.indexOf("LIKE") == -1) 
        {
          if(test.indexOf("newid") != -1)  //newid() defaults are dropped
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
        if(localStatement!= null) 
          localStatement.close();
      } catch(SQLException e1){;}
      _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap._columnDefault() " + e.toString());
      throw new MigrationSQLException(e.toString());
    }
  }

  /**
   * Replaces every occurrence of search, from left to right. The next search starts after the
   * inserted text, so a replacement that contains search does not loop. search must not be empty.
   * A negative start index in indexOf counts as 0.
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
   * Returns the type name of the first SS2K_systypes row for xType, ordered by USERTYPE. With no
   * matching row, getString has no current row and the SQLException surfaces as
   * MigrationSQLException.
   */
  private String _baseType(Connection connection, int xType, int databaseId)
    throws MigrationSQLException
  {
    Statement localStatement = null;

    try {
      localStatement = connection.createStatement();
      ResultSet localResultSet = localStatement.executeQuery(" SELECT a.\"NAME\" " +
                                                            " FROM SS2K_systypes a " +
                                                            " WHERE a.\"XUSERTYPE\" = " + xType + 
                                                            " AND a.\"DB_ID\" = " + databaseId +
                                                            " ORDER BY a.\"USERTYPE\" ");

      localResultSet.next();
      String str = localResultSet.getString(1);
      localResultSet.close();
      localStatement.close();
      return str;
    
    }catch (SQLException localSQLException) {
      try { 
        if(localStatement!= null) 
          localStatement.close();
      } catch(SQLException e1){;}
      _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap._baseType() " + localSQLException.getMessage());
      throw new MigrationSQLException(localSQLException.getMessage());
    }
  } 

  /**
   * Maps each CHECK constraint from the first matching comment row, with [column] brackets
   * removed.
   */
  private void _mapCheckConstraints(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement localStatement = null;
    int i = 0;
    int j = 0;
    
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_CHECK_CONSTRAINTS));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      String name1 = "";
      String name2 = "";
      ObjectInfo tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int DBID = tempObjectInfo.getSourceDatabaseId();

      try 
      {
        CancelOperation.isSet();  
        localStatement = connection.createStatement();

        ResultSet localResultSet = localStatement.executeQuery(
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

        if (localResultSet.next())
        {
          CancelOperation.isSet();
          name1 = localResultSet.getString(1);
          int colID  = localResultSet.getInt(2);
          String checkClause = localResultSet.getString(3);
          name2  = localResultSet.getString(4);
          int tabID = localResultSet.getInt(5);
          ParseCheck pc = new ParseCheck();
          if(checkClause.toUpperCase().indexOf("LIKE") != -1)
            checkClause = pc.parseString(checkClause);
          //Replace column names
          ResultSet colNamesRS = localStatement.executeQuery(
                                "SELECT name  FROM SS2K_syscolumns " +
                                " WHERE db_id = " + DBID + " " +
                                " AND \"ID\" = "+ tabID);

          while(colNamesRS.next()) 
          {
            String colName = colNamesRS.getString(1);
            // Example: "([qty] > 0)" becomes "(qty > 0)" for column qty.
            checkClause = _stringReplace(checkClause, "["+colName+"]", colName);
          }
	    
          colNamesRS.close();
	
          _oracleModel.insertCheckConstraints(_projectId, name1, checkClause, colID, name2, tabID, objectID, DBID);
          i++;
        }
        localResultSet.close();
        localStatement.close();
      }
      catch (SQLException localSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapCheckConstraints(): " + localSQLException.getMessage());
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapCheckConstraints(): " + _oracleModel.getSrcDatabaseName(DBID) + "." + name2 + "." + name1 + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    } 
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.CHECK_CONSTRAINTS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_CHECK_CONSTRAINTS_MAPPED), i,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_CHECK_CONSTRAINTS_NOT_MAPPED), j,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.CHECKS));
  }
 
  //Replace all occurences
  private String _stringReplace(String origText, String _srcSeq, String _destSeq)
  {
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
   * One entry per K constraint, with its key columns in keyno order. The constraint is matched to
   * its index by name. The summary counts both primary keys and unique constraints.
   */
  private void _mapPrimaryKeys(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement localStatement = null;
    ResultSet localResultSet = null;

    String name2 = null;
    int j = 0;
    int k = 0;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_PRIMARY_KEYS));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      ObjectInfo tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int DBID = tempObjectInfo.getSourceDatabaseId();

      String name3 = null;

      try
      {
        CancelOperation.isSet();
        localStatement = connection.createStatement();

        localResultSet = localStatement.executeQuery(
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

        while (localResultSet.next())
        {
          primKeyInfo = new PrimaryKeyInfo();
          name2 = localResultSet.getString(1);
          name3 = localResultSet.getString(2);
          primKeyInfo.setColumnOrder(localResultSet.getInt(3));
          primKeyInfo.setColumnName(localResultSet.getString(4));
          tableId = localResultSet.getInt(5);
          indexId = localResultSet.getInt(6);
          primKeyCol.addElement(primKeyInfo);
        }
        localResultSet.close();
        localStatement.close();
        // With no rows, the column vector is empty and tableId and indexId are 0.
        _oracleModel.insertPrimaryKey(primKeyCol, objectID,  DBID, tableId, indexId, name2, name3, _projectId);
        k++;
      }
      catch (SQLException localSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapPrimaryKeys(): " + localSQLException.getMessage());
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapPrimaryKeys(): " + _oracleModel.getSrcDatabaseName(DBID) + "." + name3 + "." + name2 + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PRIMARY_KEYS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PRIMARY_KEYS_MAPPED), k,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_PRIMARY_KEYS_NOT_MAPPED), j,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.PRIMARY_KEYS_AND_UNIQUE_CONSTRAINTS));
  }   	

  /**
   * One foreign key per constraint, pairing referencing and referenced columns by position.
   */
  private void _mapForeignKeys(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    Statement localStatement = null;
    ResultSet localResultSet = null;

    int j = 0;
    int k = 0;
    
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_FOREIGN_KEYS));
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      String      name2 = null;
      String      name3 = null;

      ObjectInfo   tempObjectInfo = (ObjectInfo)(objectInfoVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int DBID = tempObjectInfo.getSourceDatabaseId();

      try
      {
        CancelOperation.isSet();
        localStatement = connection.createStatement();

        localResultSet = localStatement.executeQuery(
                                " select b.name, d.name, a.fkeyid, a.rkeyid, a.KEYCNT, a.FKEY1, a.FKEY2, a.FKEY3, a.FKEY4, a.FKEY5, a.FKEY6, a.FKEY7, a.FKEY8, a.FKEY9, a.FKEY10, a.FKEY11, a.FKEY12, a.FKEY13, a.FKEY14, a.FKEY15, a.FKEY16, a.RKEY1, a.RKEY2, a.RKEY3, a.RKEY4, a.RKEY5, a.RKEY6, a.RKEY7, a.RKEY8, a.RKEY9, a.RKEY10, a.RKEY11, a.RKEY12, a.RKEY13, a.RKEY14, a.RKEY15, a.RKEY16 from SS2K_sysreferences a, SS2K_sysobjects b, SS2K_sysusers c, SS2K_syslogins d where a.CONSTID = "+
                                objectID+
                                " and a.db_id = "+
                                DBID+
                                " and a.db_id = b.db_id"+
                                " and b.id = a.constid"+
                                " and a.db_id = c.db_id"+
                                " and b.\"UID\" = c.\"UID\""+
                                " and c.\"SID\" = d.\"SID\" ");

        if(localResultSet.next()) 
        {
          name2 = localResultSet.getString(1);
          name3 = localResultSet.getString(2);
          int pTblID = localResultSet.getInt(3); //FK tbl
          int prTblID = localResultSet.getInt(4);  //PK tbl
          int keyCnt = localResultSet.getInt(5);   //no of keys involved
          // Result columns 6-21 are FKEY1..FKEY16 and 22-37 are RKEY1..RKEY16. Example: keyCnt 2
          // reads columns 6 and 7 paired with 22 and 23.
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
            ffColID = localResultSet.getInt(curCount);
            frColID = localResultSet.getInt(prCurCount);
            // A separate statement is used so that localResultSet on localStatement stays open
            // across the loop.
            Statement colsStatement = connection.createStatement();
            ResultSet colsRS = colsStatement.executeQuery("select f.name, r.name "+
                                  " from  SS2K_syscolumns f, SS2K_syscolumns r "+
                                  " where r.db_id = f.db_id "+
                                  " and   f.db_id = "+DBID+
                                  " and   f.colid = "+ffColID+
                                  " and   f.id    = "+pTblID+
                                  " and   r.colid = "+frColID+
                                  " and   r.id    = "+prTblID);
                 
            // A pair whose columns are not found is skipped, and the key keeps the remaining
            // pairs.
            if(colsRS.next()) 
            {
              tempForKeys.addElement(new ForeignKeyInfo(colsRS.getString(1), colsRS.getString(2)));
            }
            curCount++;
            prCurCount++;   
            colsRS.close(); 
            colsStatement.close();
          }
               
          _oracleModel.insertForeignKey(tempForKeys, objectID, name2, name3, 
                                        pTblID, prTblID, DBID, _projectId);
          k++; 
        }
        localResultSet.close();
        localStatement.close();
      }
      catch (SQLException localSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapforeignKeys(): " + localSQLException.getMessage());
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        j++;
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapForeignKeys(): " + _oracleModel.getSrcDatabaseName(DBID) + "." + name3 + "." + name2 + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement!= null) 
            localStatement.close();
        } catch(SQLException e1){;}
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.FOREIGN_KEYS_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_FOREIGN_KEYS_MAPPED), k,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_FOREIGN_KEYS_NOT_MAPPED), j,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.FORNKEYS));
  }

  /**
   * Expects IndexInfo elements, not plain ObjectInfo. Only MigrationSQLException is counted as not
   * mapped.
   */
  private void _mapIndices(Connection connection, Vector objectInfoVector)
    throws MigrationStopException
  {
    int notMapped = 0;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_INDICES));
    int k =0;   
    int counter = objectInfoVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      IndexInfo tempObjectInfo = (IndexInfo)(objectInfoVector.elementAt(objectIndex));
      tempObjectInfo.getSourceIndexId();
      int  indexStatus = tempObjectInfo.getStatus();
      int DBID = tempObjectInfo.getSourceDatabaseId();
      String indexName = tempObjectInfo.getSourceIndexName();
      String loginName = tempObjectInfo.getLoginName();
      String  tempName = null;
      String indexCategory = new String();

      // Example: status 18 has bit 2 set (18 & 2 = 2), so the index is UNIQUE. Status 16 leaves
      // indexCategory empty.
      if((indexStatus & _sUNIQUE_INDEX) == _sUNIQUE_INDEX)
        indexCategory = "UNIQUE";

      try{
        CancelOperation.isSet();
        tempName = loginName;
        Vector colDetail =_getIndexColumnDetails(connection, tempObjectInfo);
         
        String tablespaceName = tempObjectInfo.getTablespaceName();
        _oracleModel.insertIndex(tempObjectInfo, colDetail, tempName, indexCategory, tablespaceName, _projectId);
        k++;
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        notMapped++;
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapIndices(): " + _oracleModel.getSrcDatabaseName(DBID) + "." + tempName + "." + indexName + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        throw msex;
      } 
    }
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.INDICES_MAPPED));
    _oracleModel.logSummary(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_INDICES_MAPPED), k,  
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.NO_INDICES_NOT_MAPPED), notMapped,
                            sResBundle.getString(oracle.mtg.plugin.server.ResConsts.INDICES));
  }

  /**
   * Columns come back unordered, and each KeyColumn carries its keyno for ordering.
   */
  private Vector _getIndexColumnDetails(Connection connection, IndexInfo indexInfo)
    throws MigrationSQLException
  {
    ResultSet localResultSet = null;

    Vector indexCol = new Vector();

    int tableID = indexInfo.getSourceTableId();
    int indexID = indexInfo.getSourceIndexId();
    int dbID = indexInfo.getSourceDatabaseId();
    
    Statement localStatement = null;

    try {
      localStatement = connection.createStatement();

      localResultSet = localStatement.executeQuery(
                       " SELECT a.keyno, b.name "+
                       " FROM SS2K_sysindexkeys a , SS2K_syscolumns b "+ 
                       " WHERE a.DB_ID = "+dbID + " "+
                       " AND b.db_id = a.db_id "+ 
                       " AND a.id = "+tableID+	
                       " AND b.id = a.id "+
                       " AND b.colid = a.colid "+	
                       " AND a.indid = "+ indexID);

      while (localResultSet.next())
      {
        KeyColumn localIndexColumn = new KeyColumn(localResultSet.getInt(1), localResultSet.getString(2));
        indexCol.addElement(localIndexColumn);
      }

      localResultSet.close();

      localStatement.close();

      return indexCol;
    }
    catch (SQLException localSQLException)
    {
      try { 
        if(localStatement!= null) 
          localStatement.close();
      } catch(SQLException e1){;}
      _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap._getIndexcolumnDetails(): " + localSQLException.getMessage());
      throw new MigrationSQLException(localSQLException.getMessage());
    }
  }

  /**
   * Uses the same uid range, above 0 and below 16384, as the user list built in mapSourceModel.
   */
  private Vector _getUserInfo(Connection connection)
    throws MigrationSQLException
  {
    Statement localStatement = null;
    ResultSet localResultSet = null;
    Vector objectInfoVector = new Vector();
     
    try {
      localStatement = connection.createStatement();

      localResultSet = localStatement.executeQuery(
                      " SELECT a.\"UID\", a.\"DB_ID\" "+ 
                      " FROM SS2K_sysusers a "+
                      " WHERE a.\"UID\" > 0 "+
                      " AND a.\"UID\" < " + 16384);
      while (localResultSet.next())
      {
        objectInfoVector.addElement(new ObjectInfo(localResultSet.getInt(1), localResultSet.getInt(2)));
      }
      localResultSet.close();
      localStatement.close();

      return objectInfoVector;
    }
    catch (SQLException localSQLException)
    {
      try { 
        if(localStatement!= null) 
          localStatement.close();
      } catch(SQLException e1){;}
      _writeDebugLog("SQLServer2KSourceModelMap.getUsers(): " + localSQLException.getMessage());
      throw new MigrationSQLException(localSQLException.getMessage());
    }
  }

  /**
   * Grants each user's rows in SS2K_sysprotects. A user with no rows inserts nothing. A failure on
   * one user is logged, and the next user is still processed.
   */
  private void _mapUserPrivileges(Connection connection)
    throws MigrationStopException
  {
    ResultSet localResultSet1 = null;
    Statement localStatement1 = null;

    Vector privInfoVector = null;
    String   name1 = null;

    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_USER_PRIVILEGES));
    Vector localVector = null;
    try {
      localVector = _getUserInfo(connection);
    }
    catch(MigrationSQLException localMigrationSQLException) 
    {
      _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap._mapUserPrivileges(): " + ((MigrationException)localMigrationSQLException).toString());
      return ;
    }
    
    int counter = localVector.size(); 
    for(int objectIndex = 0; objectIndex < counter; objectIndex++) 
    {
      ObjectInfo tempObjectInfo = (ObjectInfo)(localVector.elementAt(objectIndex));
      int objectID = tempObjectInfo.getSourceObjectId();
      int DBID = tempObjectInfo.getSourceDatabaseId();

      try{
        CancelOperation.isSet();

        localStatement1 = connection.createStatement();

        localResultSet1 = localStatement1.executeQuery(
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
        String name2 ="";
        while(localResultSet1.next())
        {
          name2 = localResultSet1.getString(6);
          name1 = localResultSet1.getString(7);

          // guest is granted under its user name, and every other user under its login name.
          if(name1.equalsIgnoreCase("guest"))
            privInfo = new PrivInfo(localResultSet1.getString(1), localResultSet1.getString(2), localResultSet1.getInt(3), localResultSet1.getString(4), localResultSet1.getInt(5), name1);
          else
            privInfo = new PrivInfo(localResultSet1.getString(1), localResultSet1.getString(2), localResultSet1.getInt(3), localResultSet1.getString(4), localResultSet1.getInt(5), name2);

          privInfoVector.addElement(privInfo);
        }

        if(privInfoVector.size()  > 0) 
        {
          // a."UID" is fixed in the query, so every row has the same user name and name1 is
          // consistent for the whole batch.
          _oracleModel.insertUserPrivileges(privInfoVector, name1, _typeMappings, DBID);
          privInfoVector.removeAllElements();
        }

        localResultSet1.close();
        localStatement1.close();
      }
      catch (SQLException localSQLException)
      {
        try { 
          if(localStatement1!= null) 
            localStatement1.close();
        } catch(SQLException e1){;}
        _writeDebugLog("EXCEPTION : SQLServer2KSourceModelMap.mapUserPrivileges(): " + objectID + ", " + localSQLException.getMessage());
      }
      catch (MigrationSQLException localMigrationSQLException)
      {
        try { 
          if(localStatement1!= null) 
            localStatement1.close();
        } catch(SQLException e1){;}
        _writeErrorLog("EXCEPTION : SQLServer2KSourceModelMap.mapUserPrivileges(): " + name1 + "; " + localMigrationSQLException.toString());
      }
      catch(MigrationStopException msex) 
      {
        try { 
          if(localStatement1!= null) 
            localStatement1.close();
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
   * A failure is logged and not rethrown, so mapSourceModel still finishes.
   */
  private void _addDependencies()
     throws MigrationStopException
  {
    _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.MAPPING_DEPENDENCIES));
    try {
      _oracleModel.addDependencies(_projectId);
      _writeInfoLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.DEPENDENCIES_MAPPED));
    }
    catch(MigrationSQLException localMigrationSQLException)
    {
      _writeErrorLog(sResBundle.getString(oracle.mtg.plugin.server.ResConsts.DEPENDENCIES_NOT_MAPPED));
    }
  }

  private void _writeInfoLog(String paramString)
  {
    _logService.writeInfoLog(paramString, 0, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }

  private void _writeErrorLog(String paramString1, String paramString2, int paramInt) {
    _logService.writeErrorLog(paramString1, 1, 0, paramString2, paramInt);
  }

  private void _writeErrorLog(String paramString) {
    _logService.writeErrorLog(paramString, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }

  private void _writeDebugLog(String paramString) {
    _logService.writeDebugLog(paramString, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }

  private void _writeWarningLog(String paramString) {
    _logService.writeWarningLog(paramString, 1, 0, Logging.SCHEMA_OBJ_NONE, 0);
  }
}
