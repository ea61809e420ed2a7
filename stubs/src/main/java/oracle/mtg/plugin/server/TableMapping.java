// Stand-in for the migration host's source table to repository table mapping.
package oracle.mtg.plugin.server;

public class TableMapping {
  private final String m_sourceTable;
  private final String m_repositoryTable;
  private final String m_dbTypeTag;
  private final String m_multiple;

  public TableMapping(String sourceTable, String repositoryTable, String dbTypeTag, String multiple) {
    m_sourceTable = sourceTable;
    m_repositoryTable = repositoryTable;
    m_dbTypeTag = dbTypeTag;
    m_multiple = multiple;
  }

  public String getSourceTable() { return m_sourceTable; }

  public String getRepositoryTable() { return m_repositoryTable; }

  public String getDbTypeTag() { return m_dbTypeTag; }

  public String getMultiple() { return m_multiple; }
}
