// Stand-in for the migration host's project service: one project, its attributes kept in the
// repository table MTG_PROJECT_ATTRIBUTES.
package oracle.mtg.migrationServer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.mtg.migration.MigrationSQLException;

public class ProjectImpl implements Project {
  private final DatabaseAccess m_dbAccess;
  private final int m_projectId;
  private final ProjectInfo m_info = new ProjectInfo();

  public ProjectImpl(DatabaseAccess dbAccess, int projectId, int dbType) {
    m_dbAccess = dbAccess;
    m_projectId = projectId;
    m_info.dbtype = dbType;
  }

  public ProjectInfo getProjectInfo() { return m_info; }

  public int getProjectId() { return m_projectId; }

  /** Stores the value under (project, name, id), replacing the one stored there before. */
  public void setAttribute(int projectId, String name, int id, String value) throws MigrationSQLException {
    Connection con = m_dbAccess.getRepositoryConnection();
    try {
      PreparedStatement del = con.prepareStatement(
          "DELETE FROM MTG_PROJECT_ATTRIBUTES WHERE PROJECT_ID = ? AND NAME = ? AND ID = ?");
      del.setInt(1, projectId);
      del.setString(2, name);
      del.setInt(3, id);
      del.executeUpdate();
      del.close();
      PreparedStatement ins = con.prepareStatement("INSERT INTO MTG_PROJECT_ATTRIBUTES VALUES (?, ?, ?, ?)");
      ins.setInt(1, projectId);
      ins.setString(2, name);
      ins.setInt(3, id);
      ins.setString(4, value);
      ins.executeUpdate();
      ins.close();
    } catch (SQLException e) {
      throw new MigrationSQLException(e.getMessage());
    } finally {
      m_dbAccess.releaseRepositoryConnection(con);
    }
  }

  /** The value stored under (project, name, index), or null. */
  public String getSingleAttribute(int projectId, String name, int index) throws MigrationSQLException {
    Attribute[] all = getMultiAttribute(projectId, name);
    for (int i = 0; i < all.length; i++) {
      if (all[i].id == index) return all[i].value;
    }
    return null;
  }

  /** Every value stored under the name, ordered by id. */
  public Attribute[] getMultiAttribute(int projectId, String name) throws MigrationSQLException {
    Connection con = m_dbAccess.getRepositoryConnection();
    try {
      PreparedStatement q = con.prepareStatement(
          "SELECT ID, VALUE FROM MTG_PROJECT_ATTRIBUTES WHERE PROJECT_ID = ? AND NAME = ? ORDER BY ID");
      q.setInt(1, projectId);
      q.setString(2, name);
      ResultSet rs = q.executeQuery();
      Vector v = new Vector();
      while (rs.next()) v.addElement(new Attribute(rs.getInt(1), rs.getString(2)));
      q.close();
      Attribute[] result = new Attribute[v.size()];
      v.copyInto(result);
      return result;
    } catch (SQLException e) {
      throw new MigrationSQLException(e.getMessage());
    } finally {
      m_dbAccess.releaseRepositoryConnection(con);
    }
  }
}
