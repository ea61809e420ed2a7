// Stand-in for the migration host's row insert builder: INSERT INTO <table> VALUES (dbId, ...), each
// value bound by the Oracle type of its column; an empty value is NULL.
package oracle.mtg.disconnectedModel;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HexFormat;
import java.util.Vector;

import oracle.mtg.oracleModel.server.OracleDatatypeIdentifiers;

public class GeneratePreparedStatement implements OracleDatatypeIdentifiers {
  private final PreparedStatement m_statement;
  private final String m_values;

  /** columnTypes holds one type per column of the table, DB_ID first. */
  public GeneratePreparedStatement(Connection conn, int dbId, String[] columnTypes, String tableName,
                                   Vector rowValues) throws SQLException {
    if (rowValues.size() != columnTypes.length - 1) {
      throw new SQLException(tableName + " has " + (columnTypes.length - 1) + " columns, the row "
          + rowValues.size() + " values");
    }
    StringBuffer sql = new StringBuffer("INSERT INTO " + tableName + " VALUES (?");
    for (int i = 0; i < rowValues.size(); i++) sql.append(", ?");
    m_statement = conn.prepareStatement(sql.append(")").toString());
    m_values = rowValues.toString();
    try {
      m_statement.setInt(1, dbId);
      for (int i = 0; i < rowValues.size(); i++) bind(i + 2, columnTypes[i + 1], (String) rowValues.elementAt(i));
    } catch (RuntimeException e) {
      m_statement.close();
      throw new SQLException("Bad value in " + m_values + ": " + e.getMessage());
    }
  }

  private void bind(int index, String type, String value) throws SQLException {
    if (value.length() == 0) {
      m_statement.setNull(index, Types.NULL);
    } else if (type.equals(ORACLE_NUMBER)) {
      m_statement.setBigDecimal(index, new BigDecimal(value.trim()));
    } else if (type.equals(ORACLE_DATE)) {
      m_statement.setTimestamp(index, Timestamp.valueOf(value.trim()));
    } else if (type.equals(ORACLE_RAW) || type.equals(ORACLE_LONG_RAW) || type.equals(ORACLE_BLOB)) {
      m_statement.setBytes(index, HexFormat.of().parseHex(value.trim()));
    } else {
      m_statement.setString(index, value);
    }
  }

  public PreparedStatement getPreparedStatement() { return m_statement; }

  /** The row's values, for the log. */
  public String getInsertValues() { return m_values; }
}
