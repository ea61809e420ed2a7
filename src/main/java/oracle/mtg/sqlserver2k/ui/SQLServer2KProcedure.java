/*
 * Wraps one stored-procedure record in a tree leaf. The constructor passes the record's name,
 * owner and id to SQLServer2KSingleTreeNode with type code P. bottomPanel returns sqlTextPanel, so
 * the inherited apply and revert act on the text shown there.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.ewt.EwtComponent;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.Procedure;

/**
 * Leaf for a stored procedure; its bottom panel shows the procedure's text.
 */
@SuppressWarnings("serial")
public class SQLServer2KProcedure extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  /**
   * Static, so every instance shares it, and each constructor call sets it again from the same
   * resource keys.
   */
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KProcedure(String objectName, Procedure p, int parentId) {
    super(objectName, p.name, p.owner, p.id, parentId, "P");
    m_accessibleName = m_res.getString("4064");
    m_accessibleDescription = m_res.getString("4065");
  }

  public String getIconFile()  { return "images/procedure.gif"; }

  public String getImageFile() { return "images/procedure_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  protected EwtComponent bottomPanel() {
    return sqlTextPanel();
  }
}
