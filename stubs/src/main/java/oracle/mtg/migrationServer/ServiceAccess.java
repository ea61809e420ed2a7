// Stand-in for the migration host's service locator: one instance of each service for one project.
package oracle.mtg.migrationServer;

import oracle.mtg.oracleModel.server.OracleModelImpl;

public class ServiceAccess {
  private final DatabaseAccess m_dbAccess = new DatabaseAccess();
  private final LoggingImpl m_log = new LoggingImpl();
  private final ProjectImpl m_project;
  private final OracleModelImpl m_oracleModel = new OracleModelImpl(m_log);
  private final DependencyManagerImpl m_dependencies = new DependencyManagerImpl();
  private final PreferenceServiceImpl m_preferences = new PreferenceServiceImpl();

  public ServiceAccess(int projectId, int dbType) {
    m_project = new ProjectImpl(m_dbAccess, projectId, dbType);
  }

  public DatabaseAccess getDatabaseAccess() { return m_dbAccess; }

  public LoggingImpl getLoggingService() { return m_log; }

  public ProjectImpl getProjectService() { return m_project; }

  public OracleModelImpl getOracleModelService() { return m_oracleModel; }

  public DependencyManagerImpl getDependencyService() { return m_dependencies; }

  public PreferenceServiceImpl getPreferenceService() { return m_preferences; }
}
