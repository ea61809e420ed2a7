// Stand-in for the T-SQL parser's error: the message and the line of the source text.
package oracle.mtg.sqlserver2k.parser;

public class ParseException extends Exception {
  private final int m_line;

  public ParseException(String message, int line) {
    super("line " + line + ": " + message);
    m_line = line;
  }

  public int getLine() { return m_line; }
}
