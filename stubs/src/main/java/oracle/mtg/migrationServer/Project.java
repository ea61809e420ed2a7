// Stand-in for the migration host's project service view used by the source model loaders.
package oracle.mtg.migrationServer;

import oracle.mtg.migration.MigrationBadIdException;
import oracle.mtg.migration.MigrationSQLException;

public interface Project {
  class ProjectInfo {
    public int dbtype;
  }

  ProjectInfo getProjectInfo();

  int getProjectId() throws MigrationBadIdException;

  void setAttribute(int projectId, String name, int id, String value) throws MigrationSQLException;
}
