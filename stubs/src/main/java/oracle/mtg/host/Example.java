// Example host: does the migration host's part for the SQL Server 2000 plug-in and no more. It opens
// the repository, registers the plug-in, prints what the plug-in says of itself and the tables it
// created, then runs the steps named on the command line in order.
package oracle.mtg.host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.ewt.tabPanel.TabPanel;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.DataTypeMap;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.oracleModel.server.OracleDataType;
import oracle.mtg.plugin.server.DataTypeMapping;
import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.plugin.server.PluginIntegration;
import oracle.mtg.plugin.server.TableMapping;
import oracle.mtg.plugin.server.TreeModel;
import oracle.mtg.plugin.server.TreeNode;
import oracle.mtg.plugin.ui.IntegrationAccess;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.SQLServer2K;
import oracle.mtg.sqlserver2k.server.SQLServer2KDisconnSourceModelLoad;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceLocator;
import oracle.mtg.sqlserver2k.server.SQLServer2KSourceModelLoad;
import oracle.mtg.sqlserver2k.server.SQLServer2KSourceModelMap;
import oracle.mtg.sqlserver2k.ui.SQLServer2KCaptureWizard;
import oracle.mtg.sqlserver2k.ui.SQLServer2KGenerateErrorReference;
import oracle.mtg.sqlserver2k.ui.SQLServer2KParsePrefs;
import oracle.mtg.sqlserver2k.ui.SQLServer2KSingleTreeNode;

public class Example {
  public static final int DB_TYPE = 8;
  /** The ODBC data source of the sample server. */
  public static final String DSN = "SQLServer2000";

