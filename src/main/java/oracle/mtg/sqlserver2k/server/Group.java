package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a database group or role.
 */
public final class Group
{
    public String name;
    public int    uid;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Group()
    {}

    /**
     * @param name the group name
     * @param uid the uid of the group
     */
    public Group(String name,
                 int    uid)
    {
        this.name = name;
        this.uid  = uid;
    }
}
