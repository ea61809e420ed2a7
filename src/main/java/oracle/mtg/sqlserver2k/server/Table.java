package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a table.
 */
public final class Table
{
    public String name;
    public String owner;
    public int    id;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Table()
    {}

    /**
     * @param name the table name
     * @param owner the owner
     * @param id the object id
     */
    public Table(String name,
                 String owner,
                 int    id)
    {
        this.name  = name;
        this.owner = owner;
        this.id    = id;
    }
}
