// Stand-in for the migration host's preference service; the plug-in only holds a reference to it.
package oracle.mtg.migrationServer;

public class PreferenceServiceImpl {
}
