/*
 * Lists a database's rules as SQLServer2KRule children. getAllChildren asks the service for the
 * rules of m_parentId and builds one leaf per record. Each leaf gets this folder's integration
 * access, which is what gives the leaf a service to query.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Rule;

/**
 * Folder node for a database's rules.
 */
@SuppressWarnings("serial")
public class SQLServer2KRules extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KRules() {
    super("R");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_rules");
    m_accessibleName = m_res.getString("4066");
    m_accessibleDescription = m_res.getString("4067");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString("4029");
  }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      Rule[] rules = super.m_service.getRules(m_parentId);
      // The array's runtime type is SQLServer2KRule[], so storing any other node type in it would
      // throw ArrayStoreException. An empty result gives a zero-length array.
      m_children = new SQLServer2KRule[rules.length];
      for (int i = 0; i < rules.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KRule("sm_rule", rules[i], m_parentId);
        // A leaf's m_service is set only in setIntegrationAccess, so without this call
        // sqlTextPanel and remove on the child would have no service to use.
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }
}
