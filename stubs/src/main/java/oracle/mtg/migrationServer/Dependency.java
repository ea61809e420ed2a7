// Stand-in for the migration host's dependency record: owner depends on entity.
package oracle.mtg.migrationServer;

public class Dependency {
  public int type;
  public int owner;
  public int entity;
  public int flags;

  public Dependency(int type, int owner, int entity, int flags) {
    this.type = type;
    this.owner = owner;
    this.entity = entity;
    this.flags = flags;
  }
}
