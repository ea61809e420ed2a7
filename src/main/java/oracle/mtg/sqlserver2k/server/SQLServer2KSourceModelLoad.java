/*
 * Copies a source database's system catalog tables into repository tables and later empties them
 * again. loadSourceModel reads MTG_SOURCE_LOAD rows for the project's database type. It first
 * loads the single-copy tables (MULTIPLE = 'N') under id 1, then, for each requested database, the
 * per-database tables (MULTIPLE = 'Y') under that database's id. Each batch goes to
 * SQLServer2KSourceModel.populateSourceModel, and indexes on the loaded tables are built at the
 * end. truncateSourceModel clears phase logs, the model and each database's index-key store, drops
 * the same indexes and empties the single-copy tables. Both methods use the database type read
 * once by the constructor, and both release the repository connection they borrow on success and
 * in their catch blocks.
 */
package oracle.mtg.sqlserver2k.server;

import java.sql.Connection;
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
import oracle.mtg.migration.MigrationSourceModelException;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.Project;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationServer.SourceModelTable;
import oracle.mtg.sqlserver2k.ui.SQLServer2KCaptureWizard;

/**
 * The resource keys used unqualified below, such as LOADING_SOURCE_MODEL and FAILED_TO_TRUNCATE,
 * are not declared in this class and come from the ResConsts interface.
 */
public class SQLServer2KSourceModelLoad implements ResConsts
{
 private ServiceAccess  m_serviceAccess        ;
 /**
  * Shared by all instances and loaded when the class initialises; every log line and exception
  * message below is looked up here by key.
  */
 static  ResourceBundle res                    = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");
 private LoggingImpl    m_logService           ;
 private Project        m_projectService       ;
 private DatabaseAccess m_dbAccess             ;
 /**
  * Database type of the current project, set once in the constructor; every MTG_SOURCE_LOAD query
  * filters on it, and it is passed to both populateSourceModel and truncateSourceModel.
  */
 private int            _dbType                ;
    
 public SQLServer2KSourceModelLoad(ServiceAccess sa)
 {
    m_serviceAccess  = sa;
    m_logService     = sa.getLoggingService();
    m_dbAccess       = sa.getDatabaseAccess();
    m_projectService = sa.getProjectService(); 
    
    try
    {
       // If reading the project info throws, the error is only printed and _dbType keeps its
       // default 0, so later queries select the rows for DB_TYPE = 0.
       _dbType = m_projectService.getProjectInfo().dbtype;
    }
    catch(Exception mpe)
    {
       System.out.println("SQLServer2KSourceModelLoad.constructor(): "+mpe.toString());
    }
 }

 /** Delegates to {@link #loadSourceModel(Attribute[])}
  */
 public void loadSourceModel( Attribute ca )
                  throws MigrationStopException
                       , MigrationSourceModelException
 {
    // Wrapping the single attribute in a one-element array lets both overloads share the same
    // loading path.
    Attribute [] ca2 = new Attribute[1];
    ca2[0] = ca;
    loadSourceModel(ca2);
 }

 /** Actual load loadSourceModel() (see {@link #loadSourceModel(Attribute)}).
  * Loads the master tables first, then the per-database tables of each given database.
  */
 public void loadSourceModel( Attribute [] ca)
                  throws MigrationStopException
                       , MigrationSourceModelException

