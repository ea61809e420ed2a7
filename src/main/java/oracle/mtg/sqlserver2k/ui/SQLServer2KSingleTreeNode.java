package oracle.mtg.sqlserver2k.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.ewt.EwtComponent;
import oracle.ewt.tabPanel.TabPanel;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.IntegrationAccess;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.SQLServer2KService;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceLocator;

/**
 * Base of the leaf nodes: one source object with its name, a second label value shown under
 * getSecondLabelName, its id, and the id of its database. The pages are a panel with the second
 * label and, when bottomPanel gives one, a panel under bottomPanelLabel.
 */
@SuppressWarnings("serial")
public abstract class SQLServer2KSingleTreeNode extends WorkbenchTreeNode {
  protected ResourceBundle m_res = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");
  protected SQLServer2KService m_service;
  private String m_name;
  private String m_secondLabelValue;
  private int m_id;
  private String m_type;
  private JTextArea m_text;
  private String m_shownText;

  public SQLServer2KSingleTreeNode(String objectName, String name, String secondLabelValue, int id, int parentId,
                                   String type) {
    this(objectName, name, secondLabelValue, id, type);
    m_parentId = parentId;
  }

  /**
   * objectName is the help topic of the leaf; type is the code removeSchemaObject takes.
   */
  public SQLServer2KSingleTreeNode(String objectName, String name, String secondLabelValue, int id, String type) {
    addHelpButton(MigrationUI.ACTIVE_PLUGIN, objectName);
    m_name = name;
    m_secondLabelValue = secondLabelValue;
    m_id = id;
    m_type = type;
  }

  public void setIntegrationAccess(IntegrationAccess access) {
    super.setIntegrationAccess(access);
    m_service = SQLServer2KServiceLocator.getServiceInstance(access.getServiceAccess());
  }

  public int getId() { return m_id; }

  /**
   * The database id, which is the parent id of a leaf.
   */
  public int getDbId() { return getParentId(); }

  public String getLabel() { return m_name; }

  public String getSecondLabel() { return m_secondLabelValue; }

  public boolean getNodeLabel() { return true; }

  protected String getSecondLabelName() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.OWNER) + ':';
  }

  protected String bottomPanelLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.SQL_TEXT);
  }

  /**
   * Null when the leaf has no bottom panel.
   */
  protected EwtComponent bottomPanel() {
    return null;
  }

  /**
   * One row per entry: the key as label and the value in a read-only field.
   */
  protected EwtComponent textFieldPanel(Hashtable labelToValue) {
    EwtComponent panel = new EwtComponent();
    panel.setLayout(new GridLayout(0, 2));
    Enumeration labels = labelToValue.keys();
    while (labels.hasMoreElements()) {
      String label = (String) labels.nextElement();
      JTextField field = new JTextField(String.valueOf(labelToValue.get(label)));
      field.setEditable(false);
      panel.add(new JLabel(label));
      panel.add(field);
    }
    return panel;
  }

  /**
   * The object's SQL text, editable; apply stores a changed text.
   */
  protected EwtComponent sqlTextPanel() {
    EwtComponent panel = new EwtComponent();
    panel.setLayout(new BorderLayout());
    try {
      m_shownText = m_service.getSQLText(getDbId(), getId());
    } catch (MigrationSQLException e) {
      issueAlert(e.toString());
      m_shownText = "";
    }
    m_text = new JTextArea(m_shownText);
    panel.add(new JScrollPane(m_text), BorderLayout.CENTER);
    return panel;
  }

  public void addPages(TabPanel tabPanel) {
    Hashtable hashtable = new Hashtable();
    hashtable.put(getSecondLabelName(), m_secondLabelValue == null ? "" : m_secondLabelValue);
    tabPanel.addPage(m_name, textFieldPanel(hashtable));
    EwtComponent bottom = bottomPanel();
    if (bottom != null) {
      tabPanel.addPage(bottomPanelLabel(), bottom);
    }
  }

  public void apply() {
    if (m_text != null && !m_text.getText().equals(m_shownText)) {
      try {
        m_service.updateSQLText(getDbId(), getId(), m_text.getText());
        m_shownText = m_text.getText();
      } catch (MigrationSQLException e) {
        issueAlert(e.toString());
      }
    }
  }

  public void revert() {
    if (m_text != null) {
      m_text.setText(m_shownText);
    }
  }

  /**
   * The reference removeSchemaObject takes beside the id; 0 unless a leaf needs one.
   */
  protected int getRef() { return 0; }

  public void remove() {
    m_service.removeSchemaObject(m_id, m_type, getDbId(), getRef());
  }
}
