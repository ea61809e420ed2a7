package oracle.mtg.sqlserver2k;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.mtg.host.Example;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.ui.IntegrationAccess;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceImpl;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceLocator;
import oracle.mtg.sqlserver2k.server.SQLServer2KSourceModelLoad;
import oracle.mtg.sqlserver2k.ui.SQLServer2KCaptureWizard;

/** A fresh repository with the plug-in registered, as the example host sets it up. */
public class TestHost {
  public static final String DSN = "SampleServer";
  public static final String SERVER_URL = "jdbc:hsqldb:mem:sampleserver;sql.syntax_ora=true;sql.char_literal=false";
  private static int s_count = 0;
  public final ServiceAccess sa;
  public final IntegrationAccess access;
  public final SQLServer2K plugin = new SQLServer2K();

  static {
    System.setProperty("odbc.dsn." + DSN, SERVER_URL);
    System.setProperty("odbc.dsn." + DSN + ".script", "sample-server.sql");
  }

  public TestHost() throws Exception {
    System.setProperty("mtg.repository.url",
        "jdbc:hsqldb:mem:test" + (++s_count) + ";sql.syntax_ora=true;sql.char_literal=false;hsqldb.tx=mvcc");
    sa = new ServiceAccess(1, Example.DB_TYPE);
    sa.getLoggingService().setEcho(false);
    access = new IntegrationAccess(sa);
    MigrationUI.setIntegrationAccess(access);
    Example.register(plugin, sa);
  }

  public SQLServer2KServiceImpl service() {
    return SQLServer2KServiceLocator.getServiceInstance(sa);
  }

  /** The connected capture of the sample server, as the example's capture step runs it. */
  public TestHost capture() throws Exception {
    Example.wizard(access, "sa", "", DSN, null);
    new SQLServer2KSourceModelLoad(sa).loadSourceModel(Example.databases(sa));
    return this;
  }

  /** The node at a path of labels in the source model tree, built as the example host builds it. */
  public WorkbenchTreeNode node(String path) throws Exception {
    return Example.find(Example.tree(plugin, access), path);
  }

  public SQLServer2KCaptureWizard wizard(String dsn, File root) {
    SQLServer2KCaptureWizard wizard = new SQLServer2KCaptureWizard();
    wizard.setIntegrationAccess(access);
    wizard.setLogin("sa", "", dsn);
    wizard.setRootDirectory(root);
    return wizard;
  }

  /** The first column of the first row of a query on the repository. */
  public String query(String sql) throws Exception {
    Connection con = sa.getDatabaseAccess().getRepositoryConnection();
    try {
      ResultSet rs = con.createStatement().executeQuery(sql);
      return rs.next() ? rs.getString(1) : null;
    } finally {
      sa.getDatabaseAccess().releaseRepositoryConnection(con);
    }
  }

  public int count(String table) throws Exception {
    return Integer.parseInt(query("SELECT COUNT(*) FROM " + table));
  }

  public void execute(String sql) throws Exception {
    Connection con = sa.getDatabaseAccess().getRepositoryConnection();
    try {
      Statement stmt = con.createStatement();
      stmt.execute(sql);
    } finally {
      sa.getDatabaseAccess().releaseRepositoryConnection(con);
    }
  }

  /** The messages of the log entries of a severity, joined by newlines. */
  public String log(String severity) {
    StringBuffer text = new StringBuffer();
    for (Object e : sa.getLoggingService().getEntries()) {
      oracle.mtg.migrationServer.LoggingImpl.Entry entry = (oracle.mtg.migrationServer.LoggingImpl.Entry) e;
      if (entry.severity.equals(severity)) text.append(entry.message).append('\n');
    }
    return text.toString();
  }
}
