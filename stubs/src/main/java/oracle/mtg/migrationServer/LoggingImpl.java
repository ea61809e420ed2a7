// Stand-in for the migration host's log service: entries are kept in memory with their phase and
// printed as they are written. Opening an entry calls the registered log viewers.
package oracle.mtg.migrationServer;

import java.util.Vector;

import oracle.mtg.migration.LogViewer;

public class LoggingImpl {
  public static final String CAPTURE = "capture";
  public static final String CREATE = "create";
  public static final String MIGRATION = "migration";

  public static class Entry {
    public String phase;
    public String severity;
    public String message;
    public Object context;

    public String toString() { return "[" + severity + "] " + message; }
  }

  private final Vector m_entries = new Vector();
  private final Vector m_viewers = new Vector();
  private String m_phase = CAPTURE;
  private boolean m_echo = true;

  /** The phase the next entries belong to. */
  public void setPhase(String phase) { m_phase = phase; }

  public void setEcho(boolean echo) { m_echo = echo; }

  public Vector getEntries() { return m_entries; }

  public void registerLogViewer(LogViewer viewer) {
    if (!m_viewers.contains(viewer)) m_viewers.addElement(viewer);
  }

  private void write(String severity, String message, Object context) {
    Entry e = new Entry();
    e.phase = m_phase;
    e.severity = severity;
    e.message = message;
    e.context = context;
    m_entries.addElement(e);
    if (m_echo) System.out.println("#" + (m_entries.size() - 1) + " " + e);
  }

  public void writeInfoLog(String msg, int type, int origin, int line, String schemaObjType, int column) {
    write("INFO", msg, null);
  }

  public void writeErrorLog(String msg, int type, int origin, String schemaObjType, int line) {
    write("ERROR", msg, null);
  }

  /** An error entry that the log window can open: its context goes to the log viewers. */
  public void writeErrorLog(String msg, int type, int origin, String schemaObjType, int line, Object context) {
    write("ERROR", msg, context);
  }

  public void writeSummaryLog(String msg, int type, int origin, String schemaObjType, int line) {
    write("SUMMARY", msg, null);
  }

  public void writeDebugLog(String msg, int type, int origin, String schemaObjType, int line) {
    write("DEBUG", msg, null);
  }

  public void writeWarningLog(String msg, int type, int origin, String schemaObjType, int line) {
    write("WARNING", msg, null);
  }

  private void deletePhase(String phase) {
    for (int i = m_entries.size() - 1; i >= 0; i--) {
      if (((Entry) m_entries.elementAt(i)).phase.equals(phase)) m_entries.removeElementAt(i);
    }
  }

  public void deleteCapturePhaseLogs(int projectId) { deletePhase(CAPTURE); }

  public void deleteCreatePhaseLogs(int projectId) { deletePhase(CREATE); }

  public void deleteMigrationPhaseLogs(int projectId) { deletePhase(MIGRATION); }

  /** What the host's log window does when the user opens entry index. */
  public void openEntry(int index) {
    Entry e = (Entry) m_entries.elementAt(index);
    for (int i = 0; i < m_viewers.size(); i++) {
      ((LogViewer) m_viewers.elementAt(i)).viewLogEntry(0, 0, 0, null, null, 0, 0, e.message, 0, e.context);
    }
  }
}
