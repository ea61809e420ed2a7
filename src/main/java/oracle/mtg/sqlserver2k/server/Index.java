package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold an index or key constraint of a table.
 */
public final class Index
{
    public int     id;
    public int     indId;
    public String  name;
    public String  owner;
    public boolean unique;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Index()
    {}

    /**
     * @param id the table id
     * @param indId the index id within the table
     * @param name the index or constraint name
     * @param owner the table name
     * @param unique whether the index is unique
     */
    public Index(int     id,
                 int     indId,
                 String  name,
                 String  owner,
                 boolean unique)
    {
        this.id     = id;
        this.indId  = indId;
        this.name   = name;
        this.owner  = owner;
        this.unique = unique;
    }
}
