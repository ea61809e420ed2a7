/*
 * Moves captured catalog rows into the repository and clears them again. populateSourceModel gets
 * its own source and repository connections, copies each listed source table row by row with the
 * database id in front, and logs one row count per table. truncateSourceModel works on a
 * connection the caller owns and empties the per-database tables listed in MTG_SOURCE_LOAD. The
 * only state the two methods share is the OLite flag, which truncateSourceModel reads.
 */
package oracle.mtg.sqlserver2k.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.mtg.migration.CancelOperation;
import oracle.mtg.migration.MigrationException;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationServer.SourceModelTable;
import oracle.mtg.sqlserver2k.ui.SQLServer2KCaptureWizard;

/**
 * Copies SQL Server catalog tables into the SS2K_ repository tables, and empties those again.
 */
public class SQLServer2KSourceModel implements ResConsts
{
  /**
   * Resolves the plug-in's own keys, such as 3510, and falls back to the host server bundle for
   * all other keys.
   */
  static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sqlserver2k.server.SQLServer2KServerRes");

  private LoggingImpl   m_logService;
  private ServiceAccess m_serviceAccess;
  /**
   * Chooses delete over truncate in truncateSourceModel; the two-argument constructor leaves it
   * false.
   */
  private boolean       m_isRepositoryOLite;

  public SQLServer2KSourceModel(LoggingImpl logService, ServiceAccess serviceAccess)
  {
    this(logService, serviceAccess, false);
  }

  public SQLServer2KSourceModel(LoggingImpl logService, ServiceAccess serviceAccess, boolean isRepositoryOLite)
  {
    m_logService        = logService;
    m_serviceAccess     = serviceAccess;
    m_isRepositoryOLite = isRepositoryOLite;
  }

  /**
   * Copies every row of each source table into its repository table as
   * INSERT INTO <table> VALUES (dbId, <the row's values>). SS2K_SYSLOGINS rows get their position,
   * counted from 0, as LOGIN_ID. Both connections are released on every exit.
   */
  public void populateSourceModel(SQLServer2KCaptureWizard wizard, int dbType, int dbId, Vector tables)
    throws MigrationException, SQLException
  {
    SQLServer2KServiceImpl ss2kService = SQLServer2KServiceLocator.getServiceInstance(m_serviceAccess);
    DatabaseAccess dbAccess = m_serviceAccess.getDatabaseAccess();
    Connection source = null;
    Connection conn = null;
    try
    {
      // Both connections are assigned inside the try, so the finally block still runs when either
      // lookup or any later step fails.
      source = ss2kService.getSourceConnection();
      conn = dbAccess.getRepositoryConnection();
      for (int i = 0; i < tables.size(); i++)
      {
        // Checked once per table, before that table's query runs, and not again between its rows.
        CancelOperation.isSet();
        SourceModelTable table = (SourceModelTable) tables.elementAt(i);
        String oracleTable = table.getOracleTable();
        boolean logins = oracleTable.equalsIgnoreCase("SS2K_SYSLOGINS");
        Statement stmt = source.createStatement();
        ResultSet rs = stmt.executeQuery("select * from " + table.getSourceTable());
        int columns = rs.getMetaData().getColumnCount();
        // With 3 source columns this builds VALUES (?, ?, ?, ?): dbId plus the 3 columns. For
        // SS2K_SYSLOGINS the loop runs one more time, giving 5 placeholders.
        StringBuffer insert = new StringBuffer("INSERT INTO " + oracleTable + " VALUES (?");
        for (int c = 0; c < columns + (logins ? 1 : 0); c++)
          insert.append(", ?");
        PreparedStatement pstmt = conn.prepareStatement(insert.append(")").toString());
        int rowCount = 0;
        while (rs.next())
        {
          // Parameter 1 is always dbId, and source column c goes to parameter c + 1 unchanged
          // through setObject.
          pstmt.setInt(1, dbId);
          for (int c = 1; c <= columns; c++)
            pstmt.setObject(c + 1, rs.getObject(c));
          // rowCount is read before it is incremented, so the first login gets LOGIN_ID 0 and the
          // second gets 1.
          if (logins)
            pstmt.setInt(columns + 2, rowCount);
          pstmt.executeUpdate();
          rowCount++;
        }
        pstmt.close();
        // Closing stmt also closes its ResultSet rs.
        stmt.close();
        // With 12 rows the message reads "12 rows loaded into SS2K_SYSLOGINS", because the 3510
        // text carries its own surrounding spaces.
        m_logService.writeSummaryLog(rowCount + res.getString("3510") + oracleTable, 0, 2,
                                     Logging.SCHEMA_OBJ_TABLE, 0);
      }
    }
    finally
    {
      ss2kService.releaseSourceConnection(source);
      dbAccess.releaseRepositoryConnection(conn);
    }
  }

  /**
   * Empties the per-database model tables, those marked MULTIPLE = 'Y' in MTG_SOURCE_LOAD for the
   * database type. An OLite repository gets delete instead of truncate.
   */
  public void truncateSourceModel(Connection conn, int dbType) throws SQLException
  {
    // Lists the repository table names for this database type whose MULTIPLE flag is 'Y'.
    PreparedStatement pstmt = conn.prepareStatement(
        "SELECT ORACLE_SYS_TABLE FROM MTG_SOURCE_LOAD WHERE DB_TYPE = ? AND MULTIPLE = 'Y'");
    Statement stmt = conn.createStatement();
    try
    {
      pstmt.setInt(1, dbType);
      ResultSet rs = pstmt.executeQuery();
      while (rs.next())
        stmt.executeUpdate((m_isRepositoryOLite ? "delete from " : "truncate table ") + rs.getString(1));
      rs.close();
    }
    finally
    {
      stmt.close();
      pstmt.close();
    }
  }
}
