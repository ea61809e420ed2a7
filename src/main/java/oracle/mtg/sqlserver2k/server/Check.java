package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a check constraint.
 */
public final class Check
{
    public String name;
    public String owner;
    public int    id;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Check()
    {}

    /**
     * @param name the constraint name
     * @param owner the owner
     * @param id the object id
     */
    public Check(String name,
                 String owner,
                 int    id)
    {
        this.name  = name;
        this.owner = owner;
        this.id    = id;
    }
}
