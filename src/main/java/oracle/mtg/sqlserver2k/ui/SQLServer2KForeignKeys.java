/*
 * Lists a database's foreign keys. getAllChildren asks the service for the ForeignKey records of
 * m_parentId and wraps each one in an SQLServer2KForeignKey leaf, passing m_parentId on as the
 * leaf's parent id. The folder and its leaves share the type code "F", and the label and help
 * topic come from the resources.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.ForeignKey;

/**
 * Folder node for a database's foreign keys.
 */
@SuppressWarnings("serial")
public class SQLServer2KForeignKeys extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KForeignKeys() {
    super("F");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_foreignkeys");
    m_accessibleName = m_res.getString("4050");
    m_accessibleDescription = m_res.getString("4051");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString("4028");
  }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      ForeignKey[] foreignKeys = super.m_service.getForeignKeys(m_parentId);
      // A zero-length result replaces m_children with an empty array. Only an exception leaves the
      // old children in place, because this assignment comes after the service call.
      m_children = new SQLServer2KForeignKey[foreignKeys.length];
      for (int i = 0; i < foreignKeys.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KForeignKey("sm_foreignkey", foreignKeys[i], m_parentId);
        // Each leaf gets this folder's integration access before it is stored.
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }
}
