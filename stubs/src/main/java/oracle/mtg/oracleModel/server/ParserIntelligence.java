// Stand-in for the migration host's base of the parser's name resolution.
package oracle.mtg.oracleModel.server;

import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.ServiceAccess;

public class ParserIntelligence {
  protected DatabaseAccess m_databaseAccess;

  public ParserIntelligence(ServiceAccess serviceAccess) {
    m_databaseAccess = serviceAccess.getDatabaseAccess();
  }

  /** Resolves temporary-table references gathered while parsing; the parser stand-in records none. */
  public void fixTempTables() {
  }
}
