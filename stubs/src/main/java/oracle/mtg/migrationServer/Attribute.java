// Stand-in for the migration host's project attribute: an id and a value.
package oracle.mtg.migrationServer;

public class Attribute {
  public int id;
  public String value;

  public Attribute(int id, String value) {
    this.id = id;
    this.value = value;
  }
}
