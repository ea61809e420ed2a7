// Stand-in for the migration host's source type with its candidate Oracle types.
package oracle.mtg.plugin.server;

import oracle.mtg.oracleModel.server.OracleDataType;

public class DataTypeMapping {
  private final String m_sourceType;
  private final OracleDataType[] m_candidates;

  public DataTypeMapping(String sourceType, OracleDataType[] candidates) {
    m_sourceType = sourceType;
    m_candidates = candidates;
  }

  public String getSourceType() { return m_sourceType; }

  public OracleDataType[] getCandidates() { return m_candidates; }
}
