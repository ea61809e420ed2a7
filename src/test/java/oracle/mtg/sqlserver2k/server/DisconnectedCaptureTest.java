/*
 * Tests disconnected capture, in which a database's metadata is first exported to files and then
 * loaded into the repository without a live connection. Each test exports the test DSN's
 * dictionary into a fresh temporary directory with SqlServerExport. It then runs the capture
 * wizard over that directory to get the Hashtable of files to load, and hands that table to
 * SQLServer2KDisconnSourceModelLoad. The results are checked against a connected capture, against
 * the error and summary logs, and against the wizard's own messages and file table.
 */
package oracle.mtg.sqlserver2k.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.mtg.host.Example;
import oracle.mtg.host.SqlServerExport;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sqlserver2k.TestHost;
import oracle.mtg.sqlserver2k.ui.SQLServer2KCaptureWizard;

class DisconnectedCaptureTest {
  /**
   * Message texts are looked up by key in these bundles, so the asserts follow whatever wording
   * the bundles hold.
   */
  static final ResourceBundle RES = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");
  static final ResourceBundle UI = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");

  /**
   * JUnit gives each test a new empty directory, so exports from different tests never mix.
   */
  @TempDir
  Path root;

  /**
   * Exports the test DSN into the temporary root, with one subdirectory per database, and returns
   * a host that has not captured anything yet.
   */
  private TestHost exported() throws Exception {
    TestHost host = new TestHost();
    SqlServerExport.export(TestHost.DSN, "sa", "", host.plugin.getDataDictionaryMappingDetails(), root.toFile());
    return host;
  }

  /**
   * Runs the wizard over the exported root and fails the test with the wizard's message if finish
   * is refused; the returned table is keyed by the database directories, as the MASTER removal
   * below relies on.
   */
  private Hashtable finish(TestHost host) {
    SQLServer2KCaptureWizard wizard = host.wizard(TestHost.DSN, root.toFile());
    assertTrue(wizard.finish(), wizard.getMessage());
    return wizard.getDSMLTable();
  }

  @Test
  void loadsTheMetadataFilesAsTheConnectedCaptureDoesAndTruncatesAgain() throws Exception {
    TestHost host = exported();
    Hashtable dsml = finish(host);
    new SQLServer2KDisconnSourceModelLoad(host.sa).loadSourceModel(dsml);
    TestHost connected = new TestHost().capture();
    String[] tables = host.plugin.getSourceModelTableList();
    // Every table of the source model list but the last must hold as many rows as after a
    // connected capture.
    for (int i = 0; i < tables.length - 1; i++) {
      assertEquals(connected.count(tables[i]), host.count(tables[i]), tables[i]);
    }
    // The logins are loaded with ids 0 through 3.
    assertEquals("0,3", host.query("SELECT MIN(LOGIN_ID) || ',' || MAX(LOGIN_ID) FROM SS2K_SYSLOGINS"));
    Attribute[] dbs = Example.databases(host.sa);
    assertEquals(2, dbs.length);
    // The databases come back in id order, with pubs as 5 and sales as 6.
    assertEquals("5 pubs 6 sales", dbs[0].id + " " + dbs[0].value + " " + dbs[1].id + " " + dbs[1].value);

    // Truncation takes the same table list back to zero rows.
    new SQLServer2KDisconnSourceModelLoad(host.sa).truncateSourceModel(dsml);
    for (int i = 0; i < tables.length - 1; i++) {
      assertEquals(0, host.count(tables[i]), tables[i]);
    }
  }

  @Test
  void badRowsAreLoggedAndUnknownDatabasesAndStrayFilesSkipped() throws Exception {
    TestHost host = exported();
    // Appends a row that cannot be read to the pubs sysfiles file, so the load must log it and go
    // on with the other rows.
    Files.writeString(root.resolve("PUBS/SS2K_SYSFILES"), "x\u00A4y\u00A7\n", StandardOpenOption.APPEND);
    File unknown = root.resolve("NOSUCHDB").toFile();
    unknown.mkdir();
    // A directory for a database the export never made, filled with copies of the sales files,
    // must be skipped rather than loaded as a third database.
    for (File f : root.resolve("SALES").toFile().listFiles()) Files.copy(f.toPath(), new File(unknown, f.getName()).toPath());
    // A logins file that belongs only in MASTER is put under PUBS; the login count of 4 shows that
    // it is not loaded a second time.
    Files.copy(root.resolve("MASTER/SS2K_SYSLOGINS"), root.resolve("PUBS/SS2K_SYSLOGINS"));
    new SQLServer2KDisconnSourceModelLoad(host.sa).loadSourceModel(finish(host));
    assertTrue(host.log("ERROR").startsWith(RES.getString("3511") + "SS2K_SYSFILES"), host.log("ERROR"));
    // The summary reports the 2 good rows of the sysfiles file, and the count below shows that the
    // bad row was not stored.
    assertTrue(host.log("SUMMARY").contains("2" + RES.getString("3510") + "SS2K_SYSFILES"));
    assertEquals(2, host.count("SS2K_SYSFILES WHERE DB_ID = 5"));
    // Sales still has its 9 objects, so the copies in the unknown directory were not added to it.
    assertEquals(9, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 6"));
    assertEquals(4, host.count("SS2K_SYSLOGINS"));
    assertFalse(host.log("INFO").contains("NOSUCHDB"));
  }

  @Test
  void aLoadWithoutMasterStops() throws Exception {
    TestHost host = exported();
    Hashtable dsml = finish(host);
    // Without the MASTER directory in the table, the load throws MigrationStopException instead of
    // loading the other databases.
    dsml.remove(root.resolve("MASTER").toFile());
    assertThrows(MigrationStopException.class, () -> new SQLServer2KDisconnSourceModelLoad(host.sa).loadSourceModel(dsml));
  }

  @Test
  void wizardReportsMissingMetadataFiles() throws Exception {
    TestHost host = new TestHost();
    SQLServer2KCaptureWizard wizard = host.wizard(TestHost.DSN, root.toFile());
    // With an empty root there is nothing to load, so finish is refused with message 5000.
    assertFalse(wizard.finish());
    assertEquals(UI.getString("5000"), wizard.getMessage());

    SqlServerExport.export(TestHost.DSN, "sa", "", host.plugin.getDataDictionaryMappingDetails(), root.toFile());
    // Exporting again and then deleting one file leaves exactly one missing file, which the wizard
    // must name.
    Files.delete(root.resolve("SALES/SS2K_SYSUSERS"));
    assertFalse(wizard.finish());
    assertTrue(wizard.getMessage().endsWith(UI.getString("5003")));
    javax.swing.table.TableModel files = wizard.getFileTable().getModel();
    int notFound = 0;
    for (int r = 0; r < files.getRowCount(); r++) {
      // Column 2 of the file table holds each file's status; columns 0 and 1 hold the database and
      // the file name.
      if (files.getValueAt(r, 2).equals(UI.getString("5005"))) {
        assertEquals("SALES SS2K_SYSUSERS", files.getValueAt(r, 0) + " " + files.getValueAt(r, 1));
        notFound++;
      }
    }
    assertEquals(1, notFound);
    // A refused finish records no databases.
    assertEquals(0, Example.databases(host.sa).length);
  }
}
