/*
 * Wraps one trigger in a tree leaf whose bottom panel shows its SQL text. It takes id, name and
 * owner as separate values rather than from a server record. It has no getNodeLabel override and
 * so keeps the base value true.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.ewt.EwtComponent;
import oracle.mtg.migrationUI.MTGAccessibility;

/**
 * Leaf for a trigger; its bottom panel shows the trigger's text.
 */
@SuppressWarnings("serial")
public class SQLServer2KTrigger extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KTrigger(String objectName, int id, String name, String owner, int parentId) {
    // The arguments are reordered here: this constructor takes id first, while the base takes it
    // after name and owner.
    super(objectName, name, owner, id, parentId, "TR");
    m_accessibleName = m_res.getString("4074");
    m_accessibleDescription = m_res.getString("4075");
  }

  public String getIconFile()  { return "images/trigger.gif"; }

  public String getImageFile() { return "images/trigger_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  protected EwtComponent bottomPanel() {
    return sqlTextPanel();
  }
}
