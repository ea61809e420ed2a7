package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Group;
import oracle.mtg.sqlserver2k.server.User;

/**
 * Leaf for a group or role, which is itself a folder of the group's users. It has no second label
 * value, so the page shows a blank owner.
 */
@SuppressWarnings("serial")
public class SQLServer2KGroup extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KGroup(String objectName, Group g, int parentId) {
    super(objectName, g.name, "", g.uid, parentId, "G");
    m_accessibleName = m_res.getString("4056");
    m_accessibleDescription = m_res.getString("4057");
  }

  public String getIconFile()  { return "images/group.gif"; }

  public String getImageFile() { return "images/group_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      User[] users = super.m_service.getUsers(getDbId(), getId());
      m_children = new SQLServer2KUser[users.length];
      for (int i = 0; i < users.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KUser("sm_user", users[i].username, users[i].uid,
                                                      users[i].login, users[i].gid, getDbId());
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }
}
