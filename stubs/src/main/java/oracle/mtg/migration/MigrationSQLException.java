// Stand-in for the migration host's repository exception; the text is kept in reason and as the message.
package oracle.mtg.migration;

public class MigrationSQLException extends MigrationException {
  public String reason;
  public MigrationSQLException(String reason) { super(reason); this.reason = reason; }
}
