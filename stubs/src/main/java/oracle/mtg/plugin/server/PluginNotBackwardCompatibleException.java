// Stand-in for the migration host's exception for a source model the plug-in cannot upgrade.
package oracle.mtg.plugin.server;

public class PluginNotBackwardCompatibleException extends Exception {
  public PluginNotBackwardCompatibleException(String reason) { super(reason); }
}
