// Stand-in for the migration host's source type codes of views, tables and procedures.
package oracle.mtg.oracleModel.server;

public class TypeMappings {
  private final String m_view;
  private final String m_table;
  private final String m_procedure;

  public TypeMappings(String view, String table, String procedure) {
    m_view = view;
    m_table = table;
    m_procedure = procedure;
  }

  /** The model kind of a source type code: VIW, TBL, SPR, or null. */
  public String kindOf(String sourceType) {
    String t = sourceType == null ? "" : sourceType.trim();
    if (t.equalsIgnoreCase(m_view)) return "VIW";
    if (t.equalsIgnoreCase(m_table)) return "TBL";
    if (t.equalsIgnoreCase(m_procedure)) return "SPR";
    return null;
  }
}
