package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;

/**
 * The "DBCOMPONENTS" entry under the root. It has no children of its own: the host adds the
 * logins and databases folders under it.
 */
@SuppressWarnings("serial")
public class SQLServer2KDatabaseComponents extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KDatabaseComponents() {
    super();
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_dbcomponents");
    m_accessibleName = m_res.getString("4100");
    m_accessibleDescription = m_res.getString("4003");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString("4100");
  }
}
