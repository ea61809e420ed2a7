package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a user defined type.
 */
public final class UserType
{
    public String type;
    public String baseType;
    public int    id;
    public int    size;
    public int    prec;
    public int    scale;
    public byte   nullsAllowed;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public UserType()
    {}

    /**
     * @param type the type name
     * @param baseType the base type name
     * @param id the user type code
     * @param size the length
     * @param prec the precision
     * @param scale the scale
     * @param nullsAllowed non-zero when nulls are allowed
     */
    public UserType(String type,
                    String baseType,
                    int    id,
                    int    size,
                    int    prec,
                    int    scale,
                    byte   nullsAllowed)
    {
        this.type         = type;
        this.baseType     = baseType;
        this.id           = id;
        this.size         = size;
        this.prec         = prec;
        this.scale        = scale;
        this.nullsAllowed = nullsAllowed;
    }
}
