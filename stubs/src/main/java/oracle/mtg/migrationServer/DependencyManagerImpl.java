// Stand-in for the migration host's dependency manager; it keeps the dependencies in memory. Nothing
// is renamed in the stand-in, so names map to themselves.
package oracle.mtg.migrationServer;

import java.util.Vector;

import oracle.mtg.migration.MigrationSQLException;

public class DependencyManagerImpl {
  private final Vector m_dependencies = new Vector();

  public void addDependency(Dependency d) throws MigrationSQLException {
    m_dependencies.addElement(d);
  }

  /** The rename records of an entity; the stand-in records none. */
  public ColumnDependencyChange[] getColumnInfo(int entityId) throws MigrationSQLException {
    return new ColumnDependencyChange[0];
  }

  public String getMappedColumnName(String column) {
    return column;
  }

  public void deleteDependenciesOf(int ownerId) throws MigrationSQLException {
    for (int i = m_dependencies.size() - 1; i >= 0; i--) {
      if (((Dependency) m_dependencies.elementAt(i)).owner == ownerId) m_dependencies.removeElementAt(i);
    }
  }

  public Vector getDependencies() {
    return m_dependencies;
  }
}
