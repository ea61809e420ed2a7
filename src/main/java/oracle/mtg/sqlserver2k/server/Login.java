package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold a server login.
 */
public final class Login
{
    public String name;
    public String dbName;
    public String cdate;
    public int    loginId;

    /**
     * Default constructor.  All fields keep their default values.
     */
    public Login()
    {}

    /**
     * @param name the login name
     * @param dbName the default database
     * @param cdate the creation date
     * @param loginId the login id in the source model
     */
    public Login(String name,
                 String dbName,
                 String cdate,
                 int    loginId)
    {
        this.name    = name;
        this.dbName  = dbName;
        this.cdate   = cdate;
        this.loginId = loginId;
    }
}
