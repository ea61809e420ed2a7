/*
 * Wraps one rule record in a tree leaf. The constructor hands its name, owner and id to
 * SQLServer2KSingleTreeNode. bottomPanel returns sqlTextPanel, so the rule's text can be edited
 * and saved through the inherited apply.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.ewt.EwtComponent;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.Rule;

/**
 * Leaf for a rule; its bottom panel shows the rule's text.
 */
@SuppressWarnings("serial")
public class SQLServer2KRule extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KRule(String objectName, Rule r, int parentId) {
    // R is the type code that the inherited remove passes to removeSchemaObject, together with
    // this leaf's id and database id.
    super(objectName, r.name, r.owner, r.id, parentId, "R");
    m_accessibleName = m_res.getString("4068");
    m_accessibleDescription = m_res.getString("4069");
  }

  public String getIconFile()  { return "images/rule.gif"; }

  public String getImageFile() { return "images/rule_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  protected EwtComponent bottomPanel() {
    return sqlTextPanel();
  }
}