 {
    // sourceModel copies the listed tables, ss2kService supplies the source connection, and the
    // wizard object is only handed on to populateSourceModel.
    SQLServer2KSourceModel       sourceModel   = new SQLServer2KSourceModel(m_logService, m_serviceAccess);
    SQLServer2KServiceImpl       ss2kService   = SQLServer2KServiceLocator.getServiceInstance(m_serviceAccess);
    SQLServer2KCaptureWizard     w             = new SQLServer2KCaptureWizard();
    Statement                    stmt          = null;
    Statement                    stmt2         = null;
    Connection                   conn          = null;
    Connection                   ss2000Conn    = null;
    Vector                       tableVector   = null;
    int                          dbId          = 0;
    int                          cnt           = 0;
    ResultSet                    rs            = null;

    String                       table         = null;
    
    String                       sourceTable   = null;
    String                       oracleTable   = null;

    // A null array throws NullPointerException here, before any connection is taken; an empty
    // array loads only the single-copy tables and then builds the indexes.
    cnt = ca.length;
    try
    {
      
       // The cancel flag is checked before any work, again for each single-copy row and for each
       // database, so a stop request can end the load between steps.
       CancelOperation.isSet();

       m_projectService.getProjectId();
       // The repository connection is held for the whole load and must be returned through
       // releaseRepositoryConnection on every exit path below.
       conn  = m_dbAccess.getRepositoryConnection();

       // The source connection is taken here and released together with the repository connection
       // on success and in each catch.
       ss2000Conn = ss2kService.getSourceConnection();
       stmt       = conn.createStatement();

       //load the master tables...
       tableVector = new Vector();
       
       // Single-copy rows (MULTIPLE = 'N') pair a source system table with its repository table;
       // _dbType is an int, so it is concatenated into the query without quotes.
       rs = stmt.executeQuery("SELECT SOURCE_SYS_TABLE, ORACLE_SYS_TABLE "  +
                           " FROM MTG_SOURCE_LOAD" + 
                           " WHERE DB_TYPE = " + _dbType    +
                           " AND MULTIPLE = 'N'" );
       while (rs.next())
       {
          CancelOperation.isSet();
          sourceTable = rs.getString("SOURCE_SYS_TABLE");
          oracleTable = rs.getString("ORACLE_SYS_TABLE");
          // Each row becomes one source-to-repository table pair, and the whole list is loaded in
          // a single populateSourceModel call.
          tableVector.addElement(new SourceModelTable(sourceTable, oracleTable));
         
       }
       // The result set is closed before stmt is reused for the per-database query.
       rs.close();

       _writeLoadingLog(res.getString(LOADING_SOURCE_MODEL));
          
       _writeLoadingLog(res.getString(LOADING_MASTER_TABLES));
      

       // The single-copy tables are always loaded under the fixed id 1, unlike the per-database
       // tables, which use each attribute's id.
       sourceModel.populateSourceModel(w, _dbType, 1, tableVector);
       // The same vector is reused for every batch, so it must be emptied here or the single-copy
       // pairs would be loaded again with the first database.
       tableVector.removeAllElements();

       _writeLoadingLog(res.getString(LOADED_MASTER_TABLES));

       for(int j=0; j < cnt; j++)
       {
           CancelOperation.isSet();
           // The attribute's value is used as the prefix of each source table name, and its id
           // becomes the id the batch is loaded under.
           table = ca[j].value;
           dbId  = ca[j].id;

           //load the source specific tables...
           rs = stmt.executeQuery("SELECT SOURCE_SYS_TABLE, ORACLE_SYS_TABLE "+
                                  " FROM MTG_SOURCE_LOAD" + 
                                  " WHERE DB_TYPE = " + _dbType    +
                                  " AND MULTIPLE = 'Y' " );
                                            
              

           // The MULTIPLE = 'Y' query runs again for each database and returns the same rows each
           // time; only the database prefix added below differs.
           while (rs.next())
           {
                // Builds a database-qualified name with an empty middle part: table "sales" and
                // SOURCE_SYS_TABLE "sysobjects" give "sales..sysobjects". The repository table
                // name is left unprefixed.
                sourceTable = table + ".." +rs.getString("SOURCE_SYS_TABLE");
                oracleTable = rs.getString("ORACLE_SYS_TABLE");
                tableVector.addElement(new SourceModelTable(sourceTable, oracleTable));
           }
           rs.close();


           _writeLoadingLog(res.getString(LOADING_SOURCE_MODEL_FOR) + table);
         

           // Each database's tables are loaded under that database's own id, so several databases
           // can share the same repository tables.
           sourceModel.populateSourceModel(w, _dbType, dbId, tableVector);
           // The vector is emptied so the next database starts with an empty batch.
           tableVector.removeAllElements();
	       
           // Logs one completion line per database, with the database name placed before the
           // localised message.
           m_logService.writeInfoLog( table + " " +
                                 res.getString(SOURCE_MODEL_LOADED), 0, 0, 
                                 0, Logging.SCHEMA_OBJ_NONE,
                                 0);
         	    
        }
        // The query statement is closed before index creation, which opens its own statement on
        // the same connection.
        stmt.close();

        // Indexes are created once, after every table is loaded. Failures there are only printed
        // and never reach this method's callers.
        sourceModelIndexCreate(conn);

       _writeLoadingLog(res.getString(SOURCE_MODEL_LOADED));

       // Success path: both connections are handed back before returning.
       m_dbAccess.releaseRepositoryConnection(conn);
       ss2kService.releaseSourceConnection( ss2000Conn );
   }
   catch (MigrationStopException mso)
   {
       // A stop is passed on unchanged, but the statements are closed and both connections
       // released first.
       try
       {
           if (stmt != null) 
              stmt.close();
       }
       catch (SQLException e)
       {
           // Close failures are ignored so that the connections below are still released.
           ;
       }
       try
       {
           if (stmt2 != null) 
              stmt2.close();
       }
       catch (SQLException e)
       {
           ;
       }
       m_dbAccess.releaseRepositoryConnection(conn);
       ss2kService.releaseSourceConnection( ss2000Conn );
       throw mso;

   }
   catch (MigrationException e)
   {
       // Any other migration failure is wrapped in MigrationSourceModelException, using the
       // localised FAILED_TO_LOAD_SOURCE text followed by the cause's toString().
       try
       {
           if (stmt != null) 
              stmt.close();
       }
       catch (SQLException e1)
       {
           ;
       }
       try
       {
           if (stmt2 != null) 
              stmt2.close();
       }
       catch (SQLException e1)
       {
           ;
       }
       m_dbAccess.releaseRepositoryConnection(conn);
       ss2kService.releaseSourceConnection( ss2000Conn );
       throw new MigrationSourceModelException(
               res.getString(FAILED_TO_LOAD_SOURCE) + e.toString());
   }
   catch (SQLException sqle)
   {
       // SQL errors get the same cleanup and are wrapped the same way, but only the driver's
       // message text is appended.
       try
       {
           if (stmt != null) 
              stmt.close();
       }
       catch (SQLException e1)
       {
           ;
       }
       try
       {
           if (stmt2 != null) 
              stmt2.close();
       }
       catch (SQLException e1)
       {
           ;
       }
       m_dbAccess.releaseRepositoryConnection(conn);
       ss2kService.releaseSourceConnection( ss2000Conn );
       throw new MigrationSourceModelException(
               res.getString(FAILED_TO_LOAD_SOURCE) + sqle.getMessage());
   }

 } 

