/*
 * Describes a SQL Server 2000 source to a plugin host through the PluginIntegration interface. It
 * supplies fixed class names for the capture wizard, data move script, event listener and tree
 * views, a navigation tree of named nodes, and the Oracle DDL that creates, seeds and drops the
 * source model tables. Three lists describe the same seventeen source model tables in the same
 * order: the table names, the CREATE statements and the DROP statements. The dictionary mapping
 * pairs the first sixteen of those tables with SQL Server system tables, and the seventeenth, the
 * parse options table, gets its one row from the insert statements. Each method builds new arrays
 * on every call and keeps no instance state; the only shared state is the static resource bundle
 * that supplies the label, description and displayable version.
 */
package oracle.mtg.sqlserver2k;

import java.util.ResourceBundle;

import oracle.mtg.oracleModel.server.BLOB;
import oracle.mtg.oracleModel.server.CHAR;
import oracle.mtg.oracleModel.server.CLOB;
import oracle.mtg.oracleModel.server.DATE;
import oracle.mtg.oracleModel.server.FLOAT;
import oracle.mtg.oracleModel.server.LONG;
import oracle.mtg.oracleModel.server.LONG_RAW;
import oracle.mtg.oracleModel.server.NUMBER;
import oracle.mtg.oracleModel.server.OracleDataType;
import oracle.mtg.oracleModel.server.RAW;
import oracle.mtg.oracleModel.server.TIMESTAMP;
import oracle.mtg.oracleModel.server.VARCHAR2;
import oracle.mtg.plugin.server.DataTypeMapping;
import oracle.mtg.plugin.server.MenuItemInfo;
import oracle.mtg.plugin.server.PluginIntegration;
import oracle.mtg.plugin.server.PluginNotBackwardCompatibleException;
import oracle.mtg.plugin.server.TableMapping;
import oracle.mtg.plugin.server.TreeModel;
import oracle.mtg.plugin.server.TreeNode;
import oracle.mtg.sqlserver2k.server.ResConsts;

/**
 *Plugin information for SQL Server 2000: the source model tables, the source tree
 *definition, the data dictionary mappings and the data type mappings.
 *This class uses the following package list oracle.mtg.oracleModel.server ,oracle.mtg.plugin.server,oracle.mtg.sqlserver2k.server
 *java.util.ResourceBundle.
 */

public class SQLServer2K implements PluginIntegration, ResConsts 
{
	/**
	 * Plugin version reported by getVersion, and the only stored model version that
	 * getUpgradeStatements accepts; changing it makes a source model built under the old value
	 * fail that check.
	 */
	private static final int VERSION = 92010; 
	private static final int VERSION_20200 = 20200;
	private static final int VERSION_14101 = 14101;
    private static final int VERSION_13100 = 13100;
    private static final int VERSION_13000 = 13000;
    private static final int VERSION_12500 = 12500;
    private static final int VERSION_12100 = 12100;
    private static final int VERSION_12000 = 12000;

	/**
	 * Returns Version Of the Plugin
	 * @return the plugin version number
	 */
	public int getVersion() 
	{
		// Returns the same constant that getUpgradeStatements compares against, so the reported
		// version and the accepted model version stay in step.
		return VERSION;
	}

	/**
	 * Returns Version Of the Plugin in Displayable Format
	 * @return the plugin version as read from the resource bundle
	 */
	public String getDisplayableVersion() 
	{
		// Read from the resource bundle by the PLUGIN_VERSION key inherited from ResConsts, so
		// this text is kept apart from the numeric VERSION and can differ from it; getString
		// throws MissingResourceException if the bundle lacks the key.
		return sResBundle.getString(PLUGIN_VERSION);
	}

	/**
	 * The method returns the label of the Plugin
	 * @return The Label 
	 */
	public String getLabel() 
	{
		// Looked up by the PLUGIN_LABEL key from ResConsts; a missing key surfaces as
		// MissingResourceException from getString rather than as a null.
		return sResBundle.getString(PLUGIN_LABEL);
	}

	/**
	 * The method returns a Description for the Plugin Which helps Us to Recognise the Plugin
	 * @return The Description About the Plugin
	 */
	public String getDescription() 
	{
		// Same lookup pattern as the label, using the PLUGIN_DESCRIPTION key.
		return sResBundle.getString(PLUGIN_DESCRIPTION);
	}

	/**
	 * To get the Implementation class name of the preferance handlers
	 * @return preference handler Implementation classes, none for this plugin
	 */
	public String[] getPrefHandlerClasses() 
	{
		// Returns null rather than an empty array, so a caller has to treat null as no preference
		// handlers.
		return null;
	}

	/**
	 *To get the Java class name of the Capture Wizard
	 *
	 * @return Java class name of the Capture Wizard
	 */
	public String getCaptureClass() 
	{
		// Only the class name is handed over, as a string; nothing here loads the class, so a
		// misspelled or moved class shows up only when the caller tries to load it by this name.
		return "oracle.mtg.sqlserver2k.ui.SQLServer2KCaptureWizard";
	}
    
    /**
      * Java class name of the Data Move Script
	  * @return Java class name of the Data Move Script
      */
     public String getDataMoveScriptClass()
    {
         // Also returned as a plain name; this class sits in the server package, while the wizard
         // and tree classes are named under the ui package.
         return "oracle.mtg.sqlserver2k.server.SQLServer2KScript"; 
    }
     
    /**
     * @return Java class name of the workbench event listener
     */
    public String getWorkbenchEventListenerClass() 
    {
        // Returned as a plain name like the other class names, so it must be kept in step with the
        // class if that is renamed or moved.
        return "oracle.mtg.sqlserver2k.server.WorkbenchEventListener";
    }

