// Stand-in for the migration host's log entry context that points at a failed source object:
// type 1 procedure, 2 trigger, 3 view; its database id, object id and line.
package oracle.mtg.plugin.server;

public class ErrorReference {
  private final int m_type;
  private final int m_dbId;
  private final int m_objectId;
  private final int m_line;

  public ErrorReference(int type, int dbId, int objectId, int line) {
    m_type = type;
    m_dbId = dbId;
    m_objectId = objectId;
    m_line = line;
  }

  public int getType() { return m_type; }

  public int getDatabaseId() { return m_dbId; }

  public int getObjectId() { return m_objectId; }

  /** The line of the source text where the error was found. */
  public int getSourceRow() { return m_line; }
}