 /**
  * Drops, one by one, the indexes that sourceModelIndexCreate builds, so the two name lists must
  * stay in step. Failures are only printed and never thrown, so a missing index does not stop the
  * truncate that calls this.
  */
 private void sourceModelIndexDrop(Connection con)
 {
    Statement    stmt1 = null;
    String       cmd = null;
    Vector       vec = new Vector();

   try 
   {
       stmt1 = con.createStatement();

       vec.addElement("DROP INDEX SS2K_syslogins_sid"); 

       vec.addElement("DROP INDEX SS2K_sysdatabases_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysdatabases_name"); 
       vec.addElement("DROP INDEX SS2K_sysdatabases_dbid"); 

       vec.addElement("DROP INDEX SS2K_sysusers_uid"); 
       vec.addElement("DROP INDEX SS2K_sysusers_gid"); 
       vec.addElement("DROP INDEX SS2K_sysusers_db_id"); 

       vec.addElement("DROP INDEX SS2K_permissions_db_id"); 
       vec.addElement("DROP INDEX SS2K_permissions_id"); 

       vec.addElement("DROP INDEX SS2K_sysprotects_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysprotects_id"); 
       vec.addElement("DROP INDEX SS2K_sysprotects_uid"); 
       vec.addElement("DROP INDEX SS2K_sysprotects_action"); 
       vec.addElement("DROP INDEX SS2K_sysprotects_protecttype"); 

       vec.addElement("DROP INDEX SS2K_sysobj_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysobj_id"); 
       vec.addElement("DROP INDEX SS2K_sysobj_xtype"); 
       vec.addElement("DROP INDEX SS2K_sysobj_name"); 
       vec.addElement("DROP INDEX SS2K_sysobj_uid"); 

       vec.addElement("DROP INDEX SS2K_syscol_id"); 
       vec.addElement("DROP INDEX SS2K_syscol_db_id"); 

       vec.addElement("DROP INDEX SS2K_systypes_xutype"); 
       vec.addElement("DROP INDEX SS2K_systypes_db_id"); 
       vec.addElement("DROP INDEX SS2K_systypes_name"); 

       vec.addElement("DROP INDEX SS2K_sysindex_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysindex_id"); 
       vec.addElement("DROP INDEX SS2K_sysindex_indid"); 

       vec.addElement("DROP INDEX SS2K_sysindexkeys_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysindexkeys_id"); 
       vec.addElement("DROP INDEX SS2K_sysindexkeys_indid"); 

       vec.addElement("DROP INDEX SS2K_sysreferences_rkeyid");  
       vec.addElement("DROP INDEX SS2K_sysreferences_fkeyid");  
       vec.addElement("DROP INDEX SS2K_sysreferences_constid"); 
       vec.addElement("DROP INDEX SS2K_sysreferences_db_id"); 

       vec.addElement("DROP INDEX SS2K_sysconstraints_constid"); 
       vec.addElement("DROP INDEX SS2K_sysconstraints_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysconstraints_id"); 

       vec.addElement("DROP INDEX SS2K_syscomments_dbid"); 
       vec.addElement("DROP INDEX SS2K_syscomments_id"); 
       vec.addElement("DROP INDEX SS2K_syscomments_colid"); 

       vec.addElement("DROP INDEX SS2K_sysfiles_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysfiles_fileid"); 

       vec.addElement("DROP INDEX SS2K_sysmembers_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysmembers_memberuid"); 
       vec.addElement("DROP INDEX SS2K_sysmembers_groupuid"); 

       vec.addElement("DROP INDEX SS2K_sysforeignkeys_db_id"); 
       vec.addElement("DROP INDEX SS2K_sysforeignkeys_constid"); 
       vec.addElement("DROP INDEX SS2K_sysforeignkeys_fkeyid"); 
       vec.addElement("DROP INDEX SS2K_sysforeignkeys_rkeyid"); 

       // Each DROP runs on its own, so one failure does not prevent the remaining drops.
       for (Enumeration e = vec.elements() ; e.hasMoreElements() ;)
       {
           cmd = (String) e.nextElement();
           try
           {
              stmt1.execute(cmd);
           } 
           catch(SQLException sqle)
           {
              // Printing and continuing means an index that does not exist, for example before the
              // first load, leaves the rest of the list unaffected.
              System.out.println(sqle.toString());
           }
       }

       stmt1.close();
       vec.removeAllElements();
   }
   catch(SQLException sqle)
   {
      // Reached only if creating or closing the statement fails; the statement is closed if it
      // exists and the error is printed, not rethrown.
      try
      {
          if(stmt1 != null)
              stmt1.close();
      }
      catch(SQLException sqle2)
      {
          ;
      }
      System.out.println("EXCEPTION :SQLServer2KSourceModelLoad.sourceModelIndexDrop "+sqle.toString());
   }
 }




