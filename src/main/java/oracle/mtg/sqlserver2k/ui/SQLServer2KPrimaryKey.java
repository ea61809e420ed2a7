package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.Index;

/**
 * Leaf for a primary key; the second label is its table and the bottom panel its key columns.
 */
@SuppressWarnings("serial")
public class SQLServer2KPrimaryKey extends SQLServer2KIndex implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KPrimaryKey(String objectName, Index key, int parentId) {
    super(objectName, key.id, key.indId, key.name, key.owner, key.unique, parentId, "PK");
    m_accessibleName = m_res.getString("4088");
    m_accessibleDescription = m_res.getString("4089");
  }

  protected boolean isPrimaryKey() { return true; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }
}
