package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a rule.
 */
public final class Rule
{
    public String name;
    public String owner;
    public int    id;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Rule()
    {}

    /**
     * @param name the rule name
     * @param owner the owner
     * @param id the object id
     */
    public Rule(String name,
                String owner,
                int    id)
    {
        this.name  = name;
        this.owner = owner;
        this.id    = id;
    }
}
