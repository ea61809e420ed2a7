/*
 * Wraps one table record in a tree leaf, with type code U for removeSchemaObject. Its bottom panel
 * is a JTable of the table's columns, filled from getTableColumns with this leaf's database id and
 * id. It replaces the base label so that page is titled with the COLUMNS resource instead of SQL
 * text.
 */
package oracle.mtg.sqlserver2k.ui;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import oracle.ewt.EwtComponent;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MTGAccessibility;
import oracle.mtg.sqlserver2k.server.Column;
import oracle.mtg.sqlserver2k.server.Table;

/**
 * Leaf for a table; its bottom panel lists the table's columns with their type and length.
 */
@SuppressWarnings("serial")
public class SQLServer2KTable extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;

  public SQLServer2KTable(String objectName, Table t, int parentId) {
    super(objectName, t.name, t.owner, t.id, parentId, "U");
    m_accessibleName = m_res.getString("4070");
    m_accessibleDescription = m_res.getString("4071");
  }

  public String getIconFile()  { return "images/table.gif"; }

  public String getImageFile() { return "images/table_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  protected String bottomPanelLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.COLUMNS);
  }

  /**
   * On MigrationSQLException an alert is shown and the list is empty.
   */
  protected EwtComponent bottomPanel() {
    // Starts as zero rows, so when getTableColumns throws, the JTable below is still built and
    // shows only its headers.
    Object[][] rows = new Object[0][];
    try {
      Column[] columns = m_service.getTableColumns(getDbId(), getId());
      rows = new Object[columns.length][];
      for (int i = 0; i < columns.length; i++) {
        // Each row is name, type and length, with the length turned into text. A column qty of
        // type int and length 4 becomes the row qty, int, 4.
        rows[i] = new Object[] {columns[i].name, columns[i].type, String.valueOf(columns[i].length)};
      }
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
    }
    // Header order must match the cell order built above: column name, the trimmed 4030 string,
    // then SCALE_LENGTH.
    JTable table = new JTable(rows, new Object[] {m_res.getString(oracle.mtg.plugin.ui.ResConsts.COLUMNS),
                                                  m_res.getString("4030").trim(),
                                                  m_res.getString(oracle.mtg.plugin.ui.ResConsts.SCALE_LENGTH)});
    EwtComponent panel = new EwtComponent();
    panel.setLayout(new BorderLayout());
    panel.add(new JScrollPane(table), BorderLayout.CENTER);
    return panel;
  }
}
