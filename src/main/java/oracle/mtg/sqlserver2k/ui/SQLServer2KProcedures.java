/*
 * Lists a database's stored procedures as child leaves, fetched from the service by m_parentId
 * (the database id), and adds a Parse Options tab for procedure-level options. addPages must run
 * before userInterfaceBeingHidden, apply or revert, since m_parseOptions is only set there.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.ewt.tabPanel.TabPanel;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.AccessUtils;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Procedure;

/**
 * Folder node for a database's stored procedures. It also owns a Parse Options page, and the
 * userInterfaceBeingHidden, apply and revert calls are forwarded to that page.
 */
@SuppressWarnings("serial")
public class SQLServer2KProcedures extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;
  /**
   * Created anew on each addPages call, so later forwarded calls reach the page built by the most
   * recent call.
   */
  private SQLServer2KParsePrefs m_parseOptions;

  public SQLServer2KProcedures() {
    super("P");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_procedures");
    m_accessibleName = m_res.getString("4062");
    m_accessibleDescription = m_res.getString("4063");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.PROCEDURES);
  }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      Procedure[] procedures = super.m_service.getStoredProcedures(m_parentId);
      // Sized to the fetched list, so an empty list gives a folder with no leaves.
      m_children = new SQLServer2KProcedure[procedures.length];
      for (int i = 0; i < procedures.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KProcedure("sm_procedure", procedures[i], m_parentId);
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }

  public void addPages(TabPanel tabPanel) {
    super.addPages(tabPanel);
    // Any type other than "TR" makes the page read and save its options as object type 1, the
    // procedure options of this database.
    m_parseOptions = new SQLServer2KParsePrefs(this, getIntegrationAccess(),
                                               m_parentId, "P");
    // The first getUI call builds the controls and fills them from the stored options through
    // revert.
    AccessUtils.processMnemonic(tabPanel.addPage(m_res.getString("4022"), m_parseOptions.getUI()));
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
