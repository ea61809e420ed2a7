package oracle.mtg.sqlserver2k.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The index keys of the captured databases, kept in SS2K_SYSINDEXKEYS.
 */
public class SQLServer2KIndexKeyStore
{
  /**
   * Deletes the index keys captured for one database.
   */
  public static void truncate(Connection conn, int dbId) throws SQLException
  {
    PreparedStatement pstmt = conn.prepareStatement("DELETE FROM SS2K_SYSINDEXKEYS WHERE DB_ID = ?");
    try
    {
      pstmt.setInt(1, dbId);
      pstmt.executeUpdate();
    }
    finally
    {
      pstmt.close();
    }
  }
}
