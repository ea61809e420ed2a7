// Stand-in for the migration host's index key column.
package oracle.mtg.oracleModel.server;

public class KeyColumn {
  private final int m_keyNo;
  private final String m_name;

  public KeyColumn(int keyNo, String name) {
    m_keyNo = keyNo;
    m_name = name;
  }

  public String toString() { return m_keyNo + ":" + m_name; }
}
