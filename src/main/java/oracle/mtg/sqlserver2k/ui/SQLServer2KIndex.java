/*
 * Shows one index or key as a tree leaf. The node id is the owning table's id, and m_indId selects
 * the index within that table. bottomPanel passes both, with the database id, to getIndexColumns
 * and lists the returned column names. isPrimaryKey chooses between the index images and the
 * primary key images.
 */
package oracle.mtg.sqlserver2k.ui;

import java.util.Hashtable;

import oracle.ewt.EwtComponent;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.Column;

/**
 * Leaf for an index or key constraint. The id is the table's id and the second label the table's
 * name; the bottom panel lists the key columns.
 */
@SuppressWarnings("serial")
public class SQLServer2KIndex extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  /**
   * This is the index number within the table; the table id alone cannot tell two indexes of one
   * table apart.
   */
  private int m_indId;

  public SQLServer2KIndex(String objectName, int id, int indId, String name, String owner, boolean unique,
                          int parentId, String type) {
    super(objectName, name, owner, id, parentId, type);
    m_indId = indId;
    m_accessibleName = m_res.getString("4060");
    m_accessibleDescription = m_res.getString("4061");
  }

  protected String getSecondLabelName() {
    return m_res.getString("4031") + ':';
  }

  protected String bottomPanelLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.COLUMNS);
  }

  protected EwtComponent bottomPanel() {
    Hashtable hashtable = new Hashtable();
    // The string starts empty, so if the lookup fails the panel still shows a Columns field, left
    // blank, after the alert.
    String columns = "";
    try {
      Column[] keys = m_service.getIndexColumns(getDbId(), getId(), m_indId, false);
      for (int i = 0; i < keys.length; i++) {
        // Separates the names with commas: keys a, b and c give "a, b, c", and with no keys the
        // string stays empty.
        columns += (i == 0 ? "" : ", ") + keys[i].name;
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
    hashtable.put(m_res.getString(oracle.mtg.plugin.ui.ResConsts.COLUMNS) + ':', columns);
    return textFieldPanel(hashtable);
  }

  /**
   * Always false here. Both image methods consult it, so a subclass that returns true switches
   * both pictures to the primary key images.
   */
  protected boolean isPrimaryKey() { return false; }

  public String getImageFile() { return isPrimaryKey() ? "images/primarykey_B.gif" : "images/index_B.gif"; }

  public String getIconFile()  { return isPrimaryKey() ? "images/primarykey.gif" : "images/index.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  /**
   * An index is removed by its table id and its index id.
   */
  protected int getRef() { return m_indId; }
}
