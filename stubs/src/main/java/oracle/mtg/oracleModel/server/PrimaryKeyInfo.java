// Stand-in for the migration host's primary key column.
package oracle.mtg.oracleModel.server;

public class PrimaryKeyInfo {
  private int m_order;
  private String m_name;

  public void setColumnOrder(int order) { m_order = order; }

  public void setColumnName(String name) { m_name = name; }

  public String toString() { return m_order + ":" + m_name; }
}
