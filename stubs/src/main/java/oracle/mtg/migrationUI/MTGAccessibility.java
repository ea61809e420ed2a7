// Stand-in for the migration host's accessibility interface of tree nodes.
package oracle.mtg.migrationUI;

public interface MTGAccessibility {
  String getAccessibleName();
  String getAccessibleDescription();
}
