/*
 * Shows one foreign key as a tree leaf tagged "F". The constructor keeps the key's name, owner and
 * id, and joins the referencing and referenced table names into m_tables. bottomPanel then shows
 * that text in a one-entry text field panel.
 */
package oracle.mtg.sqlserver2k.ui;

import java.util.Hashtable;

import oracle.ewt.EwtComponent;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.ForeignKey;

/**
 * Leaf for a foreign key; its bottom panel shows the referencing and the referenced table.
 */
@SuppressWarnings("serial")
public class SQLServer2KForeignKey extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  /**
   * Built once in the constructor: fname "orders" and tname "customers" give "orders ->
   * customers".
   */
  private String m_tables;

  public SQLServer2KForeignKey(String objectName, ForeignKey f, int parentId) {
    super(objectName, f.name, f.owner, f.id, parentId, "F");
    m_tables = f.fname + " -> " + f.tname;
    m_accessibleName = m_res.getString("4052");
    m_accessibleDescription = m_res.getString("4053");
  }

  public String getIconFile()  { return "images/foreignkey.gif"; }

  public String getImageFile() { return "images/foreignkey_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  protected EwtComponent bottomPanel() {
    Hashtable hashtable = new Hashtable();
    // The label is resource 4031 with a colon appended, the same label the index leaf uses for its
    // table.
    hashtable.put(m_res.getString("4031") + ':', m_tables);
    return textFieldPanel(hashtable);
  }
}
