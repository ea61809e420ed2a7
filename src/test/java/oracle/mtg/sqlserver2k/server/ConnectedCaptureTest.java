/*
 * Runs captures of the sample server held in HSQLDB, reached through odbc.dsn system properties
 * that map each data source name to an in-memory URL. The first test loads and truncates the
 * source model, then recaptures from an edited copy of the server. The second drives the capture
 * wizard through a bad password, a good login and a server reporting another version. The third
 * counts database sessions to show how the service caches, closes and releases source connections
 * when a load fails.
 */
package oracle.mtg.sqlserver2k.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

import oracle.mtg.host.Example;
import oracle.mtg.migration.MigrationSourceModelException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sqlserver2k.TestHost;
import oracle.mtg.sqlserver2k.ui.SQLServer2KCaptureWizard;

class ConnectedCaptureTest {
  static final ResourceBundle RES = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");
  static final ResourceBundle UI = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");

  @Test
  void capturesMasterAndEachDatabaseUnderItsIdAndTruncatesAgain() throws Exception {
    TestHost host = new TestHost().capture();
    assertEquals("4", host.query("SELECT COUNT(*) FROM SS2K_SYSLOGINS WHERE DB_ID = 1"));
    // The four logins of master get ids 0 through 3, so the minimum and maximum joined read 0,3.
    assertEquals("0,3", host.query("SELECT MIN(LOGIN_ID) || ',' || MAX(LOGIN_ID) FROM SS2K_SYSLOGINS"));
    assertEquals(4, host.count("SS2K_SYSDATABASES WHERE DB_ID = 1"));
    // Object rows are kept per database id: 19 for pubs (id 5), 9 for id 6 and 2 for master (id
    // 1).
    assertEquals(19, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 5"));
    assertEquals(9, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 6"));
    assertEquals(2, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 1"));
    String[] tables = host.plugin.getSourceModelTableList();
    for (int i = 0; i < tables.length - 1; i++) {
      // Every listed table except the last must hold rows for master or pubs after a capture.
      assertTrue(host.count(tables[i] + " WHERE DB_ID IN (1, 5)") > 0, tables[i]);
    }
    assertTrue(host.log("INFO").contains(RES.getString(oracle.mtg.plugin.server.ResConsts.LOADING_SOURCE_MODEL_FOR) + "pubs"));
    assertEquals(1, host.count("INFORMATION_SCHEMA.SYSTEM_INDEXINFO WHERE INDEX_NAME = 'SS2K_SYSOBJ_ID'"));

    // Truncation has to remove both the rows and the SS2K_SYS indexes created during the load, as
    // the two checks below require.
    new SQLServer2KSourceModelLoad(host.sa).truncateSourceModel(Example.databases(host.sa));
    for (int i = 0; i < tables.length - 1; i++) {
      assertEquals(0, host.count(tables[i]), tables[i]);
    }
    // The backslash escapes the underscore, which LIKE would otherwise treat as a one-character
    // wildcard.
    assertEquals(0, host.count("INFORMATION_SCHEMA.SYSTEM_INDEXINFO WHERE INDEX_NAME LIKE 'SS2K\\_SYS%' ESCAPE '\\'"));

    // captured again from another server, whose pubs has no view
    System.setProperty("odbc.dsn.OtherServer", "jdbc:hsqldb:mem:otherserver;sql.syntax_ora=true;sql.char_literal=false");
    System.setProperty("odbc.dsn.OtherServer.script", "sample-server.sql");
    Connection other = DriverManager.getConnection("jdbc:odbc:OtherServer", "sa", "");
    // The edits go through the OtherServer data source before the wizard reads it. Removing the
    // view drops the pubs object count by one, and the long backslash login name must be stored
    // unchanged.
    other.createStatement().execute("DELETE FROM PUBS.SYSOBJECTS WHERE XTYPE = 'V'");
    other.createStatement().execute("UPDATE MASTER.SYSLOGINS SET NAME = 'CORP\\a.domain.account.of.forty.characters' WHERE NAME = 'webapp'");
    other.close();
    Example.wizard(host.access, "sa", "", "OtherServer", null);
    new SQLServer2KSourceModelLoad(host.sa).loadSourceModel(Example.databases(host.sa));
    // This is one fewer than the 19 captured earlier, because the view deleted above is gone.
    assertEquals(18, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 5"));
    assertEquals(1, host.count("SS2K_SYSLOGINS WHERE NAME = 'CORP\\a.domain.account.of.forty.characters'"));
  }

  @Test
  void wizardListsTheServersDatabasesButTempdbAndRejectsAWrongPasswordOrAnotherVersion() throws Exception {
    TestHost host = new TestHost();
    // a server first reached with a wrong password
    System.setProperty("odbc.dsn.NewServer", "jdbc:hsqldb:mem:newserver;sql.syntax_ora=true;sql.char_literal=false");
    System.setProperty("odbc.dsn.NewServer.script", "sample-server.sql");
    SQLServer2KCaptureWizard wrong = host.wizard("NewServer", null);
    wrong.setLogin("sa", "wrong", "NewServer");
    // A failed login must return false, explain itself and write no project attributes.
    assertFalse(wrong.finish());
    assertTrue(wrong.getMessage().startsWith(UI.getString("5002") + ": invalid authorization"), wrong.getMessage());
    assertEquals(0, host.count("MTG_PROJECT_ATTRIBUTES"));
    assertTrue(host.wizard("NewServer", null).finish());
    Attribute[] dbs = Example.databases(host.sa);
    // The listing holds only master, pubs and sales, so tempdb is not offered.
    assertEquals("master pubs sales", dbs[0].value + " " + dbs[1].value + " " + dbs[2].value);
    assertEquals(3, dbs.length);
    assertEquals(5, dbs[1].id);
    SQLServer2KServiceImpl service = host.service();
    assertEquals("sa", service.getSourceUsername());
    assertEquals("", service.getSourcePassword());
    assertEquals("NewServer", service.getSourceODBCDataSource());

    System.setProperty("odbc.dsn.OldServer", TestHost.SERVER_URL);
    // The same sample data, but reporting a different version string, which the wizard rejects
    // with message 3505.
    System.setProperty("odbc.dsn.OldServer.version", "07.00.0623");
    SQLServer2KCaptureWizard old = host.wizard("OldServer", null);
    assertFalse(old.finish());
    assertTrue(old.getMessage().endsWith(RES.getString("3505")), old.getMessage());
  }

  @Test
  void sourceConnectionsAreCachedClosedAndReleasedOnAFailingLoad() throws Exception {
    TestHost host = new TestHost();
    host.wizard(TestHost.DSN, null).finish();
    SQLServer2KServiceImpl service = host.service();
    Connection first = service.getSourceConnection();
    service.closeSourceConnection(first);
    assertTrue(first.isClosed());

    host.execute("DROP TABLE SS2K_SYSCOMMENTS");
    // The count includes the helper's own session. That adds the same amount to before and after,
    // so the difference still measures the connections this load left open.
    int before = sessions();
    assertThrows(MigrationSourceModelException.class,
        () -> new SQLServer2KSourceModelLoad(host.sa).loadSourceModel(Example.databases(host.sa)));
    int after = sessions();
    // both source connections of the load went back to the cache: taking two opens no session
    Connection a = service.getSourceConnection();
    Connection b = service.getSourceConnection();
    assertEquals(after, sessions());
    // The failing load opened two source connections. They stay open in the cache after the
    // exception, which is why the next two getSourceConnection calls add no session.
    assertEquals(before + 2, after);
    service.releaseSourceConnection(a);
    service.deinit();
    // deinit closes b as well, even though it was never released.
    assertTrue(a.isClosed() && b.isClosed());
  }

  private static int sessions() throws Exception {
    // This opens its own connection straight to the URL, outside the service's cache, and closes
    // it before returning.
    Connection con = DriverManager.getConnection(TestHost.SERVER_URL, "SA", "");
    ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SYSTEM_SESSIONS");
    rs.next();
    int n = rs.getInt(1);
    con.close();
    return n;
  }
}
