// Stand-in for the migration host's description of a source index.
package oracle.mtg.oracleModel.server;

public class IndexInfo {
  private final int m_tableId;
  private final int m_indexId;
  private final String m_indexName;
  private final int m_dbId;
  private final int m_status;
  private final String m_tableName;
  private final String m_loginName;
  private final String m_databaseName;

  public IndexInfo(int tableId, int indexId, String indexName, int dbId, int status, String tableName,
                   String loginName, String databaseName) {
    m_tableId = tableId;
    m_indexId = indexId;
    m_indexName = indexName;
    m_dbId = dbId;
    m_status = status;
    m_tableName = tableName;
    m_loginName = loginName;
    m_databaseName = databaseName;
  }

  public int getSourceTableId() { return m_tableId; }

  public int getSourceIndexId() { return m_indexId; }

  public String getSourceIndexName() { return m_indexName; }

  public int getSourceDatabaseId() { return m_dbId; }

  public int getStatus() { return m_status; }

  public String getTableName() { return m_tableName; }

  public String getLoginName() { return m_loginName; }

  /** Tablespaces are named after their source database. */
  public String getTablespaceName() { return m_databaseName; }
}
