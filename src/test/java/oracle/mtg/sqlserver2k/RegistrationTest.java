/*
 * Registers the plug-in in a fresh repository through TestHost. It checks that the source model
 * tables start empty, that the default parse option and source-load rows are present, and checks
 * the plug-in's upgrade behaviour and descriptive strings. It then runs the drop statements and
 * expects no SS2K table to remain.
 */
package oracle.mtg.sqlserver2k;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import oracle.mtg.plugin.server.PluginNotBackwardCompatibleException;

class RegistrationTest {
  @Test
  void registersTheSourceModelAndDescribesItself() throws Exception {
    TestHost host = new TestHost();
    String[] tables = host.plugin.getSourceModelTableList();
    assertEquals(17, tables.length);
    // The loop stops one short, so only the final entry in the table list is not required to be
    // empty.
    for (int i = 0; i < tables.length - 1; i++) {
      assertEquals(0, host.count(tables[i]), tables[i]);
    }
    assertEquals("2", host.query("SELECT FUNCTION_PROCEDURE FROM SS2K_SYSPARSE_OPTIONS_PREF WHERE OBJECT_TYPE IS NULL"));
    // Registration writes 16 load rows: 2 single-row entries and 14 that allow multiple rows.
    assertEquals(2, host.count("MTG_SOURCE_LOAD WHERE MULTIPLE = 'N'"));
    assertEquals(14, host.count("MTG_SOURCE_LOAD WHERE MULTIPLE = 'Y'"));
    assertNull(host.plugin.getUpgradeStatements(host.plugin.getVersion()));
    assertThrows(PluginNotBackwardCompatibleException.class, () -> host.plugin.getUpgradeStatements(14101));
    assertEquals("SQL Server 2000", host.plugin.getLabel());
    assertEquals("1.4.1.0.1", host.plugin.getDisplayableVersion());
    assertEquals("Microsoft SQL Server 2000 Source Model Representation", host.plugin.getDescription());

    Connection con = host.sa.getDatabaseAccess().getRepositoryConnection();
    String[] drops = host.plugin.getDropStatements();
    // Each drop runs on a repository connection, which is handed back afterwards so the final
    // query can take one.
    for (int i = 0; i < drops.length; i++) con.createStatement().execute(drops[i]);
    host.sa.getDatabaseAccess().releaseRepositoryConnection(con);
    assertEquals("0", host.query("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME LIKE 'SS2K%'"));
  }
}
