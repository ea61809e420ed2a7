// Stand-in for the migration host's tree entry: its parent entry, its name and the node class.
package oracle.mtg.plugin.server;

public class TreeNode {
  private final String m_parent;
  private final String m_name;
  private final String m_uiClass;

  public TreeNode(String parent, String name, String uiClass) {
    m_parent = parent;
    m_name = name;
    m_uiClass = uiClass;
  }

  public String getParent() { return m_parent; }

  public String getName() { return m_name; }

  public String getUIClass() { return m_uiClass; }
}
