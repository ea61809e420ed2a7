package oracle.mtg.sqlserver2k;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.mtg.host.Example;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.IntegrationAccess;

/** A fresh repository with the plug-in registered, as the example host sets it up. */
public class TestHost {
  private static int s_count = 0;
  public final ServiceAccess sa;
  public final SQLServer2K plugin = new SQLServer2K();

  public TestHost() throws Exception {
    System.setProperty("mtg.repository.url",
        "jdbc:hsqldb:mem:test" + (++s_count) + ";sql.syntax_ora=true;sql.char_literal=false;hsqldb.tx=mvcc");
    sa = new ServiceAccess(1, Example.DB_TYPE);
    sa.getLoggingService().setEcho(false);
    MigrationUI.setIntegrationAccess(new IntegrationAccess(sa));
    Example.register(plugin, sa);
  }

  /** The first column of the first row of a query on the repository. */
  public String query(String sql) throws Exception {
    Connection con = sa.getDatabaseAccess().getRepositoryConnection();
    try {
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      return rs.next() ? rs.getString(1) : null;
    } finally {
      sa.getDatabaseAccess().releaseRepositoryConnection(con);
    }
  }

  public int count(String table) throws Exception {
    return Integer.parseInt(query("SELECT COUNT(*) FROM " + table));
  }
}
