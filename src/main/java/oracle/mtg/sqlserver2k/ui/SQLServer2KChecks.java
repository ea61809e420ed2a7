/*
 * Lists a database's check constraints. When the tree asks for children, getAllChildren fetches
 * the Check records for m_parentId from the service and wraps each one in an SQLServer2KCheck
 * leaf. Each leaf gets this folder's integration access and passes m_parentId on as its own parent
 * id.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Check;

/**
 * Folder node for a database's check constraints.
 */
@SuppressWarnings("serial")
public class SQLServer2KChecks extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KChecks() {
    super("C");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_checks");
    m_accessibleName = m_res.getString("4046");
    m_accessibleDescription = m_res.getString("4047");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString("4026");
  }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      Check[] checks = super.m_service.getChecks(m_parentId);
      // An empty result still replaces m_children with a zero-length array, so a database with no
      // checks shows an empty folder rather than old entries.
      m_children = new SQLServer2KCheck[checks.length];
      for (int i = 0; i < checks.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KCheck("sm_check", checks[i], m_parentId);
        // The access is set on each child before it goes into the array, so no child is stored
        // without it.
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }
}
