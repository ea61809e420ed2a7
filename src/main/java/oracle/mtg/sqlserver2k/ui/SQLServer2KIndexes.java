/*
 * Lists a database's indexes. getAllChildren gets the Index array from getIndices, which a
 * subclass can override to change the source. Each entry becomes an SQLServer2KIndex leaf carrying
 * its table id, index id, name and owner, with this folder's m_parentId as the parent id.
 */
package oracle.mtg.sqlserver2k.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.Index;

/**
 * Folder node for a database's indexes that do not back a primary key. The key folders extend it
 * and override getIndices.
 */
@SuppressWarnings("serial")
public class SQLServer2KIndexes extends SQLServer2KAllTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  /**
   * Only this constructor registers the help topic and the accessible strings. The type-only
   * constructor leaves them to the subclass that calls it.
   */
  public SQLServer2KIndexes() {
    this("I");
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, "sm_indexes");
    m_accessibleName = m_res.getString("4058");
    m_accessibleDescription = m_res.getString("4059");
  }

  public SQLServer2KIndexes(String type) {
    super(type);
  }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return false; }

  protected String getAllLabel() {
    return m_res.getString("4027");
  }

  /**
   * Heads the second column with the table label, matching the table name that each index leaf
   * shows as its second label.
   */
  protected String secondHeaderName() {
    return m_res.getString("4031");
  }

  protected void getAllChildren() {
    Index[] indices = getIndices(m_parentId);
    // the lookup failed and has already been reported
    if (indices == null) {
      return;
    }
    m_children = new SQLServer2KIndex[indices.length];
    for (int i = 0; i < indices.length; i++) {
      // Every child is created with type "I", whatever type this folder was constructed with.
      WorkbenchTreeNode child = new SQLServer2KIndex("sm_index", indices[i].id, indices[i].indId, indices[i].name,
                                                     indices[i].owner, indices[i].unique, m_parentId, "I");
      child.setIntegrationAccess(getIntegrationAccess());
      m_children[i] = child;
    }
  }

  /**
   * Returns null after alerting on MigrationSQLException.
   */
  protected Index[] getIndices(int dbId) {
    try {
      return this.m_service.getIndices(dbId);
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
      return null;
    }
  }
}
