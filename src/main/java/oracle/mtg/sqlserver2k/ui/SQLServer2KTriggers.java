/*
 * Lists the triggers under one parent node of the SQL Server 2000 source model tree and adds a
 * parse-options page to its tabs. getAllChildren asks the inherited service for the triggers of
 * m_parentId and builds one SQLServer2KTrigger child per row. addPages creates the
 * SQLServer2KParsePrefs that userInterfaceBeingHidden, apply and revert forward to, so addPages
 * must run before any of those three, or they dereference a null field.
 */
package oracle.mtg.sqlserver2k.ui;

import java.util.ResourceBundle;

import oracle.ewt.tabPanel.TabPanel;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.AccessUtils;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Trigger;

public class SQLServer2KTriggers extends SQLServer2KAllTreeNode implements ResConsts, MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;
  static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");
  private SQLServer2KParsePrefs m_parseOptions;

  public SQLServer2KTriggers()  {
    // "TR" is the same type code that addPages hands to the parse preferences.
    super("TR");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_triggers");
    // The accessible strings are static, so every instance writes the same keys 4072 and 4073 and
    // all instances report the same text.
    m_accessibleName = res.getString("4072");
    m_accessibleDescription = res.getString("4073");
  }
  
  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }
  
  protected void getAllChildren() {
    try {
      Trigger[] triggers = super.m_service.getTriggers(m_parentId);
      // The array's runtime type is SQLServer2KTrigger[], so only SQLServer2KTrigger nodes can be
      // stored in it.
      m_children = new SQLServer2KTrigger[triggers.length];
      for (int i = 0; i < triggers.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KTrigger("sm_trigger", triggers[i].id, triggers[i].name, 
                                                        triggers[i].owner, m_parentId);
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      // When the lookup fails, m_children keeps its earlier value and the error is shown as an
      // alert.
      issueAlert(e.toString());
    }
  }
  
  protected String getAllLabel() {
    return res.getString(oracle.mtg.plugin.ui.ResConsts.TRIGGERS);
  }
  
  public void addPages(TabPanel tabPanel) {      
    super.addPages(tabPanel);
    // Each call builds fresh preferences, replacing any from an earlier call.
    m_parseOptions = new SQLServer2KParsePrefs(this, getIntegrationAccess(), 
                                               m_parentId, "TR");
    AccessUtils.processMnemonic(tabPanel.addPage(res.getString("4022"), m_parseOptions.getUI()));
  }       

  public boolean userInterfaceBeingHidden() {
    return m_parseOptions.userInterfaceBeingHidden();
  }

  public void apply() {
    m_parseOptions.apply();
  }

  public void revert() {
    m_parseOptions.revert();
  }
}