 /**
  * Builds single-column indexes on the SS2K_ repository tables, mostly on DB_ID and the id columns
  * used to look rows up. Each statement runs on its own, failures are printed and skipped, and the
  * method never throws.
  */
 private void sourceModelIndexCreate(Connection con)
 {
    Statement    stmt1 = null;
    String       cmd = null;
    Vector       vec = new Vector();

   try 
   {
       // Column names in double quotes are matched exactly as written under standard SQL quoting,
       // so they must be the upper-case names the repository tables use.
       vec.addElement("CREATE INDEX SS2K_syslogins_sid            on SS2K_syslogins (\"SID\")"); 

       vec.addElement("CREATE INDEX SS2K_sysdatabases_db_id        on SS2K_sysdatabases (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysdatabases_name         on SS2K_sysdatabases (\"NAME\")"); 
       vec.addElement("CREATE INDEX SS2K_sysdatabases_dbid         on SS2K_sysdatabases (\"DBID\")"); 

       vec.addElement("CREATE INDEX SS2K_sysusers_uid              on SS2K_sysusers (\"UID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysusers_gid              on SS2K_sysusers (\"GID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysusers_db_id            on SS2K_sysusers (\"DB_ID\")"); 

       vec.addElement("CREATE INDEX SS2K_permissions_db_id         on SS2K_syspermissions (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_permissions_id            on SS2K_syspermissions (\"ID\")"); 

       vec.addElement("CREATE INDEX SS2K_sysprotects_db_id         on SS2K_sysprotects (DB_ID)"); 
       vec.addElement("CREATE INDEX SS2K_sysprotects_id            on SS2K_sysprotects (\"ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysprotects_uid           on SS2K_sysprotects (\"UID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysprotects_action        on SS2K_sysprotects (\"ACTION\")"); 
       vec.addElement("CREATE INDEX SS2K_sysprotects_protecttype   on SS2K_sysprotects (\"PROTECTTYPE\")"); 

       vec.addElement("CREATE INDEX SS2K_sysobj_db_id              on SS2K_sysobjects (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysobj_id                 on SS2K_sysobjects (\"ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysobj_name               on SS2K_sysobjects (\"NAME\")"); 
       vec.addElement("CREATE INDEX SS2K_sysobj_xtype              on SS2K_sysobjects (\"XTYPE\")"); 
       vec.addElement("CREATE INDEX SS2K_sysobj_uid                on SS2K_sysobjects (\"UID\")"); 

       vec.addElement("CREATE INDEX SS2K_syscol_id                 on SS2K_syscolumns (\"ID\")"); 
       vec.addElement("CREATE INDEX SS2K_syscol_db_id              on SS2K_syscolumns (\"DB_ID\")"); 

       vec.addElement("CREATE INDEX SS2K_systypes_xutype           on SS2K_systypes (\"XUSERTYPE\")"); 
       vec.addElement("CREATE INDEX SS2K_systypes_db_id            on SS2K_systypes (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_systypes_name             on SS2K_systypes (\"NAME\")"); 

       vec.addElement("CREATE INDEX SS2K_sysindex_db_id            on SS2K_sysindexes (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysindex_id               on SS2K_sysindexes (\"ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysindex_indid            on SS2K_sysindexes (\"INDID\")"); 

       vec.addElement("CREATE INDEX SS2K_sysindexkeys_db_id        on SS2K_sysindexkeys (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysindexkeys_id           on SS2K_sysindexkeys (\"ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysindexkeys_indid        on SS2K_sysindexkeys (\"INDID\")"); 
       
       vec.addElement("CREATE INDEX SS2K_sysreferences_rkeyid      on SS2K_sysreferences (\"RKEYID\")");  
       vec.addElement("CREATE INDEX SS2K_sysreferences_Fkeyid      on SS2K_sysreferences (\"FKEYID\")");  
       vec.addElement("CREATE INDEX SS2K_sysreferences_constid     on SS2K_sysreferences (\"CONSTID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysreferences_db_id       on SS2K_sysreferences (\"DB_ID\")"); 

       vec.addElement("CREATE INDEX SS2K_sysconstraints_constid    on SS2K_sysconstraints (\"CONSTID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysconstraints_db_id      on SS2K_sysconstraints (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysconstraints_id         on SS2K_sysconstraints (\"ID\")"); 

       vec.addElement("CREATE INDEX SS2K_syscomments_dbid          on SS2K_syscomments (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_syscomments_id            on SS2K_syscomments (\"ID\")"); 
       vec.addElement("CREATE INDEX SS2K_syscomments_colid         on SS2K_syscomments (\"COLID\")"); 

       vec.addElement("CREATE INDEX SS2K_sysfiles_db_id            on SS2K_sysfiles (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysfiles_fileid           on SS2K_sysfiles (\"FILEID\")"); 

       vec.addElement("CREATE INDEX SS2K_sysmembers_db_id          on SS2K_sysmembers (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysmembers_memberuid      on SS2K_sysmembers (\"MEMBERUID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysmembers_groupuid       on SS2K_sysmembers (\"GROUPUID\")"); 

       vec.addElement("CREATE INDEX SS2K_sysforeignkeys_db_id      on SS2K_sysforeignkeys (\"DB_ID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysforeignkeys_constid    on SS2K_sysforeignkeys (\"CONSTID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysforeignkeys_fkeyid     on SS2K_sysforeignkeys (\"FKEYID\")"); 
       vec.addElement("CREATE INDEX SS2K_sysforeignkeys_rkeyid     on SS2K_sysforeignkeys (\"RKEYID\")"); 

       // The statement is opened only after the full command list is built and is shared by all
       // the CREATE commands.
       stmt1 = con.createStatement();
       for (Enumeration e = vec.elements() ; e.hasMoreElements() ;)
       {
           cmd = (String) e.nextElement();
           try
           {
              stmt1.execute(cmd);
           } 
           catch(SQLException sqle)
           {
              // A failing CREATE, such as one for an index that already exists, is printed and the
              // loop moves on to the next command.
              System.out.println(sqle.toString());
           }
       }

       stmt1.close();
       vec.removeAllElements();
   }
   catch(SQLException sqle)
   {
      try
      {
          if(stmt1 != null)
              stmt1.close();
      }
      catch(SQLException sqle2)
      {
          ;
      }
      System.out.println("EXCEPTION :SQLServer2KSourceModelLoad.sourceModelIndexCreate "+sqle.toString());
   }
 }
 
