/*
 * Folder node that lists unique constraints, reusing the SQLServer2KIndexes machinery with type
 * code "UQ". getAllChildren calls the overridden getIndices, which asks the inherited service for
 * the parent's unique constraints. On failure getIndices raises an alert and returns null, which
 * stops the build and leaves m_children unchanged.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Index;

@SuppressWarnings("serial")
public class SQLServer2KUniqueConstraints extends SQLServer2KIndexes implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;
  
  public SQLServer2KUniqueConstraints() {
    super("UQ");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_uniqueconts");
    m_accessibleName = m_res.getString("4090");
    m_accessibleDescription = m_res.getString("4091");
  }
  
  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }
  
  protected String getAllLabel() {
    return m_res.getString("4033");
  }
  
  protected void getAllChildren() {
    Index[] indices = getIndices(m_parentId);
    // the lookup failed and has already been reported
    if (indices == null) {
      return;
    }
    // The runtime type is SQLServer2KIndex[], which SQLServer2KUniqueConstraint extends, so the
    // stores below are accepted.
    m_children = new SQLServer2KIndex[indices.length];
    for (int i = 0; i < indices.length; i++) {
      WorkbenchTreeNode child = new SQLServer2KUniqueConstraint("sm_uniquecont", indices[i],m_parentId);      
      child.setIntegrationAccess(getIntegrationAccess());
      child.setParentId(m_parentId);
      m_children[i] = child;
    }
  }
  
  /**
   * dbId is the parent id passed from getAllChildren. Null is returned only after a failed lookup
   * has been alerted; an empty result still yields an empty child array.
   */
  protected Index[] getIndices(int dbId) {
    try {
      return this.m_service.getUniqueConstraints(dbId);
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
      return null;
    }
  }
}
