// Stand-in for the migration host's handle that gives the plug-in's UI the services.
package oracle.mtg.plugin.ui;

import oracle.mtg.migrationServer.ServiceAccess;

public class IntegrationAccess {
  private final ServiceAccess m_serviceAccess;

  public IntegrationAccess(ServiceAccess serviceAccess) {
    m_serviceAccess = serviceAccess;
  }

  public ServiceAccess getServiceAccess() { return m_serviceAccess; }
}
