// Stand-in for the migration host's description of a source column.
package oracle.mtg.oracleModel.server;

public class ColumnInfo {
  private String m_name;
  private int m_order;
  private String m_type;
  private int m_length;
  private int m_precision;
  private int m_scale;
  private int m_status;
  private String m_default;

  public void setNativeColumnName(String name) { m_name = name; }

  public void setColumnOrder(int order) { m_order = order; }

  public void setNativeColumnType(String type) { m_type = type; }

  public void setNativeColumnLength(int length) { m_length = length; }

  public void setNativeColumnPrecision(int precision) { m_precision = precision; }

  public void setNativeColumnScale(int scale) { m_scale = scale; }

  public void setStatus(int status) { m_status = status; }

  public void setColumnDefaultText(String text) { m_default = text; }

  public String getNativeColumnType() { return m_type; }

  public String getColumnDefaultText() { return m_default; }

  public String toString() {
    return m_name + " " + m_type + "(" + m_precision + "," + m_scale + ")"
        + (m_default == null ? "" : " DEFAULT " + m_default.trim());
  }
}
