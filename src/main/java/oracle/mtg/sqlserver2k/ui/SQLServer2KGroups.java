/*
 * Lists a database's groups and roles. getAllChildren fetches the Group records of m_parentId and
 * wraps each one in an SQLServer2KGroup leaf. Those leaves are folders themselves, so the tree is
 * three levels deep here: this folder, its groups, and each group's users, which a group loads in
 * its own getAllChildren.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Group;

/**
 * Folder node for a database's groups and roles. Each group leaf holds that group's users.
 */
@SuppressWarnings("serial")
public class SQLServer2KGroups extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KGroups() {
    super("G");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_groups");
    m_accessibleName = m_res.getString("4054");
    m_accessibleDescription = m_res.getString("4055");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.GROUPS);
  }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      // The service call comes first, so when it throws, m_children is not touched and the folder
      // keeps what it showed before. An empty result yields an empty array.
      Group[] groups = super.m_service.getGroups(m_parentId);
      m_children = new SQLServer2KGroup[groups.length];
      for (int i = 0; i < groups.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KGroup("sm_group", groups[i], m_parentId);
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }
}
