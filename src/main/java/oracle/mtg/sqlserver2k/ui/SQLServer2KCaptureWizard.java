package oracle.mtg.sqlserver2k.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.ewt.EwtComponent;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ProjectImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.plugin.server.TableMapping;
import oracle.mtg.plugin.ui.IntegrationAccess;
import oracle.mtg.sqlserver2k.SQLServer2K;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceLocator;
import oracle.mtg.util.io.FileUtils;

/**
 * The capture page: the SQL Server 2000 login (sa, password, ODBC DSN) and the choice between a
 * connected load and a disconnected load from metadata files under a root folder. On finish it
 * stores the login as project attributes; connected, it also stores one SOURCE_DATABASE attribute
 * per database of the server, and disconnected it checks the metadata files and gives the DSML
 * table (database folder to its files). Messages are shown on the page.
 */
public class SQLServer2KCaptureWizard {
  static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");

  private IntegrationAccess m_access;
  private JTextField m_username = new JTextField("sa");
  private JPasswordField m_password = new JPasswordField();
  private JTextField m_odbcDSN = new JTextField();
  private JRadioButton m_connected = new JRadioButton(res.getString("5006").replace("&", ""), true);
  private JRadioButton m_disconnected = new JRadioButton(res.getString("5007").replace("&", ""));
  private JTextField m_rootDirectory = new JTextField();
  private JTextArea m_message = new JTextArea();
  private JTable m_fileTable = new JTable();
  private Hashtable m_DSMLTable;

  public SQLServer2KCaptureWizard() {
    ButtonGroup group = new ButtonGroup();
    group.add(m_connected);
    group.add(m_disconnected);
    m_username.setToolTipText(res.getString("4103"));
    m_password.setToolTipText(res.getString("4101"));
    m_odbcDSN.setToolTipText(res.getString("4102"));
    m_rootDirectory.setToolTipText(res.getString("4099"));
    m_message.setEditable(false);
  }

  public void setIntegrationAccess(IntegrationAccess access) {
    m_access = access;
  }

  public EwtComponent getUI() {
    EwtComponent fields = new EwtComponent();
    fields.setLayout(new GridLayout(0, 2));
    fields.add(new JLabel(res.getString(oracle.mtg.plugin.ui.ResConsts.LOGIN_ID) + ":"));
    fields.add(m_username);
    fields.add(new JLabel(res.getString(oracle.mtg.plugin.ui.ResConsts.PASSWORD) + ":"));
    fields.add(m_password);
    fields.add(new JLabel(res.getString(oracle.mtg.plugin.ui.ResConsts.ODBC_DSN) + ":"));
    fields.add(m_odbcDSN);
    fields.add(m_connected);
    fields.add(m_disconnected);
    fields.add(new JLabel(res.getString("4099") + ":"));
    fields.add(m_rootDirectory);
    EwtComponent page = new EwtComponent();
    page.setLayout(new BorderLayout());
    page.add(new JLabel(res.getString("4098")), BorderLayout.NORTH);
    page.add(fields, BorderLayout.CENTER);
    EwtComponent bottom = new EwtComponent();
    bottom.setLayout(new BorderLayout());
    bottom.add(m_message, BorderLayout.NORTH);
    bottom.add(new JScrollPane(m_fileTable), BorderLayout.CENTER);
    page.add(bottom, BorderLayout.SOUTH);
    return page;
  }

  /**
   * What the user types on the login part of the page.
   */
  public void setLogin(String username, String password, String odbcDSN) {
    m_username.setText(username);
    m_password.setText(password);
    m_odbcDSN.setText(odbcDSN);
  }

  /**
   * Chooses the disconnected load from the metadata files under rootDirectory, or the connected
   * load when it is null.
   */
  public void setRootDirectory(File rootDirectory) {
    m_disconnected.setSelected(rootDirectory != null);
    m_connected.setSelected(rootDirectory == null);
    m_rootDirectory.setText(rootDirectory == null ? "" : rootDirectory.getPath());
  }

  public boolean isConnected() {
    return m_connected.isSelected();
  }

