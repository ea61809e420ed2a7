package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a source database.
 */
public final class Database
{
    public String name;
    public int    id;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Database()
    {}

    /**
     * @param name the database name
     * @param id the database id
     */
    public Database(String name,
                    int    id)
    {
        this.name = name;
        this.id   = id;
    }
}
