/*
 * Declares the calls the plug-in makes against the captured SQL Server 2000 catalog and its
 * repository copy. Most of them are scoped by a database id and return arrays of this package's
 * plain holder classes; getDatabases, getDatabasesToMigrate, getLogins and saveParseOptions take
 * no database id.
 */
package oracle.mtg.sqlserver2k.server;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;

/**
 * The SQL Server 2000 service as the plug-in's user interface sees it: the captured catalog, object
 * text, parse options and removal.
 */
public interface SQLServer2KService
{
  /**
   * The capture wizard stores each returned Attribute's id and value as a SOURCE_DATABASE project
   * attribute and shows a MigrationSQLException's reason on its page.
   */
  Attribute[] getDatabases(String username, String password, String odbcDSN) throws MigrationSQLException;
  Attribute[] getDatabasesToMigrate();
  String getDatabaseOwner(int dbId) throws MigrationSQLException;
  Login[] getLogins() throws MigrationSQLException;
  Group[] getGroups(int dbId) throws MigrationSQLException;
  User[] getUsers(int dbId, int uid) throws MigrationSQLException;
  String getUsername(int dbId, int uid) throws MigrationSQLException;
  Table[] getTables(int dbId) throws MigrationSQLException;
  Column[] getTableColumns(int dbId, int tableId) throws MigrationSQLException;
  Index getPrimaryKeyForTable(int dbId, int id, String name) throws MigrationSQLException;
  Index[] getIndices(int dbId) throws MigrationSQLException;
  Index[] getPrimaryKeys(int dbId) throws MigrationSQLException;
  Index[] getUniqueConstraints(int dbId) throws MigrationSQLException;
  Column[] getIndexColumns(int dbId, int tableId, int indid, boolean isForeignKey) throws MigrationSQLException;
  ForeignKey[] getForeignKeys(int dbId) throws MigrationSQLException;
  Check[] getChecks(int dbId) throws MigrationSQLException;
  Rule[] getRules(int dbId) throws MigrationSQLException;
  View[] getViews(int dbId) throws MigrationSQLException;
  Trigger[] getTriggers(int dbId) throws MigrationSQLException;
  Procedure[] getStoredProcedures(int dbId) throws MigrationSQLException;
  UserType[] getUserTypes(int dbId) throws MigrationSQLException;
  /**
   * Object text is addressed by database id and object id, and updateSQLText writes back under the
   * same pair.
   */
  String getSQLText(int dbId, int id) throws MigrationSQLException;
  void updateSQLText(int dbId, int id, String txt) throws MigrationSQLException;
  String[] getParseOptions(int dbId, int objectType) throws MigrationSQLException;
  void saveParseOptions(String parseOptions[]);
  void removeSchemaObject(int objectId, String itemType, int dbId, int ref);
  /**
   * Folder nodes call this with their type code and their m_parentId as the database id.
   */
  void removeSchemaObjects(String itemType, int dbId);
}
