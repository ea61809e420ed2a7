// Stand-in for the migration host's exception for a failed source model load.
package oracle.mtg.migration;

public class MigrationSourceModelException extends MigrationException {
  public MigrationSourceModelException(String reason) { super(reason); }
}
