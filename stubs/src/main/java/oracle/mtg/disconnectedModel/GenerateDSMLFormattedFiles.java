// Stand-in for the migration host's reader of a metadata export: it takes, for each database folder of
// the DSML table, the list of metadata files that the capture page put there.
package oracle.mtg.disconnectedModel;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.mtg.migrationServer.LoggingImpl;

public class GenerateDSMLFormattedFiles {
  private final Hashtable m_table = new Hashtable();

  public GenerateDSMLFormattedFiles(Hashtable dsmlTable, LoggingImpl log, String valueSeparator,
                                    String rowSeparator) {
    Enumeration folders = dsmlTable.keys();
    while (folders.hasMoreElements()) {
      File folder = (File) folders.nextElement();
      m_table.put(folder, new Vector((Vector) dsmlTable.get(folder)));
    }
  }

  /** Each database folder mapped to the Vector of its metadata files. */
  public Hashtable getDSMLFormattedFilesTable() { return m_table; }
}
