// Stand-in for the migration host's metadata file reader: a file holds one row per record ended by
// \u00A7, its values separated by \u00A4.
package oracle.mtg.disconnectedModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class MetadataFileParser {
  public static final String VALUE_SEPARATOR = "\u00A4";
  public static final String ROW_SEPARATOR = "\u00A7";
  private final Vector m_rows = new Vector();

  public MetadataFileParser(int dbId, URL fileUrl, String tableName) throws IOException {
    InputStream in = fileUrl.openStream();
    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    in.close();
    String[] rows = text.split(ROW_SEPARATOR);
    for (int i = 0; i < rows.length; i++) {
      String row = rows[i].replaceFirst("^\\r?\\n", "");
      if (row.length() == 0) continue;
      Vector values = new Vector();
      String[] parts = row.split(VALUE_SEPARATOR, -1);
      for (int j = 0; j < parts.length; j++) values.addElement(parts[j]);
      m_rows.addElement(values);
    }
  }

  /** One Vector of value strings per row. */
  public Vector getInsertStatements() { return m_rows; }
}
