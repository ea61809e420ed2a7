/*
 * Tests editing and removing captured objects through the workbench tree nodes, both on the
 * repository tables and, after mapping, on the Oracle model. It covers the SQL text page, which
 * stores text in chunks and reverts to it. It covers removal of a table, a user, a database, an
 * index and whole folders, each with the rows that depend on them. It also covers the parse-option
 * pages and the fixing of a failed object opened from the log, which parses that object again.
 */
package oracle.mtg.sqlserver2k.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import oracle.ewt.tabPanel.TabPanel;
import oracle.mtg.host.Example;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.oracleModel.server.OracleModelImpl;
import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.TestHost;
import oracle.mtg.sqlserver2k.ui.SQLServer2KGenerateErrorReference;

class EditRemoveTest {
  static final ResourceBundle UI = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");

  /**
   * Captures and then maps, so removals can be checked against the Oracle model as well.
   */
  private static TestHost mapped() throws Exception {
    TestHost host = new TestHost().capture();
    new SQLServer2KSourceModelMap(host.sa).mapSourceModel(1);
    return host;
  }

  @Test
  void theSqlTextPageAppliesTheTextIn255CharacterChunksAndReverts() throws Exception {
    TestHost host = new TestHost().capture();
    WorkbenchTreeNode view = host.node("Databases/pubs/Views/titleview");
    TabPanel pages = new TabPanel();
    view.addPages(pages);
    JTextArea page = Example.sqlText(pages);
    // The prefix is 50 characters long, so the text is 600 characters; stored in 255-character
    // rows it makes 255, 255 and 90.
    String text = "CREATE VIEW titleview AS SELECT title FROM titles " + "x".repeat(550);
    page.setText(text);
    view.apply();
    // LISTAGG ordered by COLID lists the chunk lengths in the order in which the text is put back
    // together.
    assertEquals("255,255,90", host.query("SELECT LISTAGG(LENGTH(TEXT), ',') WITHIN GROUP (ORDER BY COLID) "
        + "FROM SS2K_SYSCOMMENTS WHERE DB_ID = 5 AND ID = 504000001"));
    // Joining the chunks again gives back exactly the text that was applied.
    assertEquals(text, host.service().getSQLText(5, 504000001));
    page.setText("typed, not applied");
    // Revert reloads the stored text and throws away what was typed but not applied.
    view.revert();
    assertEquals(text, page.getText());
    // a text that cannot be stored is reported, not taken as stored
    host.execute("DELETE FROM SS2K_SYSCOMMENTS WHERE DB_ID = 5 AND ID = 504000001");
    page.setText("CREATE VIEW titleview AS SELECT 1");
    view.apply();
    assertTrue(view.getAlert() != null);
    assertEquals(0, host.count("SS2K_SYSCOMMENTS WHERE DB_ID = 5 AND ID = 504000001"));
  }

