/*
 * Shows one check constraint as a tree leaf tagged "C", the same type code its folder
 * SQLServer2KChecks passes. The constructor takes the name, owner and id from the Check record,
 * and the bottom panel is the inherited SQL text panel.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.ewt.EwtComponent;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.Check;

/**
 * Leaf for a check constraint; its bottom panel shows the constraint's text.
 */
@SuppressWarnings("serial")
public class SQLServer2KCheck extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  /**
   * These fields are static, so every check leaf shares them, and each constructor sets them again
   * to the same resource strings.
   */
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KCheck(String objectName, Check c, int parentId) {
    super(objectName, c.name, c.owner, c.id, parentId, "C");
    m_accessibleName = m_res.getString("4048");
    m_accessibleDescription = m_res.getString("4049");
  }

  public String getIconFile()  { return "images/check.gif"; }

  public String getImageFile() { return "images/check_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  protected EwtComponent bottomPanel() {
    return sqlTextPanel();
  }
}
