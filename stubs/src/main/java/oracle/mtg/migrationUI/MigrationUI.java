// Stand-in for the migration host's UI state: the active plug-in and the open project's access.
package oracle.mtg.migrationUI;

import oracle.mtg.plugin.ui.IntegrationAccess;

public class MigrationUI {
  /** The plug-in whose help set the help buttons open. */
  public static String ACTIVE_PLUGIN = "sqlserver2k";
  private static IntegrationAccess s_integrationAccess;

  public static void setIntegrationAccess(IntegrationAccess integrationAccess) {
    s_integrationAccess = integrationAccess;
  }

  /** The services of the open project, for windows the host opens outside the tree. */
  public static IntegrationAccess getIntegrationAccess() { return s_integrationAccess; }
}
