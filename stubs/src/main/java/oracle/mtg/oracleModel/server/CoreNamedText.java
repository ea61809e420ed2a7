// Stand-in for the migration host's named piece of generated text.
package oracle.mtg.oracleModel.server;

public class CoreNamedText {
  private final String m_name;
  private final String m_text;

  public CoreNamedText(String name, String text) {
    m_name = name;
    m_text = text;
  }

  public String getName() { return m_name; }

  public String getText() { return m_text; }
}
