// Stand-in for the migration host's plug-in menu entry.
package oracle.mtg.plugin.server;

public class MenuItemInfo {
}
