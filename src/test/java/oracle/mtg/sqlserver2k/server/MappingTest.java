/*
 * Tests the mapping of a captured SQL Server model into the Oracle model with
 * SQLServer2KSourceModelMap. The tests check the object counts per kind and the summary log; how
 * rules, checks, defaults and indexes map; that a called procedure is mapped before its caller,
 * with cycles warned about; and what happens to parse failures and their dependencies. They also
 * remap single objects and cover the service's type and name mapping, the parser intelligence
 * lookups, and ParseCheck's rewriting of LIKE patterns.
 */
package oracle.mtg.sqlserver2k.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import oracle.mtg.migrationServer.Dependency;
import oracle.mtg.oracleModel.server.OracleModelImpl;
import oracle.mtg.oracleModel.server.OracleModelImpl.ModelObject;
import oracle.mtg.sqlserver2k.TestHost;
import oracle.mtg.sqlserver2k.parser.ParseException;

class MappingTest {
  /**
   * Maps the whole source model with argument 1 and returns the model service, which holds the
   * mapped objects.
   */
  private static OracleModelImpl map(TestHost host) throws Exception {
    new SQLServer2KSourceModelMap(host.sa).mapSourceModel(1);
    return host.sa.getOracleModelService();
  }

  /**
   * Wraps one object id and database id in the Vector form that the single-object map methods
   * take.
   */
  private static Vector objects(int id, int dbId) {
    Vector v = new Vector();
    v.addElement(new ObjectInfo(id, dbId));
    return v;
  }

  @Test
  void mapsTheWholeSourceModel() throws Exception {
    TestHost host = new TestHost().capture();
    OracleModelImpl model = map(host);
    String[] kinds = {"TBS", "USR", "TBL", "CHK", "PRK", "FRK", "IDX", "VIW", "TRI", "SPR", "ROL", "PRV"};
    // Expected numbers of mapped objects for each model kind, in the same order as the kinds.
    int[] counts = {3, 7, 6, 3, 6, 3, 2, 2, 2, 5, 5, 4};
    for (int i = 0; i < kinds.length; i++) assertEquals(counts[i], model.count(kinds[i]), kinds[i]);
    assertTrue(model.find("USR", "jsmith") != null);
    String summary = host.log("SUMMARY");
    assertTrue(summary.contains("Procedures mapped: 5, Procedures not mapped: 1"), summary);
    for (String line : summary.split("\n")) {
      // No summary line may report zero mapped objects, except the Packages line.
      assertFalse(line.contains(" mapped: 0, ") && !line.startsWith("Packages"), line);
    }
    // Column types appear in the detail as name(precision,scale).
    assertTrue(model.find("TBL", "authors").detail.contains("phone varchar(12,0)"));
    assertTrue(model.find("TBL", "titles").detail.contains("pubdate datetime(23,3) DEFAULT SYSDATE"));
  }

  @Test
  void rulesChecksDefaultsAndIndexesFollowTheirRules() throws Exception {
    TestHost host = new TestHost().capture();
    host.execute("UPDATE SS2K_SYSCOMMENTS SET TEXT = '(newid())' WHERE ID = 502000008 AND DB_ID = 5");
    // The status set here is expected to make aunmind map as a unique index.
    host.execute("UPDATE SS2K_SYSINDEXES SET STATUS = 18 WHERE NAME = 'aunmind'");
    // uid 3 is a user in both pubs and sales; the rule must come once, with the pubs owner
    host.execute("UPDATE SS2K_SYSOBJECTS SET \"UID\" = 3 WHERE ID = 501000002 AND DB_ID = 5");
    OracleModelImpl model = map(host);
    assertEquals(3, model.count("CHK"));
    assertEquals("CORP\\jsmith", model.find("CHK", "rul_titles_price").owner);
    // A rule maps to a check on each bound column, written as table id, column number and the
    // rule's expression.
    assertEquals("table 501000002 column 4 (price >= 1000 AND price < 20000)", model.find("CHK", "rul_titles_price").detail);
    // The bracket LIKE pattern of the authors check becomes an anchored REGEXP_LIKE.
    assertEquals("table 501000001 column 1 (REGEXP_LIKE(au_id, '^[0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9][0-9][0-9]$'))",
                 model.find("CHK", "CK_authors_au_id").detail);
    assertEquals("table 601000002 column 4 (amount >= 0)", model.find("CHK", "CK_orders_amount").detail);
    assertTrue(model.find("TBL", "titles").detail.contains("type char(12,0), "));
    assertTrue(model.find("IDX", "aunmind").detail.startsWith("UNIQUE on authors"));
    assertTrue(model.find("IDX", "IX_orders_cust_id").detail.startsWith("on orders"));
  }

