/*
 * Tree leaf for one database user. It holds the login name and a group id alongside the id and
 * parent passed to the base node. Its data panel shows the user id and the group name, which
 * getGroup looks up through the inherited service from the database id and m_gid each time
 * bottomPanel runs.
 */
package oracle.mtg.sqlserver2k.ui;

import java.util.Hashtable;

import oracle.ewt.EwtComponent;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;

@SuppressWarnings("serial")
public class SQLServer2KUser extends SQLServer2KSingleTreeNode implements oracle.mtg.sqlserver2k.server.ResConsts, MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;
  
  private String m_login;
  private int m_gid;
  
  public SQLServer2KUser(String objectName, String name, int id, String login, int gid,int parentId) {
    // login is passed to the base node as its second value and is also kept for getLogin.
    super(objectName, name, login, id, parentId, "USER");   
    m_login = login;
    m_gid = gid;
    m_accessibleName = m_res.getString("4076");
    m_accessibleDescription = m_res.getString("4077");
  }
  
  public String getIconFile()  { return "images/user.gif"; }

  public String getImageFile() { return "images/user_B.gif"; }
  
  protected String getSecondLabelName() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.LOGIN)+':';
  }
  
  protected String bottomPanelLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.USER_DATA);
  }
  
  protected EwtComponent bottomPanel() {
    Hashtable hashtable = new Hashtable();
    // String.valueOf turns the numeric id into panel text (7 becomes "7"), and a ':' is appended
    // to the label text.
    hashtable.put(m_res.getString(oracle.mtg.plugin.ui.ResConsts.USER_ID)+':',String.valueOf(getId()));
    hashtable.put(m_res.getString(oracle.mtg.plugin.ui.ResConsts.GROUP),getGroup());
    return textFieldPanel(hashtable);
  }
  
  public String getLogin() {
    return m_login;
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  /**
   * On a failed lookup the reason is printed to standard output and the empty string is returned,
   * so the panel still gets a non-null value that Hashtable.put accepts.
   */
  private String getGroup() {
    String group = "";
    try {
      group = super.m_service.getUsername(getDbId(),m_gid);
    } catch (MigrationSQLException e) {
      System.out.println("EXCEPTION : SQLServer2KUser.getGroup() "+e.reason);
    }
    return group;
  }
}
