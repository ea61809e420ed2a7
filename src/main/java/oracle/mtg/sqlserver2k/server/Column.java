package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a table or index column.
 */
public final class Column
{
    public String name;
    public int    id;
    public String type;
    public int    length;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Column()
    {}

    /**
     * @param name the column name
     * @param id the column id
     * @param type the type name
     * @param length the length
     */
    public Column(String name,
                  int    id,
                  String type,
                  int    length)
    {
        this.name   = name;
        this.id     = id;
        this.type   = type;
        this.length = length;
    }
}
