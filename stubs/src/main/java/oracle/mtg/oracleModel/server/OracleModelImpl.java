// Stand-in for the migration host's Oracle model: a plain in-memory list of the objects the plug-in
// inserts, each with its kind, model id, source id, source database, name, owner and details.
package oracle.mtg.oracleModel.server;

import java.util.Vector;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;

public class OracleModelImpl {
  public static class ModelObject {
    public String kind;
    public int id;
    public int sourceId;
    public int subId;
    public int dbId;
    public String name;
    public String owner;
    public String detail;

    public String toString() {
      return kind + " " + (owner == null ? "" : owner + ".") + name + " [db " + dbId + ", source " + sourceId
          + "]" + (detail == null || detail.length() == 0 ? "" : " " + detail);
    }
  }

  private final LoggingImpl m_log;
  private final Vector m_objects = new Vector();
  private int m_nextId = 0;
  private int m_packagesMapped = 0;
  private int m_privsGranted = 0;
  private int m_privsNotGranted = 0;

  public OracleModelImpl(LoggingImpl log) {
    m_log = log;
  }

  public Vector getObjects() { return m_objects; }

  public int count(String kind) {
    int n = 0;
    for (int i = 0; i < m_objects.size(); i++) {
      if (((ModelObject) m_objects.elementAt(i)).kind.equals(kind)) n++;
    }
    return n;
  }

  public ModelObject find(String kind, String name) {
    for (int i = 0; i < m_objects.size(); i++) {
      ModelObject o = (ModelObject) m_objects.elementAt(i);
      if (o.kind.equals(kind) && o.name != null && o.name.equalsIgnoreCase(name)) return o;
    }
    return null;
  }

  private ModelObject find(String kind, int sourceId, int dbId) {
    for (int i = 0; i < m_objects.size(); i++) {
      ModelObject o = (ModelObject) m_objects.elementAt(i);
      if (o.kind.equals(kind) && o.sourceId == sourceId && o.dbId == dbId) return o;
    }
    return null;
  }

  private void insert(String kind, int id, int sourceId, int dbId, String name, String owner, String detail) {
    ModelObject o = new ModelObject();
    o.kind = kind;
    o.id = id;
    o.sourceId = sourceId;
    o.dbId = dbId;
    o.name = name;
    o.owner = owner;
    o.detail = detail;
    m_objects.addElement(o);
  }

  private void insert(String kind, int sourceId, int dbId, String name, String owner, String detail) {
    insert(kind, ++m_nextId, sourceId, dbId, name, owner, detail);
  }

  public void print() {
    for (int i = 0; i < m_objects.size(); i++) System.out.println("  " + m_objects.elementAt(i));
  }

  /** The model id of the object mapped from a source object, 0 when there is none. */
  public int getUniqueId(int sourceId, int dbId, String sourceType, TypeMappings tm) {
    String kind = tm.kindOf(sourceType);
    ModelObject o = kind == null ? null : find(kind, sourceId, dbId);
    return o == null ? 0 : o.id;
  }

  /** The id that the next parsed object will own. */
  public int getOracleUID() {
    return ++m_nextId;
  }

  public void removeSchemaObject(int sourceId, String kind, int dbId) {
    ModelObject o;
    while ((o = find(kind, sourceId, dbId)) != null) m_objects.removeElement(o);
  }

  public void removeSchemaObject(int tableId, int indexId, String kind, int dbId) {
    for (int i = m_objects.size() - 1; i >= 0; i--) {
      ModelObject o = (ModelObject) m_objects.elementAt(i);
      if (o.kind.equals(kind) && o.sourceId == tableId && o.subId == indexId && o.dbId == dbId) {
        m_objects.removeElementAt(i);
      }
    }
  }

  public void removeTablespace(String name) throws MigrationSQLException {
    m_objects.removeElement(find("TBS", name));
  }

  public String getSrcDatabaseName(int dbId) {
    for (int i = 0; i < m_objects.size(); i++) {
      ModelObject o = (ModelObject) m_objects.elementAt(i);
      if (o.kind.equals("TBS") && o.dbId == dbId) return o.name;
    }
    return null;
  }

  public void insertTablespace(int dbId, String name, int sizeMB, String owner, int projectId)
      throws MigrationSQLException {
    insert("TBS", 0, dbId, name, owner, sizeMB + " MB");
  }

  public void insertUser(String name, int uid, int dbId, int projectId) throws MigrationSQLException {
    insert("USR", uid, dbId, name, null, null);
  }

  public void createEmulationUserAndPackage(int projectId, int dbId) throws MigrationSQLException {
    if (find("USR", "omwb_emulation") == null) {
      insert("USR", 0, dbId, "omwb_emulation", null, null);
      insert("PKG", 0, dbId, "utilities", "omwb_emulation", null);
    }
  }