  /**
   * Each database folder mapped to a Vector of its metadata files; set by a disconnected finish.
   */
  public Hashtable getDSMLTable() {
    return m_DSMLTable;
  }

  public String getMessage() {
    return m_message.getText();
  }

  /**
   * The Available/Not Found table of the metadata file check.
   */
  public JTable getFileTable() {
    return m_fileTable;
  }

  /**
   * Returns false, with the reason on the page, when the capture cannot go on.
   */
  public boolean finish() {
    ServiceAccess serviceAccess = m_access.getServiceAccess();
    ProjectImpl project = serviceAccess.getProjectService();
    String username = m_username.getText();
    String password = new String(m_password.getPassword());
    String odbcDSN = m_odbcDSN.getText();
    m_message.setText("");
    try {
      Attribute[] databases = null;
      if (isConnected()) {
        databases = SQLServer2KServiceLocator.getServiceInstance(serviceAccess)
                      .getDatabases(username, password, odbcDSN);
      } else if (!checkMetadataFiles(new File(m_rootDirectory.getText()))) {
        return false;
      }
      SQLServer2KServiceLocator.getServiceInstance(serviceAccess).setSourceODBCDataSource(odbcDSN);
      int projectId = project.getProjectId();
      project.setAttribute(projectId, "SOURCE_USERNAME", 0, username);
      project.setAttribute(projectId, "SOURCE_PASSWORD", 0, password);
      project.setAttribute(projectId, "SOURCE_ODBC_DSN", 0, odbcDSN);
      for (int i = 0; databases != null && i < databases.length; i++) {
        project.setAttribute(projectId, "SOURCE_DATABASE", databases[i].id, databases[i].value);
      }
      return true;
    } catch (MigrationSQLException e) {
      m_message.setText(res.getString("5002") + ": " + e.reason);
      return false;
    }
  }

  /**
   * Every database folder under the root must hold a file for each per-database table, and the
   * MASTER folder also one for each server-wide table. Builds the DSML table when all are there;
   * otherwise shows 5000 when no file is found at all, or 5003 with the Available/Not Found table.
   */
  private boolean checkMetadataFiles(File root) {
    TableMapping[] mappings = new SQLServer2K().getDataDictionaryMappingDetails();
    File[] folders = root.listFiles();
    Hashtable table = new Hashtable();
    Vector rows = new Vector();
    boolean master = false;
    boolean missing = false;
    int found = 0;
    for (int i = 0; folders != null && i < folders.length; i++) {
      if (!folders[i].isDirectory()) {
        continue;
      }
      boolean isMaster = folders[i].getName().equalsIgnoreCase("MASTER");
      master |= isMaster;
      Vector files = new Vector();
      File[] list = folders[i].listFiles();
      for (int j = 0; j < mappings.length; j++) {
        if (!isMaster && mappings[j].getMultiple().equals("N")) {
          continue;
        }
        File file = null;
        for (int k = 0; list != null && k < list.length; k++) {
          if (FileUtils.getUnqualifiedName(list[k].getName()).equalsIgnoreCase(mappings[j].getRepositoryTable())) {
            file = list[k];
          }
        }
        if (file != null) {
          files.addElement(file);
          found++;
        }
        missing |= file == null;
        rows.addElement(new Object[] {folders[i].getName(), mappings[j].getRepositoryTable(),
                                      res.getString(file == null ? "5005" : "5004")});
      }
      table.put(folders[i], files);
    }
    if (found == 0) {
      m_message.setText(res.getString("5000"));
      return false;
    }
    if (missing || !master) {
      if (!master) {
        rows.addElement(new Object[] {"MASTER", "", res.getString("5005")});
      }
      Object[][] data = new Object[rows.size()][];
      rows.copyInto(data);
      m_fileTable.setModel(new JTable(data, new Object[] {res.getString(oracle.mtg.plugin.ui.ResConsts.FOLDER),
          res.getString(oracle.mtg.plugin.ui.ResConsts.METADATA_FILE), res.getString(oracle.mtg.plugin.ui.ResConsts.STATUS)}).getModel());
      m_message.setText(res.getString("5001") + ": " + res.getString("5003"));
      return false;
    }
    m_DSMLTable = table;
    return true;
  }
}
