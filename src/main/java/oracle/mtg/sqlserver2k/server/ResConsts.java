package oracle.mtg.sqlserver2k.server;

/**
 * Resource keys of the plug-in's server package, looked up in SQLServer2KServerRes. The host's
 * keys are inherited, so they can be used here without qualification; only the plug-in's own keys
 * are declared below. Do not redeclare an inherited name: a class that implements both this
 * interface and the host one would then see an ambiguous field.
 */
public interface ResConsts extends oracle.mtg.plugin.server.ResConsts {
  /** Displayable plug-in version. */
  String PLUGIN_VERSION     = "3501";
  /** Short plug-in name, as shown to the user. */
  String PLUGIN_LABEL       = "3502";
  /** One-line description of the source model the plug-in represents. */
  String PLUGIN_DESCRIPTION = "3503";
}
