/*
 * Folder node that lists the user-defined types of its parent database. getAllChildren fetches
 * them through the inherited service using getParentId() and creates one SQLServer2KUserType per
 * row. Each child receives the row's type, base type, id, size, precision, scale and nulls flag.
 * secondHeaderName supplies the base-type heading shown beside the type names.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.UserType;

@SuppressWarnings("serial")
public class SQLServer2KUserTypes extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;
  
  public SQLServer2KUserTypes() {
    // Unlike the trigger and unique-constraint folders, no type code is passed to the base
    // constructor.
    super();
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_usertypes");
    m_accessibleName = m_res.getString("4078");
    m_accessibleDescription = m_res.getString("4079");
  }
  
  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }
  
  protected String secondHeaderName() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.BASETYPE);
  }
  
  protected String getAllLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.USER_TYPES);
  }
  
  protected void getAllChildren() {
    try {
      UserType[] userTypes = super.m_service.getUserTypes(getParentId());
      // The array's runtime type is SQLServer2KUserType[], so only that node type can be stored in
      // it.
      m_children = new SQLServer2KUserType[userTypes.length];
      for (int i = 0; i < userTypes.length; i++) {  
        WorkbenchTreeNode child = new SQLServer2KUserType("sm_usertype",userTypes[i].type,
                                                          userTypes[i].baseType,
                                                          userTypes[i].id,userTypes[i].size,
                                                          userTypes[i].prec,userTypes[i].scale,
                                                          userTypes[i].nullsAllowed);
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      // On failure m_children keeps its earlier value, and the alert puts the localized failure
      // message on its own line above the exception text.
      issueAlert(m_res.getString(oracle.mtg.plugin.ui.ResConsts.FAILED_TO_GET_USERTYPES)+'\n'+e.toString());
    }
  }
}
