/*
 * Wraps one view record in a tree leaf, with type code V for removeSchemaObject. bottomPanel
 * returns sqlTextPanel, so the view's text is shown and the inherited apply stores an edited
 * version.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.ewt.EwtComponent;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.View;

/**
 * Leaf for a view; its bottom panel shows the view's text.
 */
@SuppressWarnings("serial")
public class SQLServer2KView extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KView(String objectName, View v, int parentId) {
    // The record's owner becomes the second label, which the base shows beside the owner caption
    // on the first page.
    super(objectName, v.name, v.owner, v.id, parentId, "V");
    m_accessibleName = m_res.getString("4084");
    m_accessibleDescription = m_res.getString("4085");
  }

  public String getIconFile()  { return "images/view.gif"; }

  public String getImageFile() { return "images/view_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  protected EwtComponent bottomPanel() {
    return sqlTextPanel();
  }
}
