// Stand-in for the migration host's source model tree definition: the tree class and its nodes.
package oracle.mtg.plugin.server;

public class TreeModel {
  private final String m_treeClass;
  private final TreeNode[] m_nodes;

  public TreeModel(String treeClass, TreeNode[] nodes) {
    m_treeClass = treeClass;
    m_nodes = nodes;
  }

  public String getTreeClass() { return m_treeClass; }

  public TreeNode[] getNodes() { return m_nodes; }
}
