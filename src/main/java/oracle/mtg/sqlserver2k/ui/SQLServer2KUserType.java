/*
 * Tree leaf for one user-defined data type. It shows the base type as its second label and, in its
 * data panel, the scale, the precision and whether nulls are allowed. Size, precision and scale
 * are turned into strings once in the constructor, so bottomPanel only reads stored text.
 */
package oracle.mtg.sqlserver2k.ui;

import java.util.Hashtable;

import oracle.ewt.EwtComponent;
import oracle.mtg.migrationUI.MTGAccessibility;

@SuppressWarnings("serial")
public class SQLServer2KUserType extends SQLServer2KSingleTreeNode implements MTGAccessibility {
  static String m_accessibleName;
  static String m_accessibleDescription;
  
  private String m_size;
  private String m_precision;
  private String m_scale;
  private int m_bNullsAllowed;
  
  public SQLServer2KUserType(String objectName, String type, String baseType, int id, int size, int precision, int scale, int nullsAllowed) {
    // The constructor takes no parent id, so none is passed to the base node here.
    super(objectName, type, baseType, id, "UDT");
    // Integer.toString keeps the decimal form, so precision 18 becomes "18" and scale 0 becomes
    // "0".
    m_size = Integer.toString(size);
    m_precision = Integer.toString(precision);
    m_scale = Integer.toString(scale);
    // The flag is kept as the raw int, and isNullAllowed turns it into text when the panel is
    // built.
    m_bNullsAllowed = nullsAllowed;
    m_accessibleName = m_res.getString("4080");
    m_accessibleDescription = m_res.getString("4081");
  }
  
  public String getIconFile() { return "images/usertype.gif"; }

  public String getImageFile() { return "images/usertype_B.gif"; }

  public String getAccessibleName()        { return m_accessibleName; }

  public String getAccessibleDescription() { return m_accessibleDescription; }

  public boolean getNodeLabel()            { return true; }

  protected String getSecondLabelName() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.BASETYPE)+':';
  }

  protected EwtComponent bottomPanel() {
    Hashtable hashtable = new Hashtable();
    hashtable.put(m_res.getString(oracle.mtg.plugin.ui.ResConsts.SCALE_LENGTH)+':',getScale());
    hashtable.put(m_res.getString(oracle.mtg.plugin.ui.ResConsts.PRECISION)+':',getPrecision());
    hashtable.put(m_res.getString(oracle.mtg.plugin.ui.ResConsts.NULLS_ALLOWED),isNullAllowed());
    return textFieldPanel(hashtable);
  }

  protected String bottomPanelLabel() {
    return m_res.getString(oracle.mtg.plugin.ui.ResConsts.TYPE_DATA);
  }
  
  private String getPrecision() {
    return m_precision;
  }
  private String getScale() {
    return m_scale;
  }
  private String isNullAllowed() {
    // Any nonzero flag counts as allowed: 1 gives "true", 0 gives "false", and a value such as -1
    // also gives "true".
    return String.valueOf(m_bNullsAllowed != 0);
  }
}