  public static void main(String[] words) throws Exception {
    // exec.args leaves a backslash before an escaped space: such a word goes on with the next one
    String[] args = words.length == 0 ? words : String.join("\u0000", words).replace("\\\u0000", " ").split("\u0000");
    configureSampleServer();
    ServiceAccess sa = new ServiceAccess(1, DB_TYPE);
    IntegrationAccess access = new IntegrationAccess(sa);
    MigrationUI.setIntegrationAccess(access);
    SQLServer2K plugin = new SQLServer2K();
    register(plugin, sa);
    System.out.println(plugin.getLabel() + " " + plugin.getDisplayableVersion());
    System.out.println(plugin.getDescription());
    printCounts(plugin, sa);
    Hashtable dsmlTable = null;
    boolean shown = false;
    for (int i = 0; i < args.length; i++) {
      String step = args[i];
      System.out.println("== " + step);
      if (step.equals("capture")) {
        Hashtable login = new Hashtable();
        while (i + 1 < args.length && args[i + 1].indexOf('=') > 0) {
          String option = args[++i];
          login.put(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
        }
        Attribute[] captured = databases(sa);
        wizard(access, (String) login.getOrDefault("user", "sa"),
            (String) login.getOrDefault("password", ""), (String) login.getOrDefault("dsn", DSN), null);
        if (captured.length > 0) truncate(dsmlTable, captured, sa);
        new SQLServer2KSourceModelLoad(sa).loadSourceModel(databases(sa));
        dsmlTable = null;
        printCounts(plugin, sa);
      } else if (step.equals("export")) {
        SqlServerExport.export(DSN, "sa", "", plugin.getDataDictionaryMappingDetails(), new File(args[++i]));
      } else if (step.equals("load")) {
        SQLServer2KCaptureWizard wizard = wizard(access, "sa", "", DSN, new File(args[++i]));
        dsmlTable = wizard.getDSMLTable();
        new SQLServer2KDisconnSourceModelLoad(sa).loadSourceModel(dsmlTable);
        printCounts(plugin, sa);
        Attribute[] dbs = databases(sa);
        for (int d = 0; d < dbs.length; d++) System.out.println("  SOURCE_DATABASE " + dbs[d].id + " " + dbs[d].value);
      } else if (step.equals("truncate")) {
        truncate(dsmlTable, databases(sa), sa);
        printCounts(plugin, sa);
      } else if (step.equals("map")) {
        sa.getLoggingService().setPhase(LoggingImpl.MIGRATION);
        new SQLServer2KSourceModelMap(sa).mapSourceModel(1);
        sa.getOracleModelService().print();
      } else if (step.equals("tree")) {
        print(tree(plugin, access), "");
      } else if (step.equals("show")) {
        show(plugin, access);
        shown = true;
      } else if (step.equals("remove")) {
        WorkbenchTreeNode node = find(tree(plugin, access), args[++i]);
        System.out.println("  Oracle model objects " + sa.getOracleModelService().getObjects().size());
        node.remove();
        printCounts(plugin, sa);
        System.out.println("  Oracle model objects " + sa.getOracleModelService().getObjects().size());
      } else if (step.equals("edit")) {
        SQLServer2KSingleTreeNode node = (SQLServer2KSingleTreeNode) find(tree(plugin, access), args[++i]);
        TabPanel pages = new TabPanel();
        node.addPages(pages);
        sqlText(pages).setText(new String(Files.readAllBytes(new File(args[++i]).toPath())));
        node.apply();
        System.out.println(SQLServer2KServiceLocator.getServiceInstance(sa).getSQLText(node.getDbId(), node.getId()));
      } else if (step.equals("prefs")) {
        int db = Integer.parseInt(args[++i]);
        String type = args[++i];
        WorkbenchTreeNode owner = node("oracle.mtg.sqlserver2k.ui.SQLServer2K" + (type.equals("TR") ? "Triggers" : "Procedures"), access, db);
        SQLServer2KParsePrefs page = new SQLServer2KParsePrefs(owner, access, db, type);
        page.getUI();
        boolean changed = false;
        while (i + 1 < args.length && args[i + 1].indexOf('=') > 0) {
          String[] option = args[++i].split("=");
          page.setValue(Integer.parseInt(option[0]) - 1, option[1]);
          changed = true;
        }
        if (changed) page.apply();
        page.revert();
        for (int o = 0; o < 13; o++) System.out.println("  option " + (o + 1) + " = " + page.getValue(o));
      } else if (step.equals("fix")) {
        int entry = Integer.parseInt(args[++i]);
        String text = new String(Files.readAllBytes(new File(args[++i]).toPath()));
        LoggingImpl.Entry e = (LoggingImpl.Entry) sa.getLoggingService().getEntries().elementAt(entry);
        sa.getLoggingService().openEntry(entry);
        System.out.println("  " + new SQLServer2KGenerateErrorReference().ok((ErrorReference) e.context, text));
        sa.getOracleModelService().print();
      } else {
        throw new IllegalArgumentException("Unknown step " + step);
      }
    }
    if (!shown) SQLServer2KServiceLocator.getServiceInstance(sa).deinit();
  }

  /** Empties the source model, the disconnected way after a load from metadata files. */
  static void truncate(Hashtable dsmlTable, Attribute[] databases, ServiceAccess sa) throws Exception {
    if (dsmlTable != null) new SQLServer2KDisconnSourceModelLoad(sa).truncateSourceModel(dsmlTable);
    else new SQLServer2KSourceModelLoad(sa).truncateSourceModel(databases);
  }

  /** Points the example's ODBC data source at the sample server, unless it is configured already. */
  static void configureSampleServer() {
    if (System.getProperty("odbc.dsn." + DSN) == null) {
      System.setProperty("odbc.dsn." + DSN, "jdbc:hsqldb:mem:sqlserver;sql.syntax_ora=true;sql.char_literal=false");
      System.setProperty("odbc.dsn." + DSN + ".script", "sample-server.sql");
    }
  }

  /** Fills in and finishes the capture page as the user would; root null chooses the connected load. */
  public static SQLServer2KCaptureWizard wizard(IntegrationAccess access, String user, String password, String dsn,
                                         File root) {
    SQLServer2KCaptureWizard wizard = new SQLServer2KCaptureWizard();
    wizard.setIntegrationAccess(access);
    wizard.getUI();
    wizard.setLogin(user, password, dsn);
    wizard.setRootDirectory(root);
    if (!wizard.finish()) throw new IllegalStateException(wizard.getMessage());
    return wizard;
  }

  public static Attribute[] databases(ServiceAccess sa) throws Exception {
    return sa.getProjectService().getMultiAttribute(1, "SOURCE_DATABASE");
  }

  public static WorkbenchTreeNode node(String className, IntegrationAccess access, int parentId) throws Exception {
    WorkbenchTreeNode node = (WorkbenchTreeNode) Class.forName(className).getDeclaredConstructor().newInstance();
    node.setIntegrationAccess(access);
    node.setParentId(parentId);
    return node;
  }

  /** The source model tree as the host builds it from the plug-in's first tree model. */
  public static DefaultMutableTreeNode tree(PluginIntegration plugin, IntegrationAccess access) throws Exception {
    TreeModel model = plugin.getTreeModels()[0];
    return buildTree(model, access, node(model.getTreeClass(), access, 0), "ROOT", 0);
  }

  /**
   * The node at a path of labels joined by "/", read from the top of the tree; the labels of the
   * root and of the entries above the first one given may be left out.
   */
  public static WorkbenchTreeNode find(DefaultMutableTreeNode root, String path) {
    for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); ) {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) e.nextElement();
      String labels = "";
      for (Object n : treeNode.getUserObjectPath()) labels += "/" + ((WorkbenchTreeNode) n).getLabel();
      if (labels.endsWith("/" + path)) return (WorkbenchTreeNode) treeNode.getUserObject();
    }
    throw new IllegalArgumentException("No node " + path);
  }

  /** The first component under c, depth first, that p accepts; null when none does. */
  public static Component component(Container c, Predicate<Component> p) {
    for (Component k : c.getComponents()) {
      Component found = p.test(k) ? k : k instanceof Container ? component((Container) k, p) : null;
      if (found != null) return found;
    }
    return null;
  }

  /** The text area of a leaf's SQL Text page. */
  public static JTextArea sqlText(Container pages) {
    return (JTextArea) component(pages, k -> k instanceof JTextArea);
  }

  /**
   * Adds the tree entries under the node of their parent entry. A folder of model objects gets
   * them under each of its children instead, with the child's id as their parent id: so each
   * database holds its own folders.
   */
  public static DefaultMutableTreeNode buildTree(TreeModel model, IntegrationAccess access, WorkbenchTreeNode node,
                                          String entry, int parentId) throws Exception {
    DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
    WorkbenchTreeNode[] children = node.getChildren();
    TreeNode[] entries = model.getNodes();
    for (int c = 0; c < children.length; c++) {
      treeNode.add(buildTree(model, access, children[c], entry, children[c].getId()));
    }
    if (!node.listsChildren()) {
      for (int e = 0; e < entries.length; e++) {
        if (entries[e].getParent().equals(entry)) {
          treeNode.add(buildTree(model, access, node(entries[e].getUIClass(), access, parentId), entries[e].getName(), parentId));
        }
      }
    }
    return treeNode;
  }

  static void print(DefaultMutableTreeNode treeNode, String indent) {
    WorkbenchTreeNode node = (WorkbenchTreeNode) treeNode.getUserObject();
    String second = node.getSecondLabel();
    System.out.println(indent + node.getLabel() + (second == null || second.length() == 0 ? "" : " (" + second + ")"));
    for (int i = 0; i < treeNode.getChildCount(); i++) print((DefaultMutableTreeNode) treeNode.getChildAt(i), indent + "  ");
  }

  /**
   * The tree in a window, with the selected node's pages beside it and, under them, the buttons
   * that apply, revert or remove the selected node.
   */
  static void show(PluginIntegration plugin, IntegrationAccess access) throws Exception {
    DefaultMutableTreeNode root = tree(plugin, access);
    SwingUtilities.invokeAndWait(() -> {
      JTree tree = new JTree(root);
      tree.setCellRenderer(new javax.swing.tree.DefaultTreeCellRenderer() {
        public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp,
                                                               boolean leaf, int row, boolean focus) {
          Object node = ((DefaultMutableTreeNode) value).getUserObject();
          return super.getTreeCellRendererComponent(t, ((WorkbenchTreeNode) node).getLabel(), sel, exp, leaf, row, focus);
        }
      });
      TabPanel pages = new TabPanel();
      tree.addTreeSelectionListener(event -> {
        pages.removeAll();
        DefaultMutableTreeNode selected = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (selected != null) ((WorkbenchTreeNode) selected.getUserObject()).addPages(pages);
        pages.revalidate();
        pages.repaint();
      });
      JPanel buttons = new JPanel();
      for (String action : new String[] {"Apply", "Revert", "Remove"}) {
        JButton button = new JButton(action);
        button.addActionListener(event -> {
          DefaultMutableTreeNode selected = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
          if (selected == null) return;
          WorkbenchTreeNode node = (WorkbenchTreeNode) selected.getUserObject();
          if (action.equals("Apply")) {
            node.apply();
          } else if (action.equals("Revert")) {
            node.revert();
          } else if (selected.getParent() != null) {
            node.remove();
            ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(selected);
          }
        });
        buttons.add(button);
      }
      JPanel right = new JPanel(new BorderLayout());
      right.add(pages, BorderLayout.CENTER);
      right.add(buttons, BorderLayout.SOUTH);
      JFrame frame = new JFrame(((WorkbenchTreeNode) root.getUserObject()).getLabel());
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right), BorderLayout.CENTER);
      frame.setSize(900, 600);
      DefaultMutableTreeNode first = root.getFirstLeaf();
      tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) first.getParent()).getPath()));
      tree.expandPath(new TreePath(((DefaultMutableTreeNode) first.getParent()).getPath()));
      frame.setVisible(true);
    });
  }

  /**
   * Registers the plug-in as the host does: checks the stored model version, creates and seeds the
   * source model tables, records the data dictionary mappings in MTG_SOURCE_LOAD and fills the data
   * type map from the first candidate of each source type.
   */
  public static void register(PluginIntegration plugin, ServiceAccess sa) throws Exception {
    plugin.getUpgradeStatements(plugin.getVersion());
    Connection con = sa.getDatabaseAccess().getRepositoryConnection();
    Statement stmt = con.createStatement();
    String[] create = plugin.getCreateStatements();
    for (int i = 0; i < create.length; i++) stmt.execute(create[i]);
    String[] insert = plugin.getInsertStatements();
    for (int i = 0; i < insert.length; i++) stmt.execute(insert[i]);
    stmt.close();
    PreparedStatement load = con.prepareStatement("INSERT INTO MTG_SOURCE_LOAD VALUES (?, ?, ?, ?)");
    TableMapping[] mappings = plugin.getDataDictionaryMappingDetails();
    for (int i = 0; i < mappings.length; i++) {
      load.setInt(1, DB_TYPE);
      load.setString(2, mappings[i].getSourceTable());
      load.setString(3, mappings[i].getRepositoryTable());
      load.setString(4, mappings[i].getMultiple());
      load.executeUpdate();
    }
    load.close();
    sa.getDatabaseAccess().releaseRepositoryConnection(con);
    DataTypeMapping[] types = plugin.getDataTypeMappings();
    for (int i = 0; i < types.length; i++) {
      OracleDataType first = types[i].getCandidates()[0];
      DataTypeMap.register(types[i].getSourceType(), first.getName(), first.getSize(), first.getScale());
    }
  }

  /** Prints each source model table with its row count. */
  static void printCounts(PluginIntegration plugin, ServiceAccess sa) throws Exception {
    Connection con = sa.getDatabaseAccess().getRepositoryConnection();
    Statement stmt = con.createStatement();
    String[] tables = plugin.getSourceModelTableList();
    for (int i = 0; i < tables.length; i++) {
      ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + tables[i]);
      rs.next();
      System.out.println("  " + tables[i] + " " + rs.getInt(1));
    }
    stmt.close();
    sa.getDatabaseAccess().releaseRepositoryConnection(con);
  }
}
