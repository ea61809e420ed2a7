// Stand-in for the T-SQL to PL/SQL parser. It does not translate: it records the object's dependency
// on each table it names (through the plug-in service), checks the object's header and that
// BEGIN/END (and CASE/END) pair up, maps each procedure a procedure executes first (through the
// source model map), and returns a PL/SQL block that carries the source over in a comment. Comments
// are skipped as string literals are. A text that fails the checks is logged as an error that points
// at the object and line, and raises ParseException.
package oracle.mtg.sqlserver2k.parser;

import java.sql.SQLException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.mtg.migration.MigrationBadIdException;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceImpl;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceLocator;
import oracle.mtg.sqlserver2k.server.SQLServer2KSourceModelMap;

public class SQLServer2KParser {
  private static final Pattern EXEC =
      Pattern.compile("(?i)\\bEXEC(?:UTE)?\\s+(?:([A-Za-z_]\\w*)\\.)?([A-Za-z_]\\w*)");
  private static final Pattern WORD = Pattern.compile("(?i)'[^']*'|\\b(BEGIN|END|CASE)\\b(\\s+(TRAN|TRANSACTION)\\b)?");
  private static final Pattern COMMENT = Pattern.compile("'[^']*'|--[^\n]*|/\\*[\\s\\S]*?\\*/");
  private static final Pattern TABLE = Pattern.compile("(?i)\\b(?:FROM|JOIN|UPDATE|INTO)\\s+(?:\\w+\\.)?(\\w+)");
  private final ServiceAccess m_serviceAccess;

  public SQLServer2KParser(ServiceAccess serviceAccess) {
    m_serviceAccess = serviceAccess;
  }

  public ParseReturnClass parseStoredProcedure(int dbId, byte[] text, int oracleUid, String name, String owner,
                                               int sourceId, SQLServer2KSourceModelMap map)
      throws ParseException, SQLException, MigrationSQLException, MigrationBadIdException, MigrationStopException {
    String source = new String(text);
    String code = withoutComments(source);
    recordDependencies(dbId, code, oracleUid);
    String kind = check(1, dbId, sourceId, name, code, "PROC(?:EDURE)?|FUNCTION");
    Matcher m = EXEC.matcher(code);
    while (m.find()) map.mapStoredProcedure(m.group(2), m.group(1) == null ? "dbo" : m.group(1), dbId);
    String header = kind.startsWith("FUNCTION") ? "FUNCTION " + name + " RETURN NUMBER" : "PROCEDURE " + name;
    return body(name, "CREATE OR REPLACE " + header + " AS\nBEGIN\n  NULL;\n" + comment(source) + "END;\n");
  }

  public ParseReturnClass parseTriggerText(int dbId, String text, int oracleUid, String name, String owner,
                                           int sourceId, SQLServer2KSourceModelMap map) throws ParseException {
    String code = withoutComments(text);
    recordDependencies(dbId, code, oracleUid);
    check(2, dbId, sourceId, name, code, "TRIGGER");
    return body(name, "BEGIN\n  NULL;\n" + comment(text) + "END;\n");
  }

  /** Returns the view's query. */
  public String parseViewText(int dbId, String text, int oracleUid, String name, String owner, int sourceId,
                              SQLServer2KSourceModelMap map) throws ParseException {
    String code = withoutComments(text);
    recordDependencies(dbId, code, oracleUid);
    check(3, dbId, sourceId, name, code, "VIEW");
    Matcher m = Pattern.compile("(?is)\\bAS\\s+(SELECT\\b.*)").matcher(code);
    if (!m.find()) throw fail(3, dbId, sourceId, name, "no SELECT in the view", 1);
    return text.substring(m.start(1)).trim();
  }

  /** The object oracleUid depends on each table the text names. */
  private void recordDependencies(int dbId, String text, int oracleUid) {
    SQLServer2KServiceImpl service = SQLServer2KServiceLocator.getServiceInstance(m_serviceAccess);
    Matcher m = TABLE.matcher(text);
    while (m.find()) service.getMappedName(dbId, m.group(1), "U", oracleUid);
  }

  /** Checks the header and the pairing of BEGIN/CASE with END; returns the header's object kind. */
  private String check(int type, int dbId, int sourceId, String name, String text, String kinds)
      throws ParseException {
    Matcher header = Pattern.compile("(?is)^\\s*CREATE\\s+(" + kinds + ")\\b").matcher(text);
    if (!header.find()) throw fail(type, dbId, sourceId, name, "CREATE " + kinds + " expected", 1);
    Vector open = new Vector();
    Matcher w = WORD.matcher(text);
    while (w.find()) {
      if (w.group(1) == null || w.group(2) != null) continue;
      int line = lineOf(text, w.start());
      if (!w.group(1).equalsIgnoreCase("END")) {
        open.addElement(line);
      } else if (open.isEmpty()) {
        throw fail(type, dbId, sourceId, name, "END without BEGIN", line);
      } else {
        open.removeElementAt(open.size() - 1);
      }
    }
    if (!open.isEmpty()) throw fail(type, dbId, sourceId, name, "BEGIN without END", (Integer) open.lastElement());
    return header.group(1).toUpperCase();
  }

  private ParseException fail(int type, int dbId, int sourceId, String name, String message, int line) {
    ParseException e = new ParseException(message, line);
    m_serviceAccess.getLoggingService().writeErrorLog(name + ": " + e.getMessage(), 1, 0, Logging.SCHEMA_OBJ_NONE,
                                                      line, new ErrorReference(type, dbId, sourceId, line));
    return e;
  }

  /** The text with each comment blanked out, its line breaks kept; string literals stay as they are. */
  private static String withoutComments(String text) {
    StringBuffer code = new StringBuffer();
    Matcher m = COMMENT.matcher(text);
    while (m.find()) {
      String found = m.group();
      m.appendReplacement(code, Matcher.quoteReplacement(found.startsWith("'") ? found : found.replaceAll(".", " ")));
    }
    m.appendTail(code);
    return code.toString();
  }

  private static int lineOf(String text, int pos) {
    int line = 1;
    for (int i = 0; i < pos; i++) if (text.charAt(i) == '\n') line++;
    return line;
  }

  private static String comment(String source) {
    return "  /* " + source.trim().replace("*/", "* /") + " */\n";
  }

  private static ParseReturnClass body(String name, String text) {
    return new ParseReturnClass(null, new NamedText(name, text), new Vector());
  }
}
