// Stand-in for the migration host's pair of a source catalog table and its repository table.
package oracle.mtg.migrationServer;

public class SourceModelTable {
  private final String m_sourceTable;
  private final String m_oracleTable;

  public SourceModelTable(String sourceTable, String oracleTable) {
    m_sourceTable = sourceTable;
    m_oracleTable = oracleTable;
  }

  public String getSourceTable() { return m_sourceTable; }

  public String getOracleTable() { return m_oracleTable; }
}
