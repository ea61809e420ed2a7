/*
 * Lists the server's logins. getAllChildren calls getLogins, which, unlike the other folders'
 * lookups, takes no database id, and wraps each Login in an SQLServer2KLogin leaf.
 * secondHeaderName here and getSecondLabelName on each leaf both use the databases resource, so
 * the column header matches the field on each login's page.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Login;

/**
 * Folder node for the server's logins; the second column shows each login's default database.
 */
@SuppressWarnings("serial")
public class SQLServer2KLogins extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KLogins() {
    super("L");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_logins");
    m_accessibleName = m_res.getString("4042");
    m_accessibleDescription = m_res.getString("4043");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String secondHeaderName() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.DATABASES);
  }

  protected String getAllLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.LOGINS);
  }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      // When this throws, the array assignment below is skipped and the previous children stay. An
      // empty result gives an empty folder.
      Login[] logins = super.m_service.getLogins();
      m_children = new SQLServer2KLogin[logins.length];
      for (int i = 0; i < logins.length; i++) {
        // No parent id is passed from here; the leaf supplies 0 itself.
        WorkbenchTreeNode child = new SQLServer2KLogin("sm_login", logins[i]);
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }
}
