/*
 * Tree leaf for one unique constraint, built from an Index row and shown through the inherited
 * SQLServer2KIndex view with the "UQ" type code. It supplies its own data-panel label, reports
 * itself as not a primary key, and uses the primary-key images.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.Index;

@SuppressWarnings("serial")
public class SQLServer2KUniqueConstraint extends SQLServer2KIndex implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KUniqueConstraint(String objectName, Index key, int parentId) {
    // key is dereferenced at once, so a null Index fails here.
    super(objectName, key.id, key.indId, key.name, key.owner, key.unique, parentId, "UQ");
    m_accessibleName = m_res.getString("4092");
    m_accessibleDescription = m_res.getString("4093");
  }
  
  protected String bottomPanelLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.UC_DATA);
  }
  
  protected boolean isPrimaryKey() { return false; }
  
  public String getImageFile()         { return "images/primarykey_B.gif"; }


  public String getIconFile()          { return "images/primarykey.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }
}
