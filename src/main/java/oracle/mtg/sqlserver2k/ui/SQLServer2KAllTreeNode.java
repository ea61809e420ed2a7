package oracle.mtg.sqlserver2k.ui;

import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import oracle.ewt.tabPanel.TabPanel;
import oracle.mtg.plugin.ui.IntegrationAccess;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.SQLServer2KService;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceLocator;

/**
 * Base of the folder nodes. A folder's children are built by getAllChildren, for the database in
 * m_parentId, and listed on a page headed by getAllLabel and secondHeaderName. On a service failure
 * a folder alerts and keeps the children it had.
 */
@SuppressWarnings("serial")
public abstract class SQLServer2KAllTreeNode extends WorkbenchTreeNode {
  protected ResourceBundle m_res = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");
  protected SQLServer2KService m_service;
  private String m_type;

  public SQLServer2KAllTreeNode() {
    this(null);
  }

  /**
   * The type is the code removeSchemaObjects takes for the folder's objects, or null.
   */
  public SQLServer2KAllTreeNode(String type) {
    m_type = type;
  }

  /**
   * The service is looked up here, so it is available from the moment the host hands over access.
   */
  public void setIntegrationAccess(IntegrationAccess access) {
    super.setIntegrationAccess(access);
    m_service = SQLServer2KServiceLocator.getServiceInstance(access.getServiceAccess());
  }

  protected String secondHeaderName() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.OWNER);
  }

  public void addPages(TabPanel tabPanel) {
    WorkbenchTreeNode[] children = getChildren();
    Object[][] rows = new Object[children.length][];
    for (int i = 0; i < children.length; i++) {
      rows[i] = new Object[] {children[i].getLabel(), children[i].getSecondLabel()};
    }
    JTable table = new JTable(rows, new Object[] {getAllLabel(), secondHeaderName()});
    tabPanel.addPage(getAllLabel(), new JScrollPane(table));
  }

  public void remove() {
    if (m_type != null) {
      m_service.removeSchemaObjects(m_type, m_parentId);
    }
  }
}
