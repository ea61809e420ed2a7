// Stand-in for the migration host's log viewer callback: called when the user opens a log entry.
package oracle.mtg.migration;

public interface LogViewer {
  void viewLogEntry(int type, int severity, int origin, String component, String entity, int location_line,
                    int location_column, String message, int timestamp, Object context);
}
