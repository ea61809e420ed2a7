// Stand-in for the migration host's Oracle data type: a name with an optional size and scale.
package oracle.mtg.oracleModel.server;

public abstract class OracleDataType {
  private final String m_name;
  private final int m_size;
  private final int m_scale;

  protected OracleDataType(String name, int size, int scale) {
    m_name = name;
    m_size = size;
    m_scale = scale;
  }

  public String getName() { return m_name; }

  public int getSize() { return m_size; }

  public int getScale() { return m_scale; }
}
