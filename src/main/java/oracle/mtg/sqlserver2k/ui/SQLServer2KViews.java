/*
 * Lists a database's views as SQLServer2KView children. getAllChildren asks the service for the
 * views of m_parentId and creates one leaf per record. Each leaf gets this folder's integration
 * access, because that sets up the service the leaf uses for its SQL text.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.View;

/**
 * Folder node for a database's views.
 */
@SuppressWarnings("serial")
public class SQLServer2KViews extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KViews() {
    super("V");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_views");
    m_accessibleName = m_res.getString("4082");
    m_accessibleDescription = m_res.getString("4083");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.VIEWS);
  }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      View[] views = super.m_service.getViews(m_parentId);
      // The array's runtime type is SQLServer2KView[], so storing another node type would throw
      // ArrayStoreException. No views gives a zero-length array.
      m_children = new SQLServer2KView[views.length];
      for (int i = 0; i < views.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KView("sm_view", views[i], m_parentId);
        // Without this call the child's m_service stays unset, and opening its SQL text page would
        // fail.
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }
}
