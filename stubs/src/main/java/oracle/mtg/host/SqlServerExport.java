// Stand-in for the SQL Server side's metadata export: writes, for each database of the server but
// tempdb, a folder named after it (upper case) holding one file per source model table, named after
// the table, with the values of each row separated by \u00A4 and each row ended by \u00A7. Server-wide
// tables go into MASTER only. Dates are written as yyyy-mm-dd hh:mm:ss.f and binary values in hex.
package oracle.mtg.host;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HexFormat;
import java.util.Vector;

import oracle.mtg.plugin.server.TableMapping;

public class SqlServerExport {
  public static void export(String odbcDSN, String user, String password, TableMapping[] mappings, File root)
      throws Exception {
    new sun.jdbc.odbc.JdbcOdbcDriver();
    Connection con = DriverManager.getConnection("jdbc:odbc:" + odbcDSN, user, password);
    Statement stmt = con.createStatement();
    ResultSet dbs = stmt.executeQuery("select name from master..sysdatabases where name <> 'tempdb'");
    Vector names = new Vector();
    while (dbs.next()) names.addElement(dbs.getString(1));
    for (int d = 0; d < names.size(); d++) {
      String db = (String) names.elementAt(d);
      File folder = new File(root, db.toUpperCase());
      folder.mkdirs();
      for (int i = 0; i < mappings.length; i++) {
        boolean serverWide = mappings[i].getMultiple().equals("N");
        if (serverWide && !db.equalsIgnoreCase("master")) continue;
        String source = serverWide ? mappings[i].getSourceTable() : db + ".." + mappings[i].getSourceTable();
        ResultSet rs = stmt.executeQuery("select * from " + source);
        int columns = rs.getMetaData().getColumnCount();
        StringBuffer text = new StringBuffer();
        while (rs.next()) {
          for (int c = 1; c <= columns; c++) {
            Object value = rs.getObject(c);
            if (c > 1) text.append('\u00A4');
            if (value instanceof byte[]) text.append(HexFormat.of().formatHex((byte[]) value));
            else if (value instanceof Blob) text.append(HexFormat.of().formatHex(((Blob) value).getBytes(1, (int) ((Blob) value).length())));
            else if (value instanceof Clob) text.append(((Clob) value).getSubString(1, (int) ((Clob) value).length()));
            else if (value != null) text.append(value);
          }
          text.append("\u00A7\n");
        }
        rs.close();
        FileOutputStream out = new FileOutputStream(new File(folder, mappings[i].getRepositoryTable()));
        out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
      }
    }
    stmt.close();
    con.close();
  }
}
