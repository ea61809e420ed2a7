// Stand-in for the migration host's exception for a failed source model mapping.
package oracle.mtg.migration;

public class MigrationSourceModelMapException extends MigrationException {
  public MigrationSourceModelMapException(String reason) { super(reason); }
}
