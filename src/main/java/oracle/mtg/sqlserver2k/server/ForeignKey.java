package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a foreign key constraint.
 */
public final class ForeignKey
{
    public int    id;
    public String name;
    public String owner;
    public String fname;
    public String tname;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public ForeignKey()
    {}

    /**
     * @param id the constraint id
     * @param name the constraint name
     * @param owner the owner
     * @param fname the referencing table
     * @param tname the referenced table
     */
    public ForeignKey(int    id,
                      String name,
                      String owner,
                      String fname,
                      String tname)
    {
        this.id    = id;
        this.name  = name;
        this.owner = owner;
        this.fname = fname;
        this.tname = tname;
    }
}
