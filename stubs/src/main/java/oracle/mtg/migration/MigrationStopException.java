// Stand-in for the migration host's exception that ends a stopped migration.
package oracle.mtg.migration;

public class MigrationStopException extends MigrationException {
  public MigrationStopException() { super("Migration stopped"); }
}
