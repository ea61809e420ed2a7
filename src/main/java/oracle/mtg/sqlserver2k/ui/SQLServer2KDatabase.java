package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migrationUI.MTGAccessibility;

/**
 * Leaf for a database; the second label is its owner. The host adds the database's folders
 * under it.
 */
@SuppressWarnings("serial")
public class SQLServer2KDatabase extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  /**
   * The owner is looked up by the folder, since m_service is only set after construction.
   */
  public SQLServer2KDatabase(String objectName, int id, String name, String owner) {
    super(objectName, name, owner, id, 0, "DB");
    m_accessibleName = m_res.getString("4040");
    m_accessibleDescription = m_res.getString("4041");
  }

  public String getIconFile()  { return "images/database.gif"; }

  public String getImageFile() { return "images/database_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }
}
