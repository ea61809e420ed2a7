/*
 * Lists a database's tables as SQLServer2KTable children. getAllChildren fetches the tables of
 * m_parentId and builds one leaf per record. Each leaf receives this folder's integration access
 * so it can later read its own columns.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Table;

/**
 * Folder node for a database's tables.
 */
@SuppressWarnings("serial")
public class SQLServer2KTables extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KTables() {
    super("U");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_tables");
    m_accessibleName = m_res.getString("4104");
    m_accessibleDescription = m_res.getString("4105");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString("4031");
  }

  /**
   * On MigrationSQLException an alert is shown and m_children keeps its previous contents.
   */
  protected void getAllChildren() {
    try {
      Table[] tables = super.m_service.getTables(m_parentId);
      // The runtime array type is SQLServer2KTable[], so only table leaves can be stored. An empty
      // result leaves the folder with zero children.
      m_children = new SQLServer2KTable[tables.length];
      for (int i = 0; i < tables.length; i++) {
        WorkbenchTreeNode child = new SQLServer2KTable("sm_table", tables[i], m_parentId);
        // Gives the leaf its m_service. Without it, bottomPanel's getTableColumns call on the
        // child would have no service.
        child.setIntegrationAccess(getIntegrationAccess());
        m_children[i] = child;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
  }
}