  @Test
  void removingATableRemovesItsColumnsKeysChecksAndForeignKeys() throws Exception {
    TestHost host = mapped();
    OracleModelImpl model = host.sa.getOracleModelService();
    // Removing the authors table also removes its primary key, its check, the foreign key that
    // points at it, and its columns.
    host.node("Databases/pubs/Tables/authors").remove();
    assertEquals(0, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 5 AND "
        + "NAME IN ('authors', 'UPKCL_auidind', 'FK_titleauthor_authors', 'CK_authors_au_id')"));
    assertEquals(0, host.count("SS2K_SYSCOLUMNS WHERE DB_ID = 5 AND ID = 501000001"));
    // One pubs reference row is left, because that foreign key does not involve authors.
    assertEquals(1, host.count("SS2K_SYSREFERENCES WHERE DB_ID = 5"));
    assertNull(model.find("TBL", "authors"));
    assertNull(model.find("FRK", "FK_titleauthor_authors"));
    assertNull(model.find("PRK", "UPKCL_auidind"));
    assertNull(model.find("CHK", "CK_authors_au_id"));
    // The primary key of another table survives, so the removal is limited to authors.
    assertNotNull(model.find("PRK", "UPKCL_titleidind"));
  }

  @Test
  void removingAUserOrADatabaseBeforeOrAfterMappingRemovesWhatItOwns() throws Exception {
    TestHost host = new TestHost().capture();
    // Gives a table and the view to uid 3, so that removing the pubs user of that uid must take
    // them too.
    host.execute("UPDATE SS2K_SYSOBJECTS SET \"UID\" = 3 WHERE DB_ID = 5 AND ID IN (501000002, 504000001)");
    host.node("Databases/pubs/Groups/public/jsmith").remove();
    assertEquals(0, host.count("SS2K_SYSUSERS WHERE DB_ID = 5 AND \"UID\" = 3"));
    // The sales user with the same uid stays, because a user is removed only in its own database.
    assertEquals(1, host.count("SS2K_SYSUSERS WHERE DB_ID = 6 AND \"UID\" = 3"));
    assertEquals(0, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 5 AND ID IN (501000002, 504000001)"));

    // Removing a database removes its users and its tables, and leaves two databases.
    host.node("Databases/sales").remove();
    assertEquals(2, Example.databases(host.sa).length);
    assertEquals(0, host.count("SS2K_SYSDATABASES WHERE DBID = 6"));
    assertEquals(0, host.count("SS2K_SYSUSERS WHERE DB_ID = 6"));
    assertEquals(0, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 6 AND XTYPE = 'U'"));

    // Mapping after these removals finds neither the removed titles nor any sales table.
    new SQLServer2KSourceModelMap(host.sa).mapSourceModel(1);
    OracleModelImpl model = host.sa.getOracleModelService();
    assertNull(model.find("TBL", "titles"));
    assertNull(model.find("TBL", "orders"));
    // Removing master after mapping also takes its tablespace and its tables out of the Oracle
    // model, while pubs objects stay.
    host.node("Databases/master").remove();
    assertNull(model.find("TBS", "master"));
    assertNull(model.find("TBL", "dba_log"));
    assertNotNull(model.find("TBL", "authors"));
  }

  @Test
  void removesOneIndexOrAllObjectsOfAFolderInOneDatabase() throws Exception {
    TestHost host = mapped();
    // a sales index row whose table id is a pubs table's: removing pubs's indexes must not reach it
    host.execute("INSERT INTO SS2K_SYSINDEXES (DB_ID, ID, STATUS, FIRST, INDID, ROOT, MINLEN, KEYCNT, GROUPID, DPAGES, "
        + "RESERVED, USED, ROWCNT, ROWMODCTR, RESERVED3, RESERVED4, XMAXLEN, MAXIROW, ORIGFILLFACTOR, STATVERSION, "
        + "RESERVED2, FIRSTIAM, IMPID, LOCKFLAGS, PGMODCTR, NAME, MAXLEN) VALUES (6, 501000001, 0, X'00', 1, X'00', "
        + "0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, X'00', 0, 0, 0, 'IX_elsewhere', 0)");
    // The tree is built once, and every removal below works on nodes found by path in it.
    DefaultMutableTreeNode tree = Example.tree(host.plugin, host.access);
    Example.find(tree, "Databases/pubs/Indexes/aunmind").remove();
    assertEquals(0, host.count("SS2K_SYSINDEXES WHERE DB_ID = 5 AND NAME = 'aunmind'"));
    // Only the aunmind row goes, and the other 2 index rows of authors remain.
    assertEquals(2, host.count("SS2K_SYSINDEXES WHERE DB_ID = 5 AND ID = 501000001"));
    Example.find(tree, "Databases/pubs/Indexes").remove();
    // Removing the Indexes folder keeps the index that backs the primary key, and it does not
    // reach the sales row with the same table id.
    assertEquals(1, host.count("SS2K_SYSINDEXES WHERE DB_ID = 5 AND NAME = 'UPKCL_auidind'"));
    assertEquals(1, host.count("SS2K_SYSINDEXES WHERE NAME = 'IX_elsewhere'"));
    Example.find(tree, "Databases/pubs/Primary Keys").remove();
    assertEquals(0, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 5 AND XTYPE = 'PK'"));
    // Removing the pubs Primary Keys folder leaves the 2 sales primary keys in place.
    assertEquals(2, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 6 AND XTYPE = 'PK'"));
    Example.find(tree, "Logins").remove();
    assertEquals(0, host.count("SS2K_SYSLOGINS"));
    String[] folders = {"Triggers", "Views", "Stored Procedures", "Check Constraints", "Rules", "Foreign Keys", "Tables", "Groups"};
    // Each listed sales folder is removed, and together they clear the sales triggers, views,
    // procedures, checks, rules, foreign keys, tables and users.
    for (int i = 0; i < folders.length; i++) Example.find(tree, "Databases/sales/" + folders[i]).remove();
    assertEquals(0, host.count("SS2K_SYSOBJECTS WHERE DB_ID = 6 AND XTYPE IN ('TR', 'V', 'P', 'C', 'R', 'F', 'U')"));
    assertEquals(0, host.count("SS2K_SYSUSERS WHERE DB_ID = 6"));
    OracleModelImpl model = host.sa.getOracleModelService();
    // The mapped sales trigger and procedure leave the model, while the pubs trigger stays.
    assertNull(model.find("TRI", "tr_orders_ins"));
    assertNull(model.find("SPR", "usp_customer_orders"));
    assertNotNull(model.find("TRI", "tr_authors_ins"));
  }

  @Test
  void parseOptionsShowApplyRevertAndReplaceObjectLevelRows() throws Exception {
    TestHost host = new TestHost().capture();
    WorkbenchTreeNode triggers = host.node("Databases/pubs/Triggers");
    TabPanel pages = new TabPanel();
    triggers.addPages(pages);
    AbstractButton exceptions = button(pages, "Generate Exceptions");
    assertTrue(button(pages, "Auto Select").isSelected() && exceptions.isSelected());
    // An object-level row: database 5, object 505000001 and object type 2, followed by the option
    // flags; the value at index 3 is read back as FUNCTION_PROCEDURE.
    String[] objectRow = {"5", "505000001", "2", "1", "0", "0", "1", "0", "1", "1", "0", "0", "0", "1", "0", "1"};
    host.service().saveParseOptions(objectRow);
    objectRow[3] = "0";
    // Saving the same object again replaces its row instead of adding one; the total of 3 counts
    // these two object rows and the database 0 row.
    host.service().saveParseOptions(objectRow);
    objectRow[1] = "506000001";
    objectRow[2] = "1";
    host.service().saveParseOptions(objectRow);
    assertEquals("0", host.query("SELECT FUNCTION_PROCEDURE FROM SS2K_SYSPARSE_OPTIONS_PREF WHERE OBJECT_ID = 505000001"));
    assertEquals(3, host.count("SS2K_SYSPARSE_OPTIONS_PREF"));

    exceptions.setSelected(false);
    // Applying on the triggers folder writes the database-level row for database 5 and type 2, and
    // drops the object-level row of type 2, while the row saved with type 1 stays.
    triggers.apply();
    assertEquals("0", host.query("SELECT EXCEPTIONS FROM SS2K_SYSPARSE_OPTIONS_PREF WHERE SOURCE_DB_ID = 5 AND OBJECT_TYPE = 2"));
    assertEquals(0, host.count("SS2K_SYSPARSE_OPTIONS_PREF WHERE OBJECT_ID = 505000001"));
    assertEquals(1, host.count("SS2K_SYSPARSE_OPTIONS_PREF WHERE OBJECT_ID = 506000001"));
    // The database 0 row keeps its exceptions flag set, so the apply changed only the pubs trigger
    // settings.
    assertEquals("1", host.query("SELECT EXCEPTIONS FROM SS2K_SYSPARSE_OPTIONS_PREF WHERE SOURCE_DB_ID = 0"));
    // the procedures page shows the defaults: neither the triggers' row nor a procedure's own row
    TabPanel procedures = new TabPanel();
    host.node("Databases/pubs/Stored Procedures").addPages(procedures);
    assertTrue(button(procedures, "Auto Select").isSelected() && button(procedures, "Generate Exceptions").isSelected());
    exceptions.setSelected(true);
    // Revert reads the stored row back, so the unsaved selection is undone and exceptions show as
    // off.
    triggers.revert();
    assertFalse(exceptions.isSelected());

    host.execute("DELETE FROM SS2K_SYSPARSE_OPTIONS_PREF");
    // With no option rows at all, revert has nothing to show and sets alert 4024.
    triggers.revert();
    assertEquals(UI.getString("4024"), triggers.getAlert());
  }

  /**
   * Finds the first button whose text is exactly the given text, and fails with a cast error if
   * the component found is not a button.
   */
  private static AbstractButton button(Container c, String text) {
    return (AbstractButton) Example.component(c, k -> k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()));
  }

  @Test
  void aFailedProcedureOpenedFromTheLogIsFixedAndParsedAgain() throws Exception {
    TestHost host = mapped();
    LoggingImpl log = host.sa.getLoggingService();
    // Keeps the index of the last log entry that carries a context, which is the error reference
    // written by the mapping.
    int entry = -1;
    for (int i = 0; i < log.getEntries().size(); i++) {
      if (((LoggingImpl.Entry) log.getEntries().elementAt(i)).context != null) entry = i;
    }
    ErrorReference ref = (ErrorReference) ((LoggingImpl.Entry) log.getEntries().elementAt(entry)).context;
    // The reference reads as type 1, database 5, object 506000003 and source row 3; the
    // ErrorReference constructor below takes its arguments in this order.
    assertEquals("1 5 506000003 3", ref.getType() + " " + ref.getDatabaseId() + " " + ref.getObjectId() + " " + ref.getSourceRow());
    log.openEntry(entry);
    SQLServer2KGenerateErrorReference fix = new SQLServer2KGenerateErrorReference();
    String broken = host.service().getSQLText(5, 506000003);
    // An extra BEGIN leaves the procedure unparseable, so the fix reports message 4035 and the
    // model still has no usp_broken.
    String result = fix.ok(ref, broken + "\nBEGIN");
    assertTrue(result.endsWith(UI.getString("4035")), result);
    assertNull(host.sa.getOracleModelService().find("SPR", "usp_broken"));

    // Closing the block lets the parse succeed: the result is the name followed by 4034, the
    // procedure is mapped, and the edited text is stored.
    assertEquals("usp_broken" + UI.getString("4034"), fix.ok(ref, broken + "\nEND"));
    assertNotNull(host.sa.getOracleModelService().find("SPR", "usp_broken"));
    assertTrue(host.service().getSQLText(5, 506000003).endsWith("END\nEND"));
    // a trigger and a view are parsed again as what they are
    fix.ok(new ErrorReference(2, 5, 505000001, 1), "CREATE TRIGGER tr_authors_ins ON authors FOR INSERT AS BEGIN SELECT 1 END");
    fix.ok(new ErrorReference(3, 5, 504000001, 1), "CREATE VIEW titleview AS SELECT title FROM titles");
    assertTrue(host.sa.getOracleModelService().find("TRI", "tr_authors_ins").detail.contains("SELECT 1"));
    assertEquals("SELECT title FROM titles", host.sa.getOracleModelService().find("VIW", "titleview").detail);
  }
}
