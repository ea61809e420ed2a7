// Stand-in for the migration host's record of a renamed entity: change.currentValue is its current name.
package oracle.mtg.migrationServer;

public class ColumnDependencyChange {
  public static class Change {
    public String currentValue;
  }

  public Change change = new Change();
}