  @Test
  void proceduresAreMappedCalleeFirstAndCyclesReported() throws Exception {
    TestHost host = new TestHost().capture();
    OracleModelImpl model = map(host);
    Vector all = model.getObjects();
    // usp_title_count comes before usp_author_titles in the model's object list, so the callee is
    // mapped first.
    assertTrue(all.indexOf(model.find("SPR", "usp_title_count")) < all.indexOf(model.find("SPR", "usp_author_titles")));
    assertFalse(host.log("WARNING").contains("Cyclic"));

    TestHost cyclic = new TestHost().capture();
    // Making usp_title_count execute usp_author_titles closes a loop between the two, which must
    // be warned about.
    cyclic.execute("UPDATE SS2K_SYSCOMMENTS SET TEXT = 'CREATE PROCEDURE usp_title_count AS BEGIN EXEC usp_author_titles END' "
        + "WHERE ID = 506000002 AND DB_ID = 5");
    map(cyclic);
    assertTrue(cyclic.log("WARNING").contains("Cyclic Dependency between procedures"));

    // a procedure that failed to parse is no longer being parsed when a later one executes it
    TestHost failed = new TestHost().capture();
    failed.execute("UPDATE SS2K_SYSCOMMENTS SET TEXT = 'CREATE PROCEDURE usp_author_titles AS BEGIN BEGIN SELECT 1 END' "
        + "WHERE ID = 506000001 AND DB_ID = 5");
    failed.execute("UPDATE SS2K_SYSCOMMENTS SET TEXT = 'CREATE PROCEDURE usp_broken AS BEGIN EXEC usp_author_titles END' "
        + "WHERE ID = 506000003 AND DB_ID = 5");
    map(failed);
    // The counts stay at 5 and 1, because now usp_author_titles fails and usp_broken, which calls
    // it, maps.
    assertTrue(failed.log("SUMMARY").contains("Procedures mapped: 5, Procedures not mapped: 1"));
    assertFalse(failed.log("WARNING").contains("Cyclic"));
  }

  @Test
  void aParseFailureIsCountedItsDependenciesDeletedAndRethrownOnRequest() throws Exception {
    TestHost host = new TestHost().capture();
    OracleModelImpl model = map(host);
    assertNull(model.find("SPR", "usp_broken"));
    Vector deps = host.sa.getDependencyService().getDependencies();
    assertFalse(deps.isEmpty());
    // Every remaining dependency must belong to an object that is in the model, so those of the
    // failed procedure were deleted.
    for (Object d : deps) {
      boolean owned = false;
      for (Object o : model.getObjects()) owned |= ((ModelObject) o).id == ((Dependency) d).owner;
      assertTrue(owned, "dependency of an unmapped object " + ((Dependency) d).owner);
    }
    Connection con = host.sa.getDatabaseAccess().getRepositoryConnection();
    SQLServer2KSourceModelMap map = new SQLServer2KSourceModelMap(host.sa);
    // With false the parse failure is only counted; with true the same call rethrows the
    // ParseException.
    map.mapStoredProcedures(con, objects(506000003, 5), false);
    assertThrows(ParseException.class, () -> map.mapStoredProcedures(con, objects(506000003, 5), true));
    // The borrowed repository connection is handed back once the direct map calls are done.
    host.sa.getDatabaseAccess().releaseRepositoryConnection(con);
  }

  @Test
  void remapsOneViewTriggerOrProcedure() throws Exception {
    TestHost host = new TestHost().capture();
    OracleModelImpl model = map(host);
    // The view text is changed with plain SQL, and the trigger and procedure texts through the
    // service; each remap with true below must pick up the new text.
    host.execute("UPDATE SS2K_SYSCOMMENTS SET TEXT = 'CREATE VIEW titleview AS SELECT title FROM titles' "
        + "WHERE ID = 504000001 AND DB_ID = 5");
    host.service().updateSQLText(5, 505000001, "CREATE TRIGGER tr_authors_ins ON authors FOR INSERT AS BEGIN SELECT 1 END");
    host.service().updateSQLText(5, 506000001, "CREATE PROCEDURE usp_author_titles AS BEGIN SELECT 2 END");
    Connection con = host.sa.getDatabaseAccess().getRepositoryConnection();
    SQLServer2KSourceModelMap map = new SQLServer2KSourceModelMap(host.sa);
    map.mapViews(con, objects(504000001, 5), true);
    map.mapTriggers(con, objects(505000001, 5), true);
    map.mapStoredProcedures(con, objects(506000001, 5), true);
    host.sa.getDatabaseAccess().releaseRepositoryConnection(con);
    assertEquals("SELECT title FROM titles", model.find("VIW", "titleview").detail);
    assertTrue(model.find("TRI", "tr_authors_ins").detail.contains("SELECT 1"));
    assertTrue(model.find("SPR", "usp_author_titles").detail.contains("SELECT 2"));
    // The counts stay as they were, so a remap replaces an object instead of adding a second one.
    assertEquals(2, model.count("VIW"));
    assertEquals(2, model.count("TRI"));
    assertEquals(5, model.count("SPR"));
  }

