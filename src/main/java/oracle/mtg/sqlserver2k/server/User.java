package oracle.mtg.sqlserver2k.server;

/**
 * Data structure to hold database user information for a partiular login.
 */
public final class User
{
    /**
     * Plain public holder. With the no-argument constructor, uid and gid stay 0 and username and
     * login stay null.
     */
    public String username;
    public int    uid;
    public String login;
    public int    gid;
   
    
    /**
     * Default constructor.  All fields keep their default values.
     */
    public User()
    {}

    /**
     * @param username  the username associated with the login
     * @param uid  the uid number assoc with the uousername
     * @param login the login id
     * @param gid   the gid number associated with the username
     */
    public  User(String username, 
                 int    uid, 
                 String login, 
                 int    gid)
    {
        this.username = username;
        this.uid      = uid;
        this.login    = login;
        this.gid      = gid;
    }
}