  public void insertRole(Vector privs, Vector members, String roleName, String owner, int uid, int dbId,
                         int projectId, TypeMappings tm) throws MigrationSQLException {
    insert("ROL", uid, dbId, roleName, owner, "privileges " + privs + " members " + members);
  }

  public void insertTable(Vector columns, int sourceId, int dbId, String name, String qualifiedName,
                          String dbName, String ownerLogin, String odbcDSN, int projectId)
      throws MigrationSQLException {
    if (ownerLogin == null) throw new MigrationSQLException("Table " + qualifiedName + " has no owner");
    insert("TBL", sourceId, dbId, name, ownerLogin, columns.toString());
  }

  public void insertCheckConstraints(int projectId, String name, String checkText, int colId, String ownerLogin,
                                     int tableId, int constraintId, int dbId) throws MigrationSQLException {
    insert("CHK", constraintId, dbId, name, ownerLogin, "table " + tableId + " column " + colId + " " + checkText);
  }

  public void insertPrimaryKey(Vector columns, int constraintId, int dbId, int tableId, int indexId,
                               String name, String ownerLogin, int projectId) throws MigrationSQLException {
    insert("PRK", constraintId, dbId, name, ownerLogin, "table " + tableId + " " + columns);
  }

  public void insertForeignKey(Vector columns, int constraintId, String name, String ownerLogin, int tableId,
                               int refTableId, int dbId, int projectId) throws MigrationSQLException {
    insert("FRK", constraintId, dbId, name, ownerLogin, "table " + tableId + " references " + refTableId + " "
        + columns);
  }

  public void insertIndex(IndexInfo index, Vector keyColumns, String ownerLogin, String category,
                          String tablespaceName, int projectId) throws MigrationSQLException {
    insert("IDX", index.getSourceTableId(), index.getSourceDatabaseId(), index.getSourceIndexName(), ownerLogin,
        (category + " on " + index.getTableName() + " " + keyColumns + " in " + tablespaceName).trim());
    ((ModelObject) m_objects.lastElement()).subId = index.getSourceIndexId();
  }

  /** A privilege is granted when its object is in the model, else it is counted as not granted. */
  public void insertUserPrivileges(Vector privs, String userName, TypeMappings tm, int dbId)
      throws MigrationSQLException {
    for (int i = 0; i < privs.size(); i++) {
      PrivInfo p = (PrivInfo) privs.elementAt(i);
      String kind = tm.kindOf(p.objectType);
      if (kind != null && find(kind, p.objectId, p.dbId) != null) {
        insert("PRV", p.objectId, dbId, p.privilege, userName, p.toString());
        m_privsGranted++;
      } else {
        m_privsNotGranted++;
      }
    }
  }

  public void insertView(int oracleUid, int sourceId, String name, String dbName, String ownerLogin, int dbId,
                         int projectId, String parsedText) throws MigrationSQLException {
    removeSchemaObject(sourceId, "VIW", dbId);
    insert("VIW", oracleUid, sourceId, dbId, name, ownerLogin, parsedText);
  }

  public void insertTrigger(int oracleUid, int sourceId, String name, String dbName, String ownerLogin, int dbId,
                            int projectId, String bodyText, Vector ddlTexts) throws MigrationSQLException {
    removeSchemaObject(sourceId, "TRI", dbId);
    insert("TRI", oracleUid, sourceId, dbId, name, ownerLogin, bodyText);
  }

  public void insertStoredProcedure(int oracleUid, int sourceId, String name, int dbId, String dbName,
                                    String ownerLogin, int projectId, String bodyText, String packageName,
                                    String packageText, Vector ddl) throws MigrationSQLException {
    removeSchemaObject(sourceId, "SPR", dbId);
    insert("SPR", oracleUid, sourceId, dbId, name, ownerLogin, bodyText);
    if (packageName != null) {
      insert("PKG", sourceId, dbId, packageName, ownerLogin, packageText);
      m_packagesMapped++;
    }
  }

  public int getPackagesMapped() { return m_packagesMapped; }

  public int getPackagesNotMapped() { return 0; }

  public int getprivsGranted() { return m_privsGranted; }

  public int getprivsNotGranted() { return m_privsNotGranted; }

  /** The stand-in keeps the dependencies the parser records in the dependency manager only. */
  public void addDependencies(int projectId) throws MigrationSQLException {
  }

  public void logSummary(String mappedLabel, int mapped, String notMappedLabel, int notMapped, String objectLabel) {
    m_log.writeSummaryLog(objectLabel + ": " + mappedLabel + mapped + ", " + notMappedLabel + notMapped, 0, 1,
        Logging.SCHEMA_OBJ_NONE, 0);
  }
}
