package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Index;

/**
 * Folder node for a database's primary keys; the second column shows each key's table.
 */
@SuppressWarnings("serial")
public class SQLServer2KPrimaryKeys extends SQLServer2KIndexes implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KPrimaryKeys() {
    super("PK");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_primarykeys");
    m_accessibleName = m_res.getString("4086");
    m_accessibleDescription = m_res.getString("4087");
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString("4032");
  }

  protected void getAllChildren() {
    Index[] indices = getIndices(m_parentId);
    // the lookup failed and has already been reported
    if (indices == null) {
      return;
    }
    // SQLServer2KPrimaryKey subclasses SQLServer2KIndex, so it can be stored in this array.
    m_children = new SQLServer2KIndex[indices.length];
    for (int i = 0; i < indices.length; i++) {
      WorkbenchTreeNode child = new SQLServer2KPrimaryKey("sm_primarykey", indices[i], m_parentId);
      child.setIntegrationAccess(getIntegrationAccess());
      child.setParentId(m_parentId);
      m_children[i] = child;
    }
  }

  /**
   * Returns null after alerting on MigrationSQLException.
   */
  protected Index[] getIndices(int dbId) {
    try {
      return this.m_service.getPrimaryKeys(dbId);
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
      return null;
    }
  }
}
