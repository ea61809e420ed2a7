package oracle.mtg.sqlserver2k.ui;

import java.awt.GraphicsEnvironment;
import java.sql.Connection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.sqlserver2k.server.ObjectInfo;
import oracle.mtg.sqlserver2k.server.SQLServer2KParserIntelligence;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceImpl;
import oracle.mtg.sqlserver2k.server.SQLServer2KServiceLocator;
import oracle.mtg.sqlserver2k.server.SQLServer2KSourceModelMap;

/**
 * Opened from a log entry of an object that failed to parse: shows the object's text at the error
 * line; on OK stores the edited text and parses that one object again into the Oracle model.
 */
public class SQLServer2KGenerateErrorReference {
  static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.ui.SQLServer2KUIRes");

  private ServiceAccess m_serviceAccess = MigrationUI.getIntegrationAccess().getServiceAccess();

  public void procedureFailed(ErrorReference ref) throws Exception {
    show(ref);
  }

  public void triggerFailed(ErrorReference ref) throws Exception {
    show(ref);
  }

  public void viewFailed(ErrorReference ref) throws Exception {
    show(ref);
  }

  /**
   * Without a display the text is printed instead, and the host calls the OK path itself.
   */
  private void show(ErrorReference ref) throws Exception {
    String text = SQLServer2KServiceLocator.getServiceInstance(m_serviceAccess)
                    .getSQLText(ref.getDatabaseId(), ref.getObjectId());
    if (GraphicsEnvironment.isHeadless()) {
      System.out.println(text);
      return;
    }
    JTextArea area = new JTextArea(text, 20, 80);
    int line = Math.max(0, Math.min(ref.getSourceRow() - 1, area.getLineCount() - 1));
    area.setCaretPosition(area.getLineStartOffset(line));
    int answer = JOptionPane.showConfirmDialog(null, new JScrollPane(area), getObjectName(ref),
                                               JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    if (answer == JOptionPane.OK_OPTION) {
      JOptionPane.showMessageDialog(null, ok(ref, area.getText()));
    }
  }

  private String getObjectName(ErrorReference ref) {
    return new SQLServer2KParserIntelligence(m_serviceAccess).getSourceName(ref.getObjectId());
  }

  /**
   * The OK path: stores the text and maps the object again. Returns the object's name with 4034,
   * or the error with 4035.
   */
  public String ok(ErrorReference ref, String text) {
    SQLServer2KServiceImpl service = SQLServer2KServiceLocator.getServiceInstance(m_serviceAccess);
    DatabaseAccess dbAccess = m_serviceAccess.getDatabaseAccess();
    Connection con = null;
    try {
      service.updateSQLText(ref.getDatabaseId(), ref.getObjectId(), text);
      SQLServer2KSourceModelMap map = new SQLServer2KSourceModelMap(m_serviceAccess);
      Vector objects = new Vector();
      objects.addElement(new ObjectInfo(ref.getObjectId(), ref.getDatabaseId()));
      con = dbAccess.getRepositoryConnection();
      if (ref.getType() == 1) {
        map.mapStoredProcedures(con, objects, true);
      } else if (ref.getType() == 2) {
        map.mapTriggers(con, objects, true);
      } else {
        map.mapViews(con, objects, true);
      }
      return getObjectName(ref) + res.getString("4034");
    } catch (Exception e) {
      return e.getMessage() + res.getString("4035");
    } finally {
      dbAccess.releaseRepositoryConnection(con);
    }
  }
}
