// Stand-in for the migration host's source model tree node. The host builds the tree, reads the
// children once through getChildren, shows the labels and the pages, and calls apply, revert,
// userInterfaceBeingHidden and remove on the user's behalf.
package oracle.mtg.plugin.ui;

import oracle.ewt.tabPanel.TabPanel;

public class WorkbenchTreeNode {
  protected WorkbenchTreeNode[] m_children;
  protected int m_parentId;
  private IntegrationAccess m_integrationAccess;
  private boolean m_childrenRead = false;
  private String m_helpTopic;
  private String m_alert;

  public void setIntegrationAccess(IntegrationAccess integrationAccess) {
    m_integrationAccess = integrationAccess;
  }

  public IntegrationAccess getIntegrationAccess() { return m_integrationAccess; }

  public void setParentId(int parentId) { m_parentId = parentId; }

  public int getParentId() { return m_parentId; }

  /** The id of the object the node stands for; 0 for a folder. */
  public int getId() { return 0; }

  /** The children, read through getAllChildren the first time they are asked for. */
  public WorkbenchTreeNode[] getChildren() {
    if (!m_childrenRead) {
      m_childrenRead = true;
      getAllChildren();
    }
    return m_children == null ? new WorkbenchTreeNode[0] : m_children;
  }

  protected void getAllChildren() {
  }

  /**
   * False for a node that never lists children of its own, under which the host puts the tree
   * entries; true for a folder of model objects, even an empty one.
   */
  public boolean listsChildren() {
    getChildren();
    return m_children != null;
  }

  /** The label of a folder node. */
  protected String getAllLabel() { return null; }

  public String getLabel() { return getAllLabel(); }

  public String getSecondLabel() { return null; }

  public boolean getNodeLabel() { return false; }

  public String getIconFile() { return null; }

  public String getImageFile() { return null; }

  public void addHelpButton(String plugin, String helpTopic) {
    m_helpTopic = plugin + ":" + helpTopic;
  }

  public String getHelpTopic() { return m_helpTopic; }

  /** Shows the message to the user; the stand-in keeps and prints it. */
  public void issueAlert(String message) {
    m_alert = message;
    System.out.println("ALERT: " + message);
  }

  public String getAlert() { return m_alert; }

  public void addPages(TabPanel tabPanel) {
  }

  public boolean userInterfaceBeingHidden() { return true; }

  public void apply() {
  }

  public void revert() {
  }

  /** Called when the user removes the node from the source model. */
  public void remove() {
  }
}
