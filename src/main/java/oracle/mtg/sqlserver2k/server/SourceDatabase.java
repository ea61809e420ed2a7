package oracle.mtg.sqlserver2k.server;

/**
 * The SourceDatabase class collects together the username, password and list of databases for
 * the source database.
 */
public final class SourceDatabase
{       
      /**
       * All fields are public and start as null. The constructor keeps the caller's dbs array
       * itself rather than a copy, so later changes to it show here.
       */
      public String   user;   
      public String   password;  
      public String   odbcDataSource;
      public Database dbs[];

      /**
       * Default constructor, all values default to null
       */
      public SourceDatabase()
      {}

      /**
       * @param user    the user name for the source database
       * @param password  the password 
       * @param odbcDataSource  the ODBC data source name
       * @param dbs     an array of databases
       */
      public SourceDatabase(String  user, 
                            String  password, 
                            String  odbcDataSource,
                            Database[] dbs)
      {
          this.user = user;
          this.password = password;
          this.odbcDataSource = odbcDataSource;
          this.dbs = dbs;
      }
}
