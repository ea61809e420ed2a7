package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a view.
 */
public final class View
{
    public int    id;
    public String name;
    public String owner;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public View()
    {}

    /**
     * @param id the object id
     * @param name the view name
     * @param owner the owner
     */
    public View(int    id,
                String name,
                String owner)
    {
        this.id    = id;
        this.name  = name;
        this.owner = owner;
    }
}
