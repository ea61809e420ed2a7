/*
 * Shows one server login as a tree leaf tagged "L". It uses the login's name and id and puts its
 * default database name in the second label, which getSecondLabelName relabels. Its parent id is
 * 0, matching the folder's getLogins call, which takes no database id.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.Login;

/**
 * Leaf for a server login; the second label is the login's default database.
 */
@SuppressWarnings("serial")
public class SQLServer2KLogin extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KLogin(String objectName, Login l) {
    super(objectName, l.name, l.dbName, l.loginId, 0, "L");
    m_accessibleName = m_res.getString("4044");
    m_accessibleDescription = m_res.getString("4045");
  }

  public String getIconFile()  { return "images/login.gif"; }

  public String getImageFile() { return "images/login_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  protected String getSecondLabelName() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.DATABASES) + ':';
  }
}
