// Stand-in for the migration host's cancel flag: the host sets it when the user stops a migration.
package oracle.mtg.migration;

public class CancelOperation {
  private static volatile boolean s_set = false;

  public static void set(boolean value) { s_set = value; }

  /** Throws MigrationStopException once a stop was requested, else returns. */
  public static void isSet() throws MigrationStopException {
    if (s_set) throw new MigrationStopException();
  }
}
