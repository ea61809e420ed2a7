// Stand-in for the migration host's reader of a metadata export: it takes, for each database folder of
// the DSML table, the list of metadata files that the capture page put there.
package oracle.mtg.disconnectedModel;

import java.util.Hashtable;

import oracle.mtg.migrationServer.LoggingImpl;

public class GenerateDSMLFormattedFiles {
  private final Hashtable m_table = new Hashtable();

  public GenerateDSMLFormattedFiles(Hashtable dsmlTable, LoggingImpl log, String valueSeparator,
                                    String rowSeparator) {
    m_table.putAll(dsmlTable);
  }

  /** Each database folder mapped to the Vector of its metadata files. */
  public Hashtable getDSMLFormattedFilesTable() { return m_table; }
}
