/*
 * Tests the SQL Server 2000 workbench tree that is built from the repository after capture. It
 * checks the tree's folder and leaf counts, the pages that a table, user type and rule leaf show,
 * and the labels of the index and constraint folders. It also checks that a failing service call
 * leaves a folder's earlier children in place and reports an alert. Tree nodes are reached either
 * through the built DefaultMutableTreeNode tree or directly by class name and database id.
 */
package oracle.mtg.sqlserver2k.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import oracle.ewt.tabPanel.TabPanel;
import oracle.mtg.host.Example;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.TestHost;

class TreeTest {
  static final ResourceBundle UI = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");

  /**
   * Joins the node labels with single spaces, so a folder's children can be compared as one
   * string.
   */
  private static String labels(WorkbenchTreeNode[] nodes) {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < nodes.length; i++) s.append(i == 0 ? "" : " ").append(nodes[i].getLabel());
    return s.toString();
  }

  /**
   * Looks only at direct children and fails the test when no child has the label.
   */
  private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, String label) {
    for (int i = 0; i < node.getChildCount(); i++) {
      DefaultMutableTreeNode c = (DefaultMutableTreeNode) node.getChildAt(i);
      if (label.equals(((WorkbenchTreeNode) c.getUserObject()).getLabel())) return c;
    }
    throw new AssertionError("no " + label + " under " + node);
  }

  @Test
  void buildsTheWholeTreeFromTheTreeModel() throws Exception {
    TestHost host = new TestHost();
    // Before capture, the tree already has the Databases folder, but it has no children.
    DefaultMutableTreeNode empty = Example.tree(host.plugin, host.access);
    assertEquals(0, child(child(empty, "SQL Server 2000"), "Databases").getChildCount());
    host.capture();
    DefaultMutableTreeNode root = Example.tree(host.plugin, host.access);
    assertEquals(UI.getString("4002"), ((WorkbenchTreeNode) root.getUserObject()).getLabel());
    DefaultMutableTreeNode components = child(root, "SQL Server 2000");
    assertEquals(4, child(components, "Logins").getChildCount());
    DefaultMutableTreeNode databases = child(components, "Databases");
    // After capture there are 4 logins and 3 databases.
    assertEquals(3, databases.getChildCount());
    DefaultMutableTreeNode pubs = child(databases, "pubs");
    String[] folders = {"Groups", "Tables", "Check Constraints", "Rules", "Views", "User Defined Types",
                        "Stored Procedures", "Indexes", "Primary Keys", "Unique Constraints", "Foreign Keys", "Triggers"};
    // Expected child counts for each pubs folder, in the same order as the folder names.
    int[] counts = {2, 3, 1, 1, 1, 1, 4, 2, 3, 1, 2, 1};
    for (int i = 0; i < folders.length; i++) assertEquals(counts[i], child(pubs, folders[i]).getChildCount(), folders[i]);
    // A group's children are its users: 2 in pubs_editors and 1 in order_entry.
    assertEquals(2, child(child(pubs, "Groups"), "pubs_editors").getChildCount());
    assertEquals(1, child(child(child(databases, "sales"), "Groups"), "order_entry").getChildCount());
    assertEquals("UQ_titles_title", ((WorkbenchTreeNode) child(pubs, "Unique Constraints").getFirstLeaf().getUserObject()).getLabel());
    assertEquals("phone", ((WorkbenchTreeNode) child(pubs, "User Defined Types").getFirstLeaf().getUserObject()).getLabel());
  }

  @Test
  void aTableLeafOfTheTablesFolderListsItsColumns() throws Exception {
    TestHost host = new TestHost().capture();
    SQLServer2KTable authors = (SQLServer2KTable) host.node("Databases/pubs/Tables/authors");
    // The authors leaf belongs to pubs, whose database id is 5.
    assertEquals(5, authors.getDbId());
    TabPanel pages = new TabPanel();
    authors.addPages(pages);
    // Takes the first table on the leaf's pages; column 0 lists the column names in column order.
    javax.swing.JTable columns = (javax.swing.JTable) Example.component(pages, k -> k instanceof javax.swing.JTable);
    StringBuffer names = new StringBuffer();
    for (int r = 0; r < columns.getRowCount(); r++) names.append(columns.getValueAt(r, 0)).append(' ');
    assertEquals("au_id au_lname au_fname phone address contract ", names.toString());
  }

  @Test
  void leavesShowTheirPagesAndTexts() throws Exception {
    TestHost host = new TestHost().capture();
    // Called before the folder nodes are looked up by class name and database id 5, as in the next
    // test as well.
    host.service().getDatabasesToMigrate();
    SQLServer2KUserTypes types = (SQLServer2KUserTypes) Example.node(SQLServer2KUserTypes.class.getName(), host.access, 5);
    TabPanel pages = new TabPanel();
    // The first user type leaf shows precision 12 and scale 0.
    types.getChildren()[0].addPages(pages);
    assertEquals("12", field(pages, "Precision:"));
    assertEquals("0", field(pages, "Scale/Length:"));
    SQLServer2KTables tables = (SQLServer2KTables) Example.node(SQLServer2KTables.class.getName(), host.access, 5);
    // Accessible names spell out the product name in words.
    assertEquals("SQL Server two thousand Tables", tables.getAccessibleName());
    SQLServer2KRules rules = (SQLServer2KRules) Example.node(SQLServer2KRules.class.getName(), host.access, 5);
    SQLServer2KRule rule = (SQLServer2KRule) rules.getChildren()[0];
    assertEquals("SQL Server two thousand Rule", rule.getAccessibleName());
    pages = new TabPanel();
    rule.addPages(pages);
    assertTrue(Example.sqlText(pages).getText().startsWith("CREATE RULE range_rule"));
  }

  @Test
  void uniqueConstraintsStayThemselvesAfterIndexes() throws Exception {
    TestHost host = new TestHost().capture();
    host.service().getDatabasesToMigrate();
    // UniqueConstraints is listed both before and after the other folders are built, and it must
    // show the same single constraint both times.
    String[] classes = {"Indexes", "UniqueConstraints", "PrimaryKeys", "UniqueConstraints"};
    // The Indexes folder lists the unique constraint's index next to aunmind.
    String[] expected = {"aunmind UQ_titles_title", "UQ_titles_title", "UPKCL_auidind UPKCL_taind UPKCL_titleidind",
                         "UQ_titles_title"};
    for (int i = 0; i < classes.length; i++) {
      WorkbenchTreeNode folder = Example.node("oracle.mtg.sqlserver2k.ui.SQLServer2K" + classes[i], host.access, 5);
      assertEquals(expected[i], labels(folder.getChildren()), classes[i]);
    }
  }

  @Test
  void aFailingServiceCallAlertsAndKeepsTheChildren() throws Exception {
    TestHost host = new TestHost().capture();
    SQLServer2KTriggers triggers = (SQLServer2KTriggers) Example.node(SQLServer2KTriggers.class.getName(), host.access, 5);
    WorkbenchTreeNode[] before = triggers.getChildren();
    assertEquals("tr_authors_ins", labels(before));
    // Dropping the users table makes the next service call fail.
    host.execute("DROP TABLE SS2K_SYSUSERS");
    triggers.getAllChildren();
    // The folder keeps the very same child array it had before, and the alert names the missing
    // table.
    assertSame(before, triggers.getChildren());
    assertTrue(triggers.getAlert().contains("SS2K_SYSUSERS"), triggers.getAlert());
  }

  /** The text of the field that follows the label. */
  private static String field(Container c, String label) {
    // The field is taken to be the component that comes right after the label in the label's
    // parent.
    Component l = Example.component(c, k -> k instanceof JLabel && label.equals(((JLabel) k).getText()));
    Container parent = l.getParent();
    for (int i = 0; i < parent.getComponentCount(); i++) {
      if (parent.getComponent(i) == l) return ((JTextField) parent.getComponent(i + 1)).getText();
    }
    return null;
  }
}