  @Test
  void mapsTypesAndNames() throws Exception {
    TestHost host = new TestHost().capture();
    SQLServer2KServiceImpl service = host.service();
    assertEquals("NUMBER(10,0)", service.mapType("int", 0, 0));
    assertEquals("NUMBER(19,0)", service.mapType("bigint", 0, 0));
    assertEquals("RAW(16)", service.mapType("uniqueidentifier", 16, 0));
    assertEquals("NUMBER(12,2)", service.mapType("decimal", 12, 2));
    // Type names match regardless of case.
    assertEquals("VARCHAR2(50)", service.mapType("VARCHAR", 50, 0));
    assertEquals("CLOB", service.mapType("text", 16, 0));
    assertEquals("DATE", service.mapType("datetime", 0, 0));
    assertEquals("VARCHAR2(12)", service.mapUserDefinedType("phone"));
    // An unknown user type name is returned unchanged, and null gives null.
    assertEquals("nosuchtype", service.mapUserDefinedType("nosuchtype"));
    assertNull(service.mapUserDefinedType(null));

    map(host);
    // Counts the dependencies first, because the four name lookups below together add two.
    int before = host.sa.getDependencyService().getDependencies().size();
    assertEquals("AUTHORS", service.getMappedName(5, "AUTHORS", "U", 99));
    // The database may be given by id or by name; names with no mapping come back as given.
    assertEquals("titles", service.getMappedName("pubs", "titles", "U", 99));
    assertEquals("nosuch", service.getMappedName(5, "nosuch", "U", 99));
    assertEquals("titles", service.getMappedName("nosuchdb", "titles", "U", 99));
    assertEquals(before + 2, host.sa.getDependencyService().getDependencies().size());
    assertEquals("au_id", service.getMappedColumnName("au_id"));
  }

  @Test
  void parserIntelligenceResolvesNamesAndIds() throws Exception {
    TestHost host = new TestHost().capture();
    SQLServer2KParserIntelligence pi = new SQLServer2KParserIntelligence(host.sa);
    // Owner, object and database names are matched regardless of case, as is the object type, and
    // -1 means not found.
    assertEquals(1, pi.getSourceOwnerID(5, "DBO"));
    assertEquals(-1, pi.getSourceOwnerID(5, "nobody"));
    assertEquals(506000002, pi.getSourceID("p", 5, 1, "USP_TITLE_COUNT"));
    // An object is found only in its own database, so the pubs procedure is not found under sales.
    assertEquals(-1, pi.getSourceID("P", 6, 1, "usp_title_count"));
    assertEquals(1, pi.getSourceOwnerID("U", 5, 501000001));
    assertEquals(5, pi.getDatabaseID("PUBS"));
    assertEquals("sales", pi.getDatabaseName(6));
    assertEquals("usp_title_count", pi.getSourceName(506000002));
    assertEquals("jsmith", pi.getSourceOwnerName(3));
    // An unknown id gives an empty name rather than an error.
    assertEquals("", pi.getSourceName(42));
  }

  @Test
  void parseCheckTurnsBracketLikePatternsIntoRegularExpressions() {
    ParseCheck pc = new ParseCheck();
    // Brackets are copied as they are, the pattern is anchored with ^ and $, and a trailing %
    // becomes .*.
    assertEquals("(REGEXP_LIKE([code], '^[A-Z][0-9_%.].*$'))", pc.parseString("([code] like '[A-Z][0-9_%.]%')"));
    // _ becomes ., a literal . is escaped, NOT LIKE becomes NOT REGEXP_LIKE, and the rest of the
    // condition is kept.
    assertEquals("(NOT REGEXP_LIKE(zip, '^[0-9].\\.x$') AND a > 1)", pc.parseString("(zip NOT LIKE '[0-9]_.x' AND a > 1)"));
    // A pattern without brackets stays a plain LIKE.
    assertEquals("(name LIKE 'A%')", pc.parseString("(name LIKE 'A%')"));
  }
}
