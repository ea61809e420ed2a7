// Stand-in for the migration host's pair of a foreign key column and the column it references.
package oracle.mtg.oracleModel.server;

public class ForeignKeyInfo {
  private final String m_column;
  private final String m_referencedColumn;

  public ForeignKeyInfo(String column, String referencedColumn) {
    m_column = column;
    m_referencedColumn = referencedColumn;
  }

  public String toString() { return m_column + "->" + m_referencedColumn; }
}
