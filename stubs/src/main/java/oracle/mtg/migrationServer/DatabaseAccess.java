// Stand-in for the migration host's repository access. The repository is an in-process HSQLDB database
// in Oracle syntax mode; the system property mtg.repository.url overrides its URL.
package oracle.mtg.migrationServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.mtg.migration.MigrationSQLException;

public class DatabaseAccess {
  public static final String DEFAULT_URL =
      "jdbc:hsqldb:mem:repository;sql.syntax_ora=true;sql.char_literal=false;hsqldb.tx=mvcc";
  private final String m_url = System.getProperty("mtg.repository.url", DEFAULT_URL);
  private boolean m_hostTablesCreated = false;

  public Connection getRepositoryConnection() throws MigrationSQLException {
    try {
      Connection con = DriverManager.getConnection(m_url, "SA", "");
      if (!m_hostTablesCreated) {
        Statement stmt = con.createStatement();
        stmt.execute("CREATE TABLE IF NOT EXISTS MTG_SOURCE_LOAD (DB_TYPE NUMBER(5), "
            + "SOURCE_SYS_TABLE VARCHAR2(256), ORACLE_SYS_TABLE VARCHAR2(30), MULTIPLE CHAR(1))");
        stmt.execute("CREATE TABLE IF NOT EXISTS MTG_PROJECT_ATTRIBUTES (PROJECT_ID NUMBER(10), "
            + "NAME VARCHAR2(64), ID NUMBER(10), VALUE VARCHAR2(1000))");
        stmt.close();
        m_hostTablesCreated = true;
      }
      return con;
    } catch (SQLException e) {
      throw new MigrationSQLException(e.getMessage());
    }
  }

  /** Closes the connection; null is accepted. */
  public void releaseRepositoryConnection(Connection con) {
    try {
      if (con != null) con.close();
    } catch (SQLException e) {
      System.out.println("DatabaseAccess.releaseRepositoryConnection: " + e);
    }
  }

  public boolean isRepositoryOLite() {
    return false;
  }
}