 /**
  * Writes a plain information message with every numeric argument 0 and SCHEMA_OBJ_NONE, so the
  * entry is not linked to any schema object.
  */
 private void _writeLoadingLog(String s)
 {
    m_logService.writeInfoLog(
         s, 0, 0, 
          0, Logging.SCHEMA_OBJ_NONE, 0);
 }
 
 /**
  * Clears a captured model in this order: project logs, the model's tables, each database's
  * index-key store, the indexes, then the single-copy tables.
  */
 public void truncateSourceModel( Attribute [] caa ) 
                  throws  MigrationSourceModelException
 {
    // Unlike the load path, this model object is told whether the repository is OLite, which can
    // matter to its truncate.
    SQLServer2KSourceModel  sourceModel   = new SQLServer2KSourceModel(m_logService, m_serviceAccess, 
                                                                     m_dbAccess.isRepositoryOLite());
    Statement               stmt          = null;
    Statement               tempStmt      = null;
    Connection              conn          = null;
    ResultSet               rs            = null;
    int                     cnt           = 0;
    int                     projectId     = 0;
    
    // A null array throws NullPointerException here, before the project id is read or anything is
    // deleted.
    cnt = caa.length;

    try
    {
       // If the project id cannot be read, the truncate fails before anything is deleted.
       projectId = m_projectService.getProjectId();
    }
    catch(MigrationBadIdException mbie)
    {
       // The bad-id error is printed, then rethrown with the localised FAILED_TO_TRUNCATE prefix.
       System.out.println("EXCEPTION : SQLServer2KSourceModelLoad. truncateSourceModel()" + mbie.toString());
       throw new MigrationSourceModelException(res.getString(FAILED_TO_TRUNCATE) + mbie.getMessage());
    }
    
    try
    {
       conn  = m_dbAccess.getRepositoryConnection();

       //delete all previous captured logs entries 
       m_logService.deleteCapturePhaseLogs(projectId);
       m_logService.deleteCreatePhaseLogs(projectId);
       m_logService.deleteMigrationPhaseLogs(projectId);
       
       // Empties the model's tables for this database type through the shared repository
       // connection.
       sourceModel.truncateSourceModel(conn, _dbType);

      
       for(int j=0; j < cnt; j++)
       {
          // Each attribute's id selects one database's index-key store to clear; an empty array
          // skips this step.
          SQLServer2KIndexKeyStore.truncate( conn, caa[j].id);
       }
       
      
       // Indexes are dropped before the single-copy tables are emptied; drop errors are swallowed,
       // so this step cannot abort the truncate.
       sourceModelIndexDrop(conn);
  
        m_logService.writeInfoLog(
            res.getString(SOURCE_MODEL), 0, 0, 
            0, Logging.SCHEMA_OBJ_NONE, 0);
         
       // Two statements are needed because, under JDBC, running an update on stmt would close the
       // rs that the loop below is still reading.
       stmt = conn.createStatement();
       tempStmt = conn.createStatement();
       
       /* An OLite repository gets delete instead of truncate for the master tables.
        */
       String tableCmd = null;
       // When isRepositoryOLite() is true, the single-copy tables are emptied with DELETE rather
       // than TRUNCATE TABLE.
       if(m_dbAccess.isRepositoryOLite())
           tableCmd = "delete from ";
       else
           tableCmd = "truncate table ";

       //truncate the master tables...
       rs = stmt.executeQuery("SELECT ORACLE_SYS_TABLE FROM MTG_SOURCE_LOAD" + 
                              " WHERE DB_TYPE = " + _dbType    +
                              " AND MULTIPLE = 'N'" );
       
       // Each ORACLE_SYS_TABLE value T becomes "truncate table T", or "delete from T" on OLite;
       // only the MULTIPLE = 'N' tables are emptied here.
       while (rs.next())
       {
          tempStmt.executeUpdate(tableCmd + rs.getString(1));
       }
       rs.close();
       tempStmt.close();
       stmt.close();
       
       _writeLoadingLog(res.getString(TRUNCATED_MASTER_TABLES));

       
       _writeLoadingLog(res.getString(SOURCE_MODEL));
       
        
       // The connection is only returned on success here; the catch blocks below return it on
       // failure.
       m_dbAccess.releaseRepositoryConnection(conn);
   }
   catch (SQLException sqle)
   {
       // SQL errors close whichever statements were opened, release the connection, print the
       // error and rethrow with the FAILED_TO_TRUNCATE prefix.
       try {
          if (stmt != null) stmt.close();
          if (tempStmt != null) tempStmt.close();
       } catch (SQLException e) {}
       m_dbAccess.releaseRepositoryConnection(conn);
        System.out.println("EXCEPTION :SQLServer2KSourceModelLoad.truncateSourceModel "+sqle.toString());
       throw new MigrationSourceModelException(
               res.getString(FAILED_TO_TRUNCATE) + sqle.getMessage());
   }
   catch (MigrationSQLException me)
   {
       // Migration-layer SQL errors get the same cleanup and wrapping as plain SQL errors above.
       try {
          if (stmt != null) stmt.close();
          if (tempStmt != null) tempStmt.close();
       } catch (SQLException e) {}
       m_dbAccess.releaseRepositoryConnection(conn);
       System.out.println("EXCEPTION :SQLServer2KSourceModelLoad.truncateSourceModel "+me.toString());
       throw new MigrationSourceModelException(
               res.getString(FAILED_TO_TRUNCATE) + me.getMessage());
   }
}

 
  /**
   * Updates guest entry for sysusers table in local model
   */
  private void updateSysusersForGuest( Connection conn )
                   throws MigrationSQLException
  {
        
      Statement              stmt              = null;
        
        
      try
      {
       stmt = conn.createStatement();

       // Case-insensitively copies the sid of the login named guest into the user named guest.
       // With no such login the scalar subquery yields NULL, so sid becomes NULL. With more than
       // one match the subquery fails and the error reaches the catch below.
       stmt.executeUpdate("update sysusers set sid = (select sid from syslogins where lower(name) = 'guest') " +
                          "where lower(name) = 'guest'");
        
       stmt.close();
      }
      catch (SQLException sqle)
      {
        try
		{
		  if (stmt != null)
			stmt.close();
		}
		catch (SQLException e)
		{}
        // Failures are printed and not passed on, so callers are never told whether the guest row
        // was updated.
        System.out.println("EXCEPTION : SQLServer2KSourceModelLoad.updateSysusersForGuest() "+sqle.getMessage()); 
	  }
    }
    
}
