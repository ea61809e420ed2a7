package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;

/**
 * Folder node for the databases chosen for migration. getDatabasesToMigrate must be its service
 * call, since it also primes the index caches.
 */
@SuppressWarnings("serial")
public class SQLServer2KDatabases extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KDatabases() {
    super("DB");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_databases");
    m_accessibleName = m_res.getString("4038");
    m_accessibleDescription = m_res.getString("4039");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.DATABASES);
  }

  /**
   * A null array means the lookup failed, and m_children keeps its previous contents. The owner
   * of each database is looked up here; on MigrationSQLException it is alerted and left blank.
   */
  protected void getAllChildren() {
    Attribute[] databases = super.m_service.getDatabasesToMigrate();
    if (databases == null) {
      return;
    }
    m_children = new SQLServer2KDatabase[databases.length];
    for (int i = 0; i < databases.length; i++) {
      String owner = "";
      try {
        owner = super.m_service.getDatabaseOwner(databases[i].id);
      } catch (MigrationSQLException e) {
        issueAlert(e.toString());
      }
      WorkbenchTreeNode child = new SQLServer2KDatabase("sm_database", databases[i].id, databases[i].value, owner);
      child.setIntegrationAccess(getIntegrationAccess());
      m_children[i] = child;
    }
  }
}
