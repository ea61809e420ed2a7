// Stand-in for the migration host's reader of a metadata export: it lists, for each database folder of
// the DSML table, the metadata files that folder holds.
package oracle.mtg.disconnectedModel;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;

public class GenerateDSMLFormattedFiles {
  private final Hashtable m_table = new Hashtable();

  public GenerateDSMLFormattedFiles(Hashtable dsmlTable, LoggingImpl log, String valueSeparator,
                                    String rowSeparator) {
    Enumeration folders = dsmlTable.keys();
    while (folders.hasMoreElements()) {
      File folder = (File) folders.nextElement();
      Vector files = new Vector();
      File[] list = folder.listFiles();
      if (list == null) {
        log.writeErrorLog(folder + " is not a folder", 0, 2, Logging.SCHEMA_OBJ_NONE, 0);
      } else {
        java.util.Arrays.sort(list);
        for (int i = 0; i < list.length; i++) {
          if (list[i].isFile()) files.addElement(list[i]);
        }
      }
      m_table.put(folder, files);
    }
  }

  /** Each database folder mapped to the Vector of its metadata files. */
  public Hashtable getDSMLFormattedFilesTable() { return m_table; }
}
