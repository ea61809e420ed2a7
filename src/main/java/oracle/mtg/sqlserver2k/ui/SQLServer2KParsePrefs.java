package oracle.mtg.sqlserver2k.ui;

import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.ewt.EwtComponent;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.plugin.ui.IntegrationAccess;
import oracle.mtg.plugin.ui.WorkbenchTreeNode;
import oracle.mtg.sqlserver2k.server.SQLServer2KService;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceLocator;

/**
 * The Parse Options page of a database's triggers or procedures. It shows the database-level
 * options of its object type (the seeded defaults until the database has its own), apply saves
 * them for the database, and revert shows the stored ones again. The object type is stored as
 * 1 for procedures and 2 for triggers.
 */
public class SQLServer2KParsePrefs {
  static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");

  private WorkbenchTreeNode m_owner;
  private SQLServer2KService m_service;
  private int m_dbId;
  private int m_objectType;
  private EwtComponent m_ui;

  /**
   * The controls of the 13 options, in the column order FUNCTION_PROCEDURE through
   * REPLICATE_TRANCOUNT: a radio group, a text field, two combo boxes and check boxes.
   */
  private JRadioButton[] m_functionProcedure;
  private JTextField m_functionReturn = new JTextField();
  private JComboBox m_resultSet = new JComboBox(new String[] {res.getString("4015"), res.getString("4016"),
                                                              res.getString("4017")});
  private JComboBox m_inOut = new JComboBox(new String[] {res.getString("4019"), res.getString("4020"),
                                                          res.getString("4021")});
  private JComponent[] m_options;

  public SQLServer2KParsePrefs(WorkbenchTreeNode owner, IntegrationAccess access, int dbId, String objectType) {
    m_owner = owner;
    m_service = SQLServer2KServiceLocator.getServiceInstance(access.getServiceAccess());
    m_dbId = dbId;
    m_objectType = objectType.equals("TR") ? 2 : 1;
    m_functionProcedure = new JRadioButton[] {radio("4004"), radio("4006"), radio("4025")};
    ButtonGroup group = new ButtonGroup();
    for (int i = 0; i < m_functionProcedure.length; i++) {
      group.add(m_functionProcedure[i]);
    }
    m_options = new JComponent[] {null, m_functionReturn, m_resultSet, check("4007"), check("4008"),
                                  check("4009"), check("4010"), check("4011"), m_inOut, check("4012"),
                                  check("4013"), check("4036"), check("4037")};
  }

  private static JRadioButton radio(String key) {
    return (JRadioButton) mnemonic(new JRadioButton(), key);
  }

  private static JCheckBox check(String key) {
    return (JCheckBox) mnemonic(new JCheckBox(), key);
  }

  /**
   * "Generate &Exceptions" becomes the text "Generate Exceptions" with mnemonic E.
   */
  private static AbstractButton mnemonic(AbstractButton button, String key) {
    String text = res.getString(key);
    int amp = text.indexOf('&');
    button.setText(text.replace("&", ""));
    if (amp >= 0) {
      button.setMnemonic(Character.toUpperCase(text.charAt(amp + 1)));
    }
    return button;
  }

  public EwtComponent getUI() {
    if (m_ui == null) {
      m_ui = new EwtComponent();
      m_ui.setLayout(new GridLayout(0, 2));
      for (int i = 0; i < m_functionProcedure.length; i++) {
        m_ui.add(m_functionProcedure[i]);
      }
      m_ui.add(new JLabel());
      m_ui.add(new JLabel(res.getString("4005").replace("&", "")));
      m_ui.add(m_functionReturn);
      m_functionReturn.setToolTipText(res.getString("4094"));
      m_ui.add(new JLabel(res.getString("4014")));
      m_ui.add(m_resultSet);
      m_ui.add(new JLabel(res.getString("4018")));
      m_ui.add(m_inOut);
      for (int i = 3; i < m_options.length; i++) {
        if (m_options[i] instanceof JCheckBox) {
          m_ui.add(m_options[i]);
        }
      }
      revert();
    }
    return m_ui;
  }

  /**
   * The page keeps its values while hidden; the host may hide it.
   */
  public boolean userInterfaceBeingHidden() {
    return true;
  }

  /**
   * Saves the shown values as the database-level options of the object type.
   */
  public void apply() {
    String[] options = new String[16];
    options[0] = String.valueOf(m_dbId);
    options[1] = "0";
    options[2] = String.valueOf(m_objectType);
    for (int i = 0; i < m_options.length; i++) {
      options[i + 3] = getValue(i);
    }
    m_service.saveParseOptions(options);
  }

  /**
   * Shows the stored options again; alerts with 4024 when the repository has none.
   */
  public void revert() {
    String[] options = null;
    try {
      options = m_service.getParseOptions(m_dbId, m_objectType);
    } catch (MigrationSQLException e) {
      m_owner.issueAlert(e.toString());
      return;
    }
    if (options == null) {
      m_owner.issueAlert(res.getString("4024"));
      return;
    }
    for (int i = 0; i < m_options.length; i++) {
      setValue(i, options[i + 3]);
    }
  }

  /**
   * The value of option i as stored: the index of the selected choice, 1 or 0 for a check box, or
   * the return value text.
   */
  public String getValue(int i) {
    if (i == 0) {
      for (int j = 0; j < m_functionProcedure.length; j++) {
        if (m_functionProcedure[j].isSelected()) {
          return String.valueOf(j);
        }
      }
      return "2";
    }
    if (m_options[i] instanceof JTextField) {
      return ((JTextField) m_options[i]).getText().trim();
    }
    if (m_options[i] instanceof JComboBox) {
      return String.valueOf(((JComboBox) m_options[i]).getSelectedIndex());
    }
    return ((JCheckBox) m_options[i]).isSelected() ? "1" : "0";
  }

  public void setValue(int i, String value) {
    if (i == 0) {
      m_functionProcedure[Integer.parseInt(value)].setSelected(true);
    } else if (m_options[i] instanceof JTextField) {
      ((JTextField) m_options[i]).setText(value);
    } else if (m_options[i] instanceof JComboBox) {
      ((JComboBox) m_options[i]).setSelectedIndex(Integer.parseInt(value));
    } else {
      ((JCheckBox) m_options[i]).setSelected(!value.equals("0"));
    }
  }
}
