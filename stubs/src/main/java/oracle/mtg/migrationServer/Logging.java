// Stand-in for the migration host's logging constants.
package oracle.mtg.migrationServer;

public interface Logging {
  String SCHEMA_OBJ_NONE = "NONE";
  String SCHEMA_OBJ_TABLE = "TABLE";
}