	/**
	 * To get the Source tree Definition
	 * Return the TreeModel - the Source Model Tree Structure
	 * that define the tree structure to be displayed on the GUI.
	 * Includes the mapping of the tree node labels to the DB tables and 
	 * node grouping.
	 * @return Source tree Definition details
	 */
	public TreeModel[] getTreeModels() 
	{
		// One tree model is returned; its node list is built below and bound to the tree class in
		// the last step.
		TreeModel[] treeModels = new TreeModel[1];

		// populate the tree node label to source schema tables mappings
        // and form the parent-children groupings
        TreeNode[] nodes = new TreeNode[15];
        // Each TreeNode names its parent first, then itself, then the view class for that node;
        // parents are matched by name, so DBCOMPONENTS hangs under ROOT, LOGINS and DBS under
        // DBCOMPONENTS, and the twelve entries from nodes[3] on under DBS. ROOT itself has no
        // entry in this array. The array was sized for exactly 15 nodes, so adding one means
        // raising that size too.
        nodes[0] =  new TreeNode("ROOT", "DBCOMPONENTS",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KDatabaseComponents");
        nodes[1] =  new TreeNode("DBCOMPONENTS", "LOGINS",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KLogins");
        // DBS is the parent name repeated by every later node; renaming it here without renaming
        // those parents would leave them pointing at a name no node declares.
        nodes[2] =  new TreeNode("DBCOMPONENTS", "DBS",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KDatabases");
        // The child names carry letter prefixes from B_ to M_, which sort them alphabetically in
        // an order unlike their array positions; for example M_USERTYPE sits at nodes[8], ahead of
        // K_PROCEDURE at nodes[9].
        nodes[3] =  new TreeNode("DBS", "B_GROUP",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KGroups");
        nodes[4] =  new TreeNode("DBS", "C_TABLE",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KTables");
        nodes[5] =  new TreeNode("DBS", "H_CONSTRAINT",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KChecks");
        nodes[6] =  new TreeNode("DBS", "I_RULE",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KRules");
        nodes[7] =  new TreeNode("DBS", "J_VIEW",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KViews");
        nodes[8] =  new TreeNode("DBS", "M_USERTYPE",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KUserTypes");
        nodes[9] =  new TreeNode("DBS", "K_PROCEDURE",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KProcedures");
        nodes[10] = new TreeNode("DBS", "F_INDEX",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KIndexes");
        nodes[11] = new TreeNode("DBS", "D_PRIMARYKEY",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KPrimaryKeys");
        nodes[12] = new TreeNode("DBS", "E_UNIQUECONSTRAINT",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KUniqueConstraints");
        nodes[13] = new TreeNode("DBS", "G_FOREIGNKEY",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KForeignKeys");
        nodes[14] = new TreeNode("DBS", "L_TRIGGER",
                 "oracle.mtg.sqlserver2k.ui.SQLServer2KTriggers");
   
        // The tree class is given the whole node array, so all 15 slots must be filled before this
        // step.
        treeModels[0] =  new TreeModel("oracle.mtg.sqlserver2k.ui.SQLServer2KSourceModelTree",
                 nodes);

		return treeModels;
	}

	/**
	 * To get the list of tables of the Source Model that store information about
	 * the source database objects
	 * @return list of tables of the Source Model
	 */
	public String[] getSourceModelTableList() 
	{
		// Seventeen source model table names, in the same order as the statements from
		// getCreateStatements and getDropStatements, so the entry at index 6 is SS2K_SYSCOLUMNS in
		// all three lists; adding or removing a table means changing all three, and
		// getDataDictionaryMappingDetails as well when the table is captured from SQL Server.
		String[] tableList = { 
                "SS2K_SYSLOGINS",
                "SS2K_SYSDATABASES",
                "SS2K_SYSUSERS",
                "SS2K_SYSPERMISSIONS",
                "SS2K_SYSPROTECTS",
                "SS2K_SYSOBJECTS",
                "SS2K_SYSCOLUMNS",
                "SS2K_SYSTYPES",
                "SS2K_SYSINDEXES",
                "SS2K_SYSINDEXKEYS",
                "SS2K_SYSREFERENCES",
                "SS2K_SYSCONSTRAINTS",
                "SS2K_SYSCOMMENTS",
                "SS2K_SYSFILES",
                "SS2K_SYSMEMBERS",
                "SS2K_SYSFOREIGNKEYS",
                "SS2K_SYSPARSE_OPTIONS_PREF"
        };
		return tableList;
	}

	/**
	 * To get the DDL statements to create the Source Model Database tables
	 * @return create table scripts
	 */
	public String[] getCreateStatements() 
	{
		// Fixed at 17 slots to match the table list; every slot is assigned below, so a new table
		// needs both a larger size and a new index.
		String[] statements =new String[17];
        // This first table name is unquoted while the others are quoted; Oracle folds unquoted
        // identifiers to upper case, so it still creates SS2K_SYSLOGINS and the quoted DROP finds
        // it. Each captured table starts with a nullable DB_ID NUMBER(5) column, and none of these
        // tables declares a primary key or unique constraint, so duplicate rows are accepted.
        statements[0]= " CREATE TABLE SS2K_SYSLOGINS"
                        + " (\"DB_ID\" number(5), "+
                        "  \"SID\" RAW(255), "+
                        "  \"STATUS\" NUMBER(5, 0) , "+
                        "  \"CREATEDATE\" DATE, "+
                        "  \"UPDATEDATE\" DATE, "+
                        "  \"ACCDATE\" DATE , "+
                        "  \"TOTCPU\" NUMBER(10, 0) , "+
                        "  \"TOTIO\" NUMBER(10, 0) , "+
                        "  \"SPACELIMIT\" NUMBER(10, 0) , "+
                        "  \"TIMELIMIT\" NUMBER(10, 0) , "+
                        "  \"RESULTLIMIT\" NUMBER(10, 0) , "+
                        "  \"NAME\" VARCHAR2(256) , "+
                        "  \"DBNAME\" VARCHAR2(256) , "+
                        "  \"PASSWORD\" VARCHAR2(256), "+
                        "  \"LANGUAGE\" VARCHAR2(256), "+
                        "  \"DENYLOGIN\" NUMBER(10, 0), "+
                        "  \"HASACCESS\" NUMBER(10, 0), "+
                        "  \"ISNTNAME\" NUMBER(10, 0), "+
                        "  \"ISNTGROUP\" NUMBER(10, 0), "+
                        "  \"ISNTUSER\" NUMBER(10, 0), "+
                        "  \"SYSADMIN\" NUMBER(10, 0), "+
                        "  \"SECURITYADMIN\" NUMBER(10, 0), "+
                        "  \"SERVERADMIN\" NUMBER(10, 0), "+
                        "  \"SETUPADMIN\" NUMBER(10, 0), "+
                        "  \"PROCESSADMIN\" NUMBER(10, 0), "+
                        "  \"DISKADMIN\" NUMBER(10, 0), "+
                        "  \"DBCREATOR\" NUMBER(10, 0), "+
                        "  \"BULKADMIN\" NUMBER(10, 0), "+
                        "  \"LOGINNAME\" VARCHAR2(256), "+
                        "  \"LOGIN_ID\" NUMBER(5, 0)) ";
          // Column names are double-quoted throughout, which lets Oracle reserved words such as
          // MODE here, and UID, SIZE, NUMBER and ROWS below, serve as column names; quoted names
          // are case-sensitive, so queries must use the same upper-case spelling. An insert that
          // supplies null for a NOT NULL column, such as CRDATE here, is rejected.
          statements[1]=  " CREATE TABLE \"SS2K_SYSDATABASES\"( " +
                        "  \"DB_ID\" NUMBER(5), "+
                        "  \"NAME\" VARCHAR2(256) NOT NULL, " +
                        "  \"DBID\" NUMBER(10,0) NOT NULL, " +
                        "  \"SID\" RAW(255) , " +
                        "  \"MODE\" NUMBER(10,0) NOT NULL, " +
                        "  \"STATUS\" NUMBER(10,0) NOT NULL, " +
                        "  \"STATUS2\" NUMBER(10,0) NOT NULL, " +
                        "  \"CRDATE\" DATE NOT NULL, " +
                        "  \"RESERVED\" DATE NOT NULL, "+
                        "  \"CATEGORY\" NUMBER(10) NOT NULL, " +
                        "  \"CMPTLEVEL\" NUMBER(3,0) NOT NULL, " +
                        "  \"FILENAME\" VARCHAR2(1000) NOT NULL, " +
                        "  \"VERSION\" NUMBER(10,0)) ";
          // ROLES is a LONG RAW column, and Oracle allows only one LONG or LONG RAW column per
          // table, so no second such column can be added here.
          statements[2]=  " CREATE TABLE \"SS2K_SYSUSERS\" ( "+
                        "  \"DB_ID\" number(5), "+
                        "  \"UID\" NUMBER(5, 0) NOT NULL  , "+
                        "  \"STATUS\" NUMBER(10,0) NOT NULL, "+
                        "  \"NAME\" VARCHAR2(256) NOT NULL, "+
                        "  \"SID\" RAW(255) , "+
                        "  \"ROLES\" LONG RAW NOT NULL, "+
                        "  \"CREATEDATE\" DATE NOT NULL, "+
                        "  \"UPDATEDATE\" DATE NOT NULL, "+
                        "  \"ALTUID\" NUMBER(5, 0) NOT NULL  , "+
                        "  \"PASSWORD\" RAW(260) , "+
                        "  \"GID\" NUMBER(5, 0)  , "+
                        "  \"ENVIRON\"  VARCHAR2(256), "+
                        "  \"HASDBACCESS\" NUMBER(10,0)  , "+
                        "  \"ISLOGIN\" NUMBER(10,0)  , "+
                        "  \"ISNTNAME\" NUMBER(10,0) , "+
                        "  \"ISNTGROUP\" NUMBER(10,0) , "+
                        "  \"ISNTUSER\" NUMBER(10,0) , "+
                        "  \"ISSQLUSER\" NUMBER(10,0) , "+
                        "  \"ISALIASED\" NUMBER(10,0) , "+
                        "  \"ISSQLROLE\" NUMBER(10,0) , "+
                        "  \"ISAPPROLE\" NUMBER(10,0) ) ";
          statements[3]=  " CREATE TABLE \"SS2K_SYSPERMISSIONS\" ( "+
                        "  \"DB_ID\" number(5), "+
                        "  \"ID\" NUMBER(10,0) NOT NULL , "+
                        "  \"GRANTEE\" NUMBER(5,0) NOT NULL , "+
                        "  \"GRANTOR\" NUMBER(5,0) NOT NULL , "+
                        "  \"ACTADD\" NUMBER(5,0) NOT NULL , "+
                        "  \"ACTMOD\" NUMBER(5,0) NOT NULL , "+
                        "  \"SELADD\" RAW (2000) , "+
                        "  \"SELMOD\" RAW (2000) , "+
                        "  \"UPDADD\" RAW (2000) , "+
                        "  \"UPDMOD\" RAW (2000) , "+
                        "  \"REFADD\" RAW (2000) , "+
                        "  \"REFMOD\" RAW (2000))";
          statements[4]=  " CREATE TABLE \"SS2K_SYSPROTECTS\" ( "+
                        "  \"DB_ID\" number(5), "+
                        "  \"ID\" NUMBER(10,0) NOT NULL, "+
                        "  \"UID\" NUMBER(5,0) NOT NULL, "+
                        "  \"ACTION\" NUMBER(3,0) NOT NULL, "+
                        "  \"PROTECTTYPE\" NUMBER(3,0) NOT NULL, "+
                        "  \"COLUMNS\" RAW(2000) , "+ 
                        "  \"GRANTOR\" NUMBER(5,0) NOT NULL)";
          // XTYPE and TYPE are fixed-width CHAR(2), so a one-character value is stored with a
          // trailing blank to fill the width.
          statements[5]=   " CREATE TABLE \"SS2K_SYSOBJECTS\" ("+
                        " \"DB_ID\" number(5), "+   
                        "  \"NAME\" VARCHAR2(256) NOT NULL  , "+
                        "  \"ID\" NUMBER(10, 0) NOT NULL , "+
                        "  \"XTYPE\" CHAR(2) NOT NULL , "+
                        "  \"UID\" NUMBER(5, 0) NOT NULL , "+
                        "  \"INFO\" NUMBER(5, 0) NOT NULL , "+
                        "  \"STATUS\" NUMBER(10, 0) NOT NULL , "+
                        "  \"BASE_SCHEMA_VER\" NUMBER(10, 0) NOT NULL , "+
                        "  \"REPLINFO\" NUMBER(10, 0) NOT NULL , "+
                        "  \"PARENT_OBJ\" NUMBER(10, 0) NOT NULL , "+
                        "  \"CRDATE\" DATE NOT NULL , "+ 
                        "   \"FTCATID\" NUMBER(5,0) NOT NULL , "+
                        "  \"SCHEMA_VER\" NUMBER(10, 0) NOT NULL , "+
                        "  \"STATS_SCHEMA_VER\" NUMBER(10, 0) NOT NULL , "+
                        "  \"TYPE\" CHAR(2) , "+
                        "  \"USERSTAT\" NUMBER(5, 0) , "+
                        "  \"SYSSTAT\" NUMBER(5, 0)  , "+
                        "  \"INDEXDEL\"  NUMBER(5, 0) , "+
                        "  \"REFDATE\" DATE  , "+
                        "  \"VERSION\" NUMBER(10, 0) , "+
                        "  \"DELTRIG\" NUMBER(10, 0) , "+
                        "  \"INSTRIG\" NUMBER(10, 0) , "+ 
                        "  \"UPDTRIG\" NUMBER(10, 0) , " + 
                        "  \"SELTRIG\" NUMBER(10, 0) , " + 
                        "  \"CATEGORY\" NUMBER(10, 0) ," +
                        "  \"CACHE\" NUMBER(5, 0) ) ";
          // XTYPE here is numeric, NUMBER(3,0), unlike the CHAR(2) XTYPE of SS2K_SYSOBJECTS, so
          // the same filter value cannot be used on both tables; NUMBER is a reserved word quoted
          // as a column name here and in SS2K_SYSCOMMENTS.
          statements[6] =   " CREATE TABLE \"SS2K_SYSCOLUMNS\" "+
                        " (\"DB_ID\" number(5) , " +
                        "  \"NAME\" VARCHAR2(256), " +
                        "  \"ID\" NUMBER(10, 0) NOT NULL , " +
                        "  \"XTYPE\" NUMBER(3,0) NOT NULL , " +
                        "  \"TYPESTAT\" NUMBER(3,0) NOT NULL , " +
                        "  \"XUSERTYPE\" NUMBER(5,0) NOT NULL , " +
                        "  \"LENGTH\" NUMBER(5, 0) NOT NULL , " +
                        "  \"XPREC\" NUMBER(3, 0) NOT NULL , " +
                        "  \"XSCALE\" NUMBER(3, 0) NOT NULL , " +
                        "  \"COLID\" NUMBER(5, 0) NOT NULL , " +
                        "  \"XOFFSET\" NUMBER(5, 0) NOT NULL , " +
                        "  \"BITPOS\" NUMBER(3, 0) NOT NULL , " +
                        "  \"RESERVED\" NUMBER(3, 0) NOT NULL , " +
                        "  \"COLSTAT\" NUMBER(5, 0) NOT NULL , " +
                        "  \"CDEFAULT\" NUMBER(10, 0) NOT NULL , " +
                        "  \"DOMAIN\" NUMBER(10, 0) NOT NULL , " +
                        "  \"NUMBER\" NUMBER(5, 0) NOT NULL , " +
                        "  \"COLORDER\" NUMBER(5, 0) NOT NULL , " +
                        "  \"AUTOVAL\" RAW(10) , " +
                        "  \"OFFSET\" NUMBER(5, 0) NOT NULL , " +
                        "  \"COLLATIONID\" NUMBER(10, 0) , " +
                        "  \"LANGUAGE\" NUMBER(10, 0) NOT NULL , " +
                        "  \"STATUS\" NUMBER(3, 0) , " +
                        "  \"TYPE\" NUMBER(3, 0) , " +
                        "  \"USERTYPE\" NUMBER(5, 0) , " +
                        "  \"PRINTFMT\" VARCHAR2(256) , " +
                        "  \"PREC\" NUMBER(5, 0) , " +
                        "  \"SCALE\" NUMBER(10, 0) , " +
                        "  \"ISCOMPUTED\" NUMBER(10, 0) , " +
                        "  \"ISOUTPARAM\" NUMBER(10, 0) , " +
                        "  \"ISNULLABLE\" NUMBER(10, 0) , " +
                        "  \"COLLATION\" VARCHAR2(128) , " +
                        "  \"TDSCOLLATION\" RAW(255) )";
          // VARIABLE and ALLOWNULLS are NUMBER(1), which accepts only single-digit values from -9
          // to 9.
          statements[7]=   " CREATE TABLE \"SS2K_SYSTYPES\" "+
                        "(  \"DB_ID\" number(5) , " +
                        "  \"NAME\" VARCHAR2(256) NOT NULL , " +
                        "  \"XTYPE\" NUMBER(3,0) NOT NULL , " +
                        "  \"STATUS\" NUMBER(3,0) NOT NULL , " +
                        "  \"XUSERTYPE\" NUMBER(5,0) NOT NULL , " +
                        "  \"LENGTH\" NUMBER(5,0) NOT NULL , " +
                        "  \"XPREC\" NUMBER(3,0) NOT NULL , " +
                        "  \"XSCALE\" NUMBER(3,0) NOT NULL , " +
                        "  \"TDEFAULT\" NUMBER(10,0) NOT NULL , " +
                        "  \"DOMAIN\" NUMBER(10,0) NOT NULL , " +
                        "  \"UID\" NUMBER(5, 0) NOT NULL  , " +
                        "  \"RESERVED\" NUMBER(5, 0) NOT NULL  , " +
                        "  \"COLLATIONID\" NUMBER(10, 0) , " +
                        "  \"USERTYPE\" NUMBER(5, 0) , " +
                        "  \"VARIABLE\" NUMBER(1) , " +
                        "  \"ALLOWNULLS\" NUMBER(1) , " +  
                        "  \"TYPE\"  NUMBER(3, 0) , " +   
                        "  \"PRINTFMT\" VARCHAR2(256) , " +
                        "  \"PREC\" NUMBER(5, 0) , " +
                        "  \"SCALE\" NUMBER(3, 0), " +
                        "  \"COLLATION\" VARCHAR2(128)) ";
          // STATBLOB is a BLOB rather than a LONG RAW, so the one-LONG-per-table limit does not
          // come into play here; ROWS is quoted because it is reserved in Oracle, and FIRST, ROOT
          // and FIRSTIAM are NOT NULL RAW(255) columns.
          statements[8]=  " CREATE TABLE \"SS2K_SYSINDEXES\" ( " +
                            "  \"DB_ID\" number(5) , "+ 
                            "  \"ID\" NUMBER(10, 0) NOT NULL , "+
                            "  \"STATUS\" NUMBER(10, 0) NOT NULL , "+
                            "  \"FIRST\" RAW(255) NOT NULL , "+
                            "  \"INDID\" NUMBER(5, 0) NOT NULL , "+
                            "  \"ROOT\" RAW(255) NOT NULL , "+
                            "  \"MINLEN\" NUMBER(5, 0) NOT NULL , "+
                            "  \"KEYCNT\" NUMBER(5, 0) NOT NULL , "+
                            "   \"GROUPID\" NUMBER(5, 0) NOT NULL , "+
                            "   \"DPAGES\" NUMBER(10, 0) NOT NULL , "+
                            "  \"RESERVED\" NUMBER(10, 0) NOT NULL , "+
                            "  \"USED\" NUMBER(10, 0) NOT NULL , "+
                            "  \"ROWCNT\" NUMBER(10, 0) NOT NULL , "+
                            "  \"ROWMODCTR\" NUMBER(10, 0) NOT NULL , "+
                            "  \"RESERVED3\" NUMBER(3, 0) NOT NULL , "+
                            "   \"RESERVED4\" NUMBER(3, 0) NOT NULL , "+
                            "   \"XMAXLEN\" NUMBER(5, 0) NOT NULL , "+
                            "  \"MAXIROW\" NUMBER(5, 0) NOT NULL , "+
                            "  \"ORIGFILLFACTOR\" NUMBER(3, 0) NOT NULL , "+
                            "   \"STATVERSION\" NUMBER(3, 0) NOT NULL , "+
                            "   \"RESERVED2\" NUMBER(10, 0) NOT NULL , "+
                            "   \"FIRSTIAM\" RAW(255) NOT NULL , "+
                            "  \"IMPID\" NUMBER(5, 0) NOT NULL , "+
                            "  \"LOCKFLAGS\" NUMBER(5, 0) NOT NULL , "+
                            "  \"PGMODCTR\" NUMBER(10, 0) NOT NULL , "+
                            "   \"KEYS\" RAW(2000) , "+
                            "  \"NAME\" VARCHAR2(256) NOT NULL , "+
                            "  \"STATBLOB\" BLOB , "+
                            "  \"MAXLEN\" NUMBER(5, 0) NOT NULL , "+
                            "  \"ROWS\" NUMBER(10, 0))";
          // The four key columns are all NOT NULL; DB_ID is the only column that may be null.
          statements[9] =  " CREATE TABLE \"SS2K_SYSINDEXKEYS\" ("+  
                           "   \"DB_ID\" number(5), " +
                            "  \"ID\" NUMBER(10, 0) NOT NULL , "+ 
                            "   \"INDID\" NUMBER(5, 0) NOT NULL , "+ 
                            "   \"COLID\" NUMBER(5, 0) NOT NULL , "+ 
                            "   \"KEYNO\" NUMBER(5, 0) NOT NULL )"; 
          // Offers sixteen column positions on each side of a reference, FKEY1 to FKEY16 and RKEY1
          // to RKEY16, all nullable, beside the NOT NULL KEYCNT; a key wider than sixteen
          // positions has no column to go into without changing this DDL.
          statements[10] =   " CREATE TABLE \"SS2K_SYSREFERENCES\" ("+    
                        "  \"DB_ID\" number(5), "+  
                        "  \"CONSTID\" NUMBER(10, 0) NOT  NULL , "+
                        "  \"FKEYID\" NUMBER(10, 0) NOT NULL , "+
                        "  \"RKEYID\" NUMBER(10, 0) NOT NULL , "+
                        "  \"RKEYINDID\" NUMBER(5, 0) NOT NULL , "+
                        "  \"KEYCNT\" NUMBER(5, 0) NOT NULL , "+
                        "  \"FORKEYS\" RAW(255) NOT NULL , "+
                        "  \"REFKEYS\" RAW(255) NOT NULL , "+
                        "  \"FKEYDBID\" NUMBER(5,0) , "+
                        "  \"RKEYDBID\" NUMBER(5,0) , "+
                        "  \"FKEY1\" NUMBER(5, 0) , "+
                        "  \"FKEY2\" NUMBER(5, 0) , "+
                        "  \"FKEY3\" NUMBER(5, 0) , "+
                        "  \"FKEY4\" NUMBER(5, 0) , "+
                        "  \"FKEY5\" NUMBER(5, 0) , "+
                        "  \"FKEY6\" NUMBER(5, 0) , "+
                        "  \"FKEY7\" NUMBER(5, 0) , "+
                        "  \"FKEY8\" NUMBER(5, 0) , "+
                        "  \"FKEY9\" NUMBER(5, 0) , "+
                        "  \"FKEY10\" NUMBER(5, 0) , "+
                        "  \"FKEY11\" NUMBER(5, 0) , "+
                        "  \"FKEY12\" NUMBER(5, 0) , "+
                        "  \"FKEY13\" NUMBER(5, 0) , "+
                        "  \"FKEY14\" NUMBER(5, 0) , "+
                        "  \"FKEY15\" NUMBER(5, 0) , "+
                        "  \"FKEY16\" NUMBER(5, 0) , "+
                        "  \"RKEY1\" NUMBER(5, 0) , "+
                        "  \"RKEY2\" NUMBER(5, 0) , "+
                        "  \"RKEY3\" NUMBER(5, 0) , "+
                        "  \"RKEY4\" NUMBER(5, 0) , "+
                        "  \"RKEY5\" NUMBER(5, 0) , "+
                        "  \"RKEY6\" NUMBER(5, 0) , "+
                        "  \"RKEY7\" NUMBER(5, 0) , "+
                        "  \"RKEY8\" NUMBER(5, 0) , "+
                        "  \"RKEY9\" NUMBER(5, 0) , "+
                        "  \"RKEY10\" NUMBER(5, 0) , "+
                        "  \"RKEY11\" NUMBER(5, 0) , "+
                        "  \"RKEY12\" NUMBER(5, 0) , "+
                        "  \"RKEY13\" NUMBER(5, 0) , "+
                        "  \"RKEY14\" NUMBER(5, 0) , "+
                        "  \"RKEY15\" NUMBER(5, 0) , "+
                        "  \"RKEY16\" NUMBER(5, 0))";
          // COLID is NUMBER(3,0) here, narrower than the NUMBER(5,0) COLID of the index key and
          // comment tables, so it takes values only up to 999.
          statements[11] =  " CREATE TABLE \"SS2K_SYSCONSTRAINTS\" ( " +
                        "  \"DB_ID\" number(5), "+
                        "  \"CONSTID\" NUMBER(10, 0) NOT NULL , "+
                        "  \"ID\" NUMBER(10, 0) NOT NULL , "+
                        "  \"COLID\" NUMBER(3, 0) NOT NULL , "+
                        "  \"SPARE1\" NUMBER(3, 0) NOT NULL , "+
                        "  \"STATUS\" NUMBER(10, 0) NOT NULL , "+
                        "  \"ACTIONS\" NUMBER(10, 0) NOT NULL , "+
                        "  \"ERROR\" NUMBER(10, 0) NOT NULL ) ";
          // TEXT is this table's single LONG column, and CTEXT is a nullable RAW(10), so a value
          // longer than 10 bytes does not fit in CTEXT.
          statements[12] =  " CREATE TABLE \"SS2K_SYSCOMMENTS\" ( " +
                            "  \"DB_ID\" number(5), "+
                            "  \"ID\" NUMBER(10, 0) NOT NULL , "+
                            "  \"NUMBER\" NUMBER(5, 0) NOT NULL , "+
                            "  \"COLID\" NUMBER(5, 0) NOT NULL , "+
                            "  \"STATUS\" NUMBER(5, 0) NOT NULL , "+
                            "  \"CTEXT\" RAW(10) , "+ 
                            "  \"TEXTTYPE\" NUMBER(5, 0) , "+
                            "  \"LANGUAGE\" NUMBER(5, 0) , "+
                            "  \"ENCRYPTED\" NUMBER(1) , "+
                            "  \"COMPRESSED\" NUMBER(1) , "+ 
                            "  \"TEXT\" LONG  ) "; // To create the text column
          // SIZE is quoted because it is reserved in Oracle; NAME allows 500 characters and
          // FILENAME 1000, the same width as FILENAME in SS2K_SYSDATABASES.
          statements[13] =  " CREATE TABLE \"SS2K_SYSFILES\" ( " +
                            "  \"DB_ID\" number(5), "+
                            "  \"FILEID\" NUMBER(5,0) NOT NULL , "+
                            "  \"GROUPID\" NUMBER(5,0) NOT NULL , "+
                            "  \"SIZE\" NUMBER(10,0) NOT NULL , "+
                            "  \"MAXSIZE\" NUMBER(10,0) NOT NULL , "+
                            "  \"GROWTH\" NUMBER(10,0) NOT NULL , "+
                            "  \"STATUS\" NUMBER(10,0) NOT NULL , "+
                            "  \"PERF\" NUMBER(10,0) NOT NULL , "+
                            "  \"NAME\" VARCHAR2(500) NOT NULL , "+
                            "  \"FILENAME\" VARCHAR2(1000) NOT NULL )";
          // Two NOT NULL user ids per row beside DB_ID; with no key declared, the same pair can be
          // stored more than once.
          statements[14] =  " CREATE TABLE \"SS2K_SYSMEMBERS\" ( "+  
                            "  \"DB_ID\" number(5), "+
                            "  \"MEMBERUID\" NUMBER(5,0) NOT NULL , "+
                            "  \"GROUPUID\" NUMBER(5,0) NOT NULL) ";
          // Stores FKEY and RKEY as single columns alongside KEYNO, rather than the sixteen
          // numbered columns used in SS2K_SYSREFERENCES.
          statements[15] =  " CREATE TABLE \"SS2K_SYSFOREIGNKEYS\" ( "+
                        "  \"DB_ID\" number(5), "+
                        "  \"CONSTID\" NUMBER(10,0) NOT NULL , "+
                        "  \"FKEYID\" NUMBER(10,0) NOT NULL , "+
                        "  \"RKEYID\" NUMBER(10,0) NOT NULL , "+
                        "  \"FKEY\" NUMBER(5,0) NOT NULL , "+
                        "  \"RKEY\" NUMBER(5,0) NOT NULL , "+
                        "  \"KEYNO\" NUMBER(5,0) NOT NULL )";
		  // Written on one line with unquoted names, which Oracle stores in upper case; this table
		  // has no DB_ID column and carries SOURCE_DB_ID and OBJECT_ID instead. OBJECT_TYPE is the
		  // only nullable column, which is why the insert in getInsertStatements can place NULL in
		  // the third position, and every NUMBER(1) column holds a single digit.
		  statements[16] = "CREATE TABLE SS2K_SYSPARSE_OPTIONS_PREF (SOURCE_DB_ID NUMBER(10) NOT NULL,OBJECT_ID  NUMBER(20) NOT NULL,OBJECT_TYPE NUMBER(1),FUNCTION_PROCEDURE NUMBER(1) NOT NULL,FUNCTION_RETURN  NUMBER(7) NOT NULL,RESULT_SET NUMBER(1)  NOT NULL,EXCEPTIONS  NUMBER(1)  NOT NULL,DEBUG NUMBER(1)  NOT NULL,VARIABLE_PREFIX NUMBER(1)  NOT NULL,COMMENTS NUMBER(1)  NOT NULL,ALIAS NUMBER(1)  NOT NULL,IN_OUT NUMBER(1)  NOT NULL,APPEND_PROC_NAME  NUMBER(1)  NOT NULL,O8I_TEMP_TABLE NUMBER(1)  NOT NULL,MORE_RESERVED_WORDS NUMBER(1)  NOT NULL,REPLICATE_TRANCOUNT NUMBER(1) NOT NULL)";
          
	
        return statements;
	}

	/**
	 * To get the DDL statements to drop the Source Model Database tables
	 * @return drop table scripts
	 */
	public String[] getDropStatements() 
	{
		// Seventeen drops in the same order as the create statements; each name is quoted in upper
		// case, which also matches the unquoted SS2K_SYSLOGINS and SS2K_SYSPARSE_OPTIONS_PREF
		// because Oracle stored those in upper case.
		String[] statements = new String[17];
		statements[0] = " DROP TABLE \"SS2K_SYSLOGINS\" ";
		statements[1] = " DROP TABLE \"SS2K_SYSDATABASES\" ";
		statements[2] = " DROP TABLE \"SS2K_SYSUSERS\" ";
		statements[3] = " DROP TABLE \"SS2K_SYSPERMISSIONS\" ";
		statements[4] = " DROP TABLE \"SS2K_SYSPROTECTS\" ";
		statements[5] = " DROP TABLE \"SS2K_SYSOBJECTS\" ";
		statements[6] = " DROP TABLE \"SS2K_SYSCOLUMNS\" ";
		statements[7] = " DROP TABLE \"SS2K_SYSTYPES\" ";
		statements[8] = " DROP TABLE \"SS2K_SYSINDEXES\" ";
		statements[9] = " DROP TABLE \"SS2K_SYSINDEXKEYS\" ";
		statements[10] = " DROP TABLE \"SS2K_SYSREFERENCES\" ";
		statements[11] = " DROP TABLE \"SS2K_SYSCONSTRAINTS\" ";
		statements[12] = " DROP TABLE \"SS2K_SYSCOMMENTS\" ";
		statements[13] = " DROP TABLE \"SS2K_SYSFILES\" ";
		statements[14] = " DROP TABLE \"SS2K_SYSMEMBERS\" ";
		statements[15] = " DROP TABLE \"SS2K_SYSFOREIGNKEYS\" ";
		statements[16] = " DROP TABLE \"SS2K_SYSPARSE_OPTIONS_PREF\" ";
		
		return statements;
	}

	/**
	 * To get the DDL statements to upgrade an older version of the Source Model
	 * Database tables
	 * @param version source model version currently in use
	 * @return upgrade scripts
	 * @throws PluginNotBackwardCompatibleException when the plugin is not backward compatible to the version
	 */
	public String[] getUpgradeStatements(int version)
		throws PluginNotBackwardCompatibleException 
	{
		// Only an exact match with VERSION passes: 92010 returns null, meaning no statements to
		// run, while an older model such as 20200, or any higher number, throws, so no stored
		// model is ever upgraded in place.
		if (version == VERSION)
    {
      // Current model version in use; no further upgrade required
      return null;
    }
    else
    {
      throw new PluginNotBackwardCompatibleException("Not Backward Compatible");
    }
          
	}

	/**
	 * To get the data to be inserted after the source model tables are created.
	 * @return the data to be inserted in the source model capture tables
	 */	
	public String[] getInsertStatements() 
	{
		// A single insert seeds the parse options table, the one table created above that has no
		// entry in getDataDictionaryMappingDetails.
		String[] sInsert = new String[1];
        // The VALUES list is positional with no column list, so its sixteen values must follow the
        // sixteen columns of statements[16] in getCreateStatements: SOURCE_DB_ID and OBJECT_ID
        // take 0, OBJECT_TYPE takes NULL, FUNCTION_PROCEDURE takes 2, and the rest follow in
        // order. Adding, removing or reordering a column in that DDL without changing this list
        // makes the insert fail or puts values in the wrong columns.
        sInsert[0] = "INSERT INTO " + "\"SS2K_SYSPARSE_OPTIONS_PREF\"" + 
			  " VALUES ( 0, 0, NULL, 2, 0, 0, 1, 0, 1, 1, 0, 0, 0, 1, 0, 1 )";		return sInsert;
	}

	/**
	 * To get the captured tables to Source model Table mapping details.
	 * @return the table mapping details
	 */
	public TableMapping[] getDataDictionaryMappingDetails() 
	{
		// Sixteen mappings pair a SQL Server table with the source model table at the same index
		// in getSourceModelTableList; SS2K_SYSPARSE_OPTIONS_PREF, the seventeenth, has none.
		TableMapping[] mappings =new TableMapping[16];
        // The two server-wide catalogs are named with the master.. prefix and are the only entries
        // whose last argument is N; the rest use unqualified names, which SQL Server resolves in
        // whatever database is current, and carry Y.
        mappings[0] = new TableMapping("master..syslogins","SS2K_SYSLOGINS","sqlserv2k","N");
        mappings[1] = new TableMapping("master..sysdatabases","SS2K_SYSDATABASES","sqlserv2k","N");
        mappings[2] = new TableMapping("sysusers","SS2K_SYSUSERS","sqlserv2k","Y");
        mappings[3] = new TableMapping("syspermissions","SS2K_SYSPERMISSIONS","sqlserv2k","Y");
        mappings[4] = new TableMapping("sysprotects","SS2K_SYSPROTECTS","sqlserv2k","Y");
        mappings[5] = new TableMapping("sysobjects","SS2K_SYSOBJECTS","sqlserv2k","Y");
        mappings[6] = new TableMapping("syscolumns","SS2K_SYSCOLUMNS","sqlserv2k","Y");
        mappings[7] = new TableMapping("systypes","SS2K_SYSTYPES","sqlserv2k","Y");
        mappings[8] = new TableMapping("sysindexes","SS2K_SYSINDEXES","sqlserv2k","Y");
        mappings[9] = new TableMapping("sysindexkeys","SS2K_SYSINDEXKEYS","sqlserv2k","Y");
        mappings[10] = new TableMapping("sysreferences","SS2K_SYSREFERENCES","sqlserv2k","Y");
        mappings[11] = new TableMapping("sysconstraints","SS2K_SYSCONSTRAINTS","sqlserv2k","Y");
        mappings[12] = new TableMapping("syscomments","SS2K_SYSCOMMENTS","sqlserv2k","Y");
        mappings[13] = new TableMapping("sysfiles","SS2K_SYSFILES","sqlserv2k","Y");
        mappings[14] = new TableMapping("sysmembers","SS2K_SYSMEMBERS","sqlserv2k","Y");
        mappings[15] = new TableMapping("sysforeignkeys","SS2K_SYSFOREIGNKEYS","sqlserv2k","Y");
        return mappings;
	}

	/**
	 * To get the SQL Server to Oracle datatype mappings. Each SQL Server data type
	 * is mapped to its candidate Oracle data types.
	 *@return returns the datatype mappings
	 */
	public DataTypeMapping[] getDataTypeMappings() 
	{
		// Thirty-two mappings fill indices 0 to 31 exactly. Several SQL Server types share one
		// candidate array, and types is pointed at a new array before each group rather than
		// refilled, so arrays already handed to earlier mappings are never overwritten by later
		// groups.
		DataTypeMapping[] mappings =new DataTypeMapping[32];
		OracleDataType[] types = null;

        types = new OracleDataType[2];
        types[0] = new RAW(255);
        types[1] = new BLOB();
        mappings[0] = new DataTypeMapping("binary",types);
        mappings[1] = new DataTypeMapping("varbinary",types);
        
        types = new OracleDataType[1];
        // intn, numeric, numericn, decimal, decimaln and timestamp share this one NUMBER
        // candidate; SQL Server timestamp is an eight-byte row version value rather than a date or
        // time.
        types[0] = new NUMBER(0, 0);
        mappings[2] = new DataTypeMapping("intn", types);
        mappings[3] = new DataTypeMapping("numeric", types);
        mappings[4] = new DataTypeMapping("numericn", types);
        mappings[5] = new DataTypeMapping("decimal", types);
        mappings[6] = new DataTypeMapping("decimaln", types);
        mappings[7] = new DataTypeMapping("timestamp",types);
        
        types = new OracleDataType[1];
        // NUMBER(1, 0) holds one digit, enough for the bit values 0 and 1.
        types[0] = new NUMBER(1, 0);
        mappings[8] = new DataTypeMapping("bit", types);
        
        types = new OracleDataType[1];
        // Ten digits cover the int range, whose largest value 2147483647 has ten digits.
        types[0] = new NUMBER(10, 0);
        mappings[9] = new DataTypeMapping("int",types);
        
        types = new OracleDataType[1];
        // NUMBER(19, 0) holds a bigint such as 9223372036854775807.
        types[0] = new NUMBER(19, 0);
        mappings[10] = new DataTypeMapping("bigint",types);
        
        types = new OracleDataType[1];
        // Four decimal places match money's scale, leaving fifteen integer digits, enough for its
        // largest value 922337203685477.5807.
        types[0] = new NUMBER(19, 4);
        mappings[11] = new DataTypeMapping("money",types);
        mappings[12] = new DataTypeMapping("moneyn",types);
        
        types = new OracleDataType[1];
        // smallmoney reaches 214748.3647, six integer digits plus four decimals, which gives
        // precision 10.
        types[0] = new NUMBER(10, 4);
        mappings[13] = new DataTypeMapping("smallmoney",types);
        
        types = new OracleDataType[1];
        // Five digits hold smallint, which runs from -32768 to 32767.
        types[0] = new NUMBER(5, 0);
        mappings[14] = new DataTypeMapping("smallint",types);
        
        types = new OracleDataType[1];
        // Three digits hold tinyint, whose range is 0 to 255.
        types[0] = new NUMBER(3, 0);
        mappings[15] = new DataTypeMapping("tinyint",types);
        
        types = new OracleDataType[2];
        // All three date types share the DATE and TIMESTAMP candidates; datetime keeps fractional
        // seconds that Oracle DATE, which stops at whole seconds, cannot store, while TIMESTAMP
        // can.
        types[0] = new DATE();
        types[1] = new TIMESTAMP();
        mappings[16] = new DataTypeMapping("datetime",types);
        mappings[17] = new DataTypeMapping("datetimn",types);
        mappings[18] = new DataTypeMapping("smalldatetime",types);
        
        types = new OracleDataType[1];
        // Oracle FLOAT takes a binary precision, so 53 bits matches the mantissa of SQL Server
        // float, whose default is float(53).
        types[0] = new FLOAT(53);
        mappings[19] = new DataTypeMapping("float",types);
        mappings[20] = new DataTypeMapping("floatn",types);
        
        types = new OracleDataType[1];
        // 24 bits matches real, which SQL Server treats as float(24).
        types[0] = new FLOAT(24);
        mappings[21] = new DataTypeMapping("real",types);
        
        types = new OracleDataType[1];
        // varchar and nvarchar share a VARCHAR2 built without a length, in contrast to the fixed
        // 128 given to sysname below, whose names are at most 128 characters.
        types[0] = new VARCHAR2();
        mappings[22] = new DataTypeMapping("varchar",types);
        mappings[23] = new DataTypeMapping("nvarchar",types);
        
        types = new OracleDataType[1];
        types[0] = new VARCHAR2(128);
        mappings[24] = new DataTypeMapping("sysname",types);
        
        types = new OracleDataType[2];
        // image lists BLOB first and LONG_RAW second, the reverse order from sql_variant below.
        types[0] = new BLOB();
        types[1] = new LONG_RAW();
        mappings[25] = new DataTypeMapping("image",types);
        
        types = new OracleDataType[2];
        // char and nchar can map to a fixed CHAR or to VARCHAR2; neither candidate is given a
        // length here.
        types[0] = new CHAR();
        types[1] = new VARCHAR2();
        mappings[26] = new DataTypeMapping("char",types);
        mappings[27] = new DataTypeMapping("nchar",types);
        
        types = new OracleDataType[3];
        // text and ntext have three candidates, and VARCHAR2(4000) is the only one with a bound,
        // so a longer value fits only in CLOB or LONG.
        types[0] = new CLOB();
        types[1] = new LONG();
        types[2] = new VARCHAR2(4000);
        mappings[28] = new DataTypeMapping("text",types);
        mappings[29] = new DataTypeMapping("ntext",types);
        
        types = new OracleDataType[1];
        // A uniqueidentifier is a 16-byte GUID.
        types[0] = new RAW(16);
        mappings[30] = new DataTypeMapping("uniqueidentifier",types);
        
        types = new OracleDataType[3];
        // sql_variant can hold values of many base types, so it gets both binary candidates and
        // CLOB.
        types[0] = new LONG_RAW();
        types[1] = new BLOB();
        types[2] = new CLOB();
        mappings[31] = new DataTypeMapping("sql_variant",types);
        
		return mappings;
	}

	/**
	 * To get menu details
	 *@return menu information
	 */
	public MenuItemInfo[] getMenuInformation() 
	{
		// Returns null rather than an empty array, so a caller must check for null before
		// iterating.
		return null;
	}

	/**
	 * Loaded once when the class initializes, for the default locale; static initialization runs
	 * before any method can read it even though it is declared last. If the bundle cannot be
	 * found, getBundle throws MissingResourceException and class initialization fails, so no
	 * method of this class can be used.
	 */
	private static ResourceBundle sResBundle = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");
}
