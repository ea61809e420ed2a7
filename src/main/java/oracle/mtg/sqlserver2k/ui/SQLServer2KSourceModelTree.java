package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;

/**
 * Root node of the source model tree. It has no children of its own: the host adds the tree
 * entries under it.
 */
@SuppressWarnings("serial")
public class SQLServer2KSourceModelTree extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KSourceModelTree() {
    super();
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_sourcemodel");
    m_accessibleName = m_res.getString("4002");
    m_accessibleDescription = m_res.getString("4003");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString("4002");
  }
}
