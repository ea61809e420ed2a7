package oracle.mtg.sqlserver2k.server;

/**
 * Identifies one source object for the mapping passes: its object id and the id of its database.
 * An object id of 0 stands for the database itself.
 */
public class ObjectInfo
{
    private final int m_sourceObjectId;
    private final int m_sourceDatabaseId;

    public ObjectInfo(int sourceObjectId, int sourceDatabaseId)
    {
        m_sourceObjectId   = sourceObjectId;
        m_sourceDatabaseId = sourceDatabaseId;
    }

    public int getSourceObjectId()
    {
        return m_sourceObjectId;
    }

    public int getSourceDatabaseId()
    {
        return m_sourceDatabaseId;
    }
}
