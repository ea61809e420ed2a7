// Stand-in for the migration host's base exception.
package oracle.mtg.migration;

public class MigrationException extends Exception {
  public MigrationException() {}
  public MigrationException(String reason) { super(reason); }
}
