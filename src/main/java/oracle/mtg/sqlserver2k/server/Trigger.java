package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a trigger.
 */
public final class Trigger
{
    public int    id;
    public String name;
    public String owner;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Trigger()
    {}

    /**
     * @param id the object id
     * @param name the trigger name
     * @param owner the owner
     */
    public Trigger(int    id,
                   String name,
                   String owner)
    {
        this.id    = id;
        this.name  = name;
        this.owner = owner;
    }
}
