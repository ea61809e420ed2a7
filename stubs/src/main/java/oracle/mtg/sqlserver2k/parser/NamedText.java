// Stand-in for the T-SQL parser's named piece of PL/SQL.
package oracle.mtg.sqlserver2k.parser;

import oracle.mtg.oracleModel.server.CoreNamedText;

public class NamedText extends CoreNamedText {
  public NamedText(String name, String text) {
    super(name, text);
  }
}
