package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a stored procedure or function.
 */
public final class Procedure
{
    public String name;
    public String owner;
    public int    id;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Procedure()
    {}

    /**
     * @param name the procedure name
     * @param owner the owner
     * @param id the object id
     */
    public Procedure(String name,
                     String owner,
                     int    id)
    {
        this.name  = name;
        this.owner = owner;
        this.id    = id;
    }
}
