/*
 * Looks up identifiers and names in a repository that holds SQL Server 2000 catalog data, for use
 * by the ParserIntelligence base type. Each method borrows a repository connection from the
 * inherited m_databaseAccess, runs one query against ss2k_sysusers, ss2k_sysobjects or
 * ss2k_sysdatabases, and reads only the first row. If a second row exists, it prints a warning and
 * still returns the first value. On no match or on a caught SQLException or MigrationSQLException,
 * the method prints a message and returns its starting sentinel: -1 for ids, null for owner and
 * database names, and "" for object names. No state is shared between calls.
 */
package oracle.mtg.sqlserver2k.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.oracleModel.server.ParserIntelligence;

/**
 * Every lookup goes through super.m_databaseAccess, which is set up by the base constructor from
 * the ServiceAccess passed in.
 */
public class SQLServer2KParserIntelligence extends ParserIntelligence  {

  private ServiceAccess m_serviceAccess;
  private DatabaseAccess m_dbAccess;
  private Hashtable hashProcedures = null;
  private Hashtable hashTablesOrViews = null;
  private Hashtable hashFormatMask = null;

  /**
   * Only hands the service access to ParserIntelligence; the lookups depend on the repository
   * access that the base class derives from it.
   */
  public SQLServer2KParserIntelligence(ServiceAccess oServiceAccess) {
    super(oServiceAccess);
  }
  public String toString() {
    return "Class: "+"SQLServer2KParserIntelligence";
  }
  //Find the owner object ID
  public int getSourceOwnerID(int iDatabaseID, String sOwnerName) {

    // -1 is returned both when no user matches and when a query error is caught, so callers cannot
    // tell the two cases apart.
    int iOwnerID = -1;
    PreparedStatement statement = null;
    Connection connection = null;
    ResultSet resultSet = null;

    try {

        connection = super.m_databaseAccess.getRepositoryConnection();
        // The numeric database id is concatenated into the SQL text, and only the owner name is a
        // bind parameter. Both sides are upper-cased, so the match ignores case: an owner "dbo"
        // finds a row whose name is "Dbo".
        statement = connection.prepareStatement(new StringBuffer()
        									.append(" SELECT \"UID\"  FROM ss2k_sysusers  ")
        									.append("WHERE db_id = ").append(iDatabaseID)
        									.append(" AND   UPPER(name)  = ?").toString());
        // A null sOwnerName throws NullPointerException here. Neither catch clause handles it, so
        // it reaches the caller, although the finally block still runs.
        statement.setString(1, sOwnerName.toUpperCase());

        resultSet = statement.executeQuery();

        // Only the first row is used. The following next() call serves only to detect duplicates,
        // for example the same user name recorded twice under one db_id.
        if(resultSet.next()) {
          iOwnerID = resultSet.getInt(1);
        }
        if(resultSet.next()) {
          System.out.println("Warning:" + "SQLServer2KParserIntelligence:"+"getSourceOwnerID" + ":" + " non unique object found");
        }
    } catch (SQLException sqle) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerID" + sqle.getMessage());
    } catch (MigrationSQLException mge) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerID" + mge.getMessage());
    } finally {
       // Runs on success, on caught errors and on uncaught runtime exceptions alike, so the
       // borrowed connection is returned to the repository on every path.
       super.m_databaseAccess.releaseRepositoryConnection(connection);
        try {
          if (statement != null) statement.close();
          if (resultSet != null) resultSet.close();
        } catch(SQLException sqle) {
          System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerID" + sqle.getMessage());
        }
        statement = null;
        resultSet = null;
        connection = null;
    }
    return iOwnerID;
  }

  // Find the owner name
  public String getSourceOwnerName(int iUID) {

    String sOWNERNAME = null;
    // A plain Statement is enough here because the only input is an int, which is appended
    // directly into the query text.
    Statement statement = null;
    Connection connection = null;
    ResultSet resultSet = null;

    try {

        connection = super.m_databaseAccess.getRepositoryConnection();
        statement = connection.createStatement();

        resultSet = statement.executeQuery(new StringBuffer().append(" SELECT name FROM ss2k_sysusers  ")
        								   .append("WHERE \"UID\" = ").append(iUID).toString());

        // If no row carries this UID, sOWNERNAME stays null and null is returned.
        if(resultSet.next()) {
          sOWNERNAME = resultSet.getString(1);
        }
        if(resultSet.next()) {
          System.out.println("Warning:" + "SQLServer2KParserIntelligence:"+"getSourceOwnerName" + ":" + " non unique object found");
        }
    } catch (SQLException sqle) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerName" + sqle.getMessage());
    } catch (MigrationSQLException mge) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerName" + mge.getMessage());
    } finally {
       super.m_databaseAccess.releaseRepositoryConnection(connection);
        try {
          if (statement != null) statement.close();
          if (resultSet != null) resultSet.close();
        } catch(SQLException sqle) {
          System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerName" + sqle.getMessage());
        }
        statement = null;
        resultSet = null;
        connection = null;
    }
    return sOWNERNAME;
  }

  //Find the owner object ID
  public int getSourceOwnerID(String sObject, int iDatabaseID, int iObjectId) {

    // Returns the UID column of the ss2k_sysobjects row, which is the owner of one specific
    // object, unlike the two-argument overload that searches users by name.
    int iOwnerID = -1;
    PreparedStatement statement = null;
    Connection connection = null;
    ResultSet resultSet = null;

    try {

        connection = super.m_databaseAccess.getRepositoryConnection();
        // The object is identified by db_id plus id. sObject is compared case-insensitively
        // against the type column, so the lookup succeeds only if that object also has the
        // requested type.
        statement = connection.prepareStatement(new StringBuffer().append(" SELECT \"UID\"  FROM ss2k_sysobjects  ")
        											 			 .append("WHERE db_id = ").append(iDatabaseID)
        									 					 .append(" AND   id  = ").append(iObjectId)
        								                    	 	 .append(" AND UPPER(type) = ?").toString());
        // sObject must not be null; upper-casing it is what makes a type such as "p" match a
        // stored "P".
        statement.setString(1, sObject.toUpperCase());

        resultSet = statement.executeQuery();

        if(resultSet.next()) {
          iOwnerID = resultSet.getInt(1);
        }
        if(resultSet.next()) {
          System.out.println("Warning:" + "SQLServer2KParserIntelligence:"+"getSourceOwnerID" + ":" + " non unique object found");
        }
    } catch (SQLException sqle) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerID" + sqle.getMessage());
    } catch (MigrationSQLException mge) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerID" + mge.getMessage());
    } finally {
       super.m_databaseAccess.releaseRepositoryConnection(connection);
        try {
          if (statement != null) statement.close();
          if (resultSet != null) resultSet.close();
        } catch(SQLException sqle) {
          System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceOwnerID" + sqle.getMessage());
        }
        statement = null;
        resultSet = null;
        connection = null;
    }
    return iOwnerID;
  }

  // Find the source object ID
  public int getSourceID(String sObject, int iDatabaseID, int iUID, String sObjectName) {

    // Stays -1 unless a single query finds an object matching all four filters.
    int iOBJECTID = -1;
    PreparedStatement statement = null;
    Connection connection = null;
    ResultSet resultSet = null;

    try {

        connection = super.m_databaseAccess.getRepositoryConnection();
        // Combines database, owner UID, type and name. The two ints are concatenated into the
        // text, while type and name are bound, in that order, as parameters 1 and 2.
        statement = connection.prepareStatement(new StringBuffer().append(" SELECT id  FROM ss2k_sysobjects  ")
        												.append("WHERE db_id = ").append(iDatabaseID)
        												.append(" AND   \"UID\" = ").append(iUID)
           												.append(" AND UPPER(type)  = ?")
        										        .append(" AND UPPER(name)  = ?").toString());
        // The parameter indexes must follow the order of the ? markers in the SQL above: type
        // first, then name.
        statement.setString(1, sObject.toUpperCase());
        // For example, sObjectName "Orders" becomes "ORDERS" and matches a stored "orders" under
        // the same db_id, UID and type.
        statement.setString(2, sObjectName.toUpperCase());

        resultSet = statement.executeQuery();

        if(resultSet.next()) {
          iOBJECTID = resultSet.getInt(1);
        }
        if(resultSet.next()) {
          System.out.println("Warning:" + "SQLServer2KParserIntelligence:"+"getSourceID" + ":" + " non unique object found");
        }
    } catch (SQLException sqle) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceID" + sqle.getMessage());
    } catch (MigrationSQLException mge) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceID" + mge.getMessage());
    } finally {
        super.m_databaseAccess.releaseRepositoryConnection(connection);
        try {
          if (statement != null) statement.close();
          if (resultSet != null) resultSet.close();
        } catch(SQLException sqle) {
          System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceID" + sqle.getMessage());
        }
        statement = null;
        resultSet = null;
        connection = null;
    }
    return iOBJECTID;
  }

  // Find the DB ID
  public int getDatabaseID(String sDatabaseName) {

    // This id is what the other lookups take as iDatabaseID, so a -1 from here passed on to them
    // matches no db_id row unless the repository stores -1.
    int iDatabaseID = -1;
    PreparedStatement statement = null;
    Connection connection = null;
    ResultSet resultSet = null;

    try {

        connection = super.m_databaseAccess.getRepositoryConnection();
        // Only the database name is bound; the comparison ignores case because both sides are
        // upper-cased.
        statement = connection.prepareStatement(new StringBuffer().append(" SELECT dbid  FROM ss2k_sysdatabases  ")
        												   .append("WHERE UPPER(name)  = ?")
  														   .toString());
        statement.setString(1, sDatabaseName.toUpperCase());

        resultSet = statement.executeQuery();

        if(resultSet.next()) {
          iDatabaseID = resultSet.getInt(1);
        }
        if(resultSet.next()) {
          // Two databases whose names differ only in case would land here, and the first returned
          // row wins.
          System.out.println("Warning:" + "SQLServer2KParserIntelligence:"+"getDatabaseID" + ":" + " non unique object found");

        }
    } catch (SQLException sqle) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getDatabaseID" + sqle.getMessage());
    } catch (MigrationSQLException mge) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getDatabaseID" + mge.getMessage());
    } finally {
        super.m_databaseAccess.releaseRepositoryConnection(connection);
        try {
          if (statement != null) statement.close();
          if (resultSet != null) resultSet.close();
        } catch(SQLException sqle) {
          System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getDatabaseID" + sqle.getMessage());
        }
        statement = null;
        resultSet = null;
        connection = null;
    }

    return iDatabaseID;
 }
	// Find the Database name
  public String getDatabaseName(int iDatabaseID) {

    // Stays null when no database row has this dbid or when a query error is caught.
    String sDatabaseName = null;
    Statement statement = null;
    Connection connection = null;
    ResultSet resultSet = null;

    try {

        connection = super.m_databaseAccess.getRepositoryConnection();
        statement = connection.createStatement();

        // The id is appended directly after "=", so 7 yields the condition "dbid  =7".
        resultSet = statement.executeQuery(new StringBuffer()
        												.append(" SELECT name  FROM ss2k_sysdatabases  ")
        												.append("WHERE dbid  =").append(iDatabaseID)
        												.toString());

        if(resultSet.next()) {
          sDatabaseName = resultSet.getString(1);
        }
        if(resultSet.next()) {
          System.out.println("Warning:" + "SQLServer2KParserIntelligence:"+"getDatabaseName" + ":" + " non unique object found");
        }
    } catch (SQLException sqle) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getDatabaseName" + sqle.getMessage());
    } catch (MigrationSQLException mge) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getDatabaseName" + mge.getMessage());
    } finally {
       super.m_databaseAccess.releaseRepositoryConnection(connection);
        try {
          if (statement != null) statement.close();
          if (resultSet != null) resultSet.close();
        } catch(SQLException sqle) {
          System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getDatabaseName" + sqle.getMessage());
        }
        statement = null;
        resultSet = null;
        connection = null;
    }
    return sDatabaseName;
  }

 	// Find the source object name
  public String getSourceName( int iObjectID) {

    // Starts as "" rather than null, so a missing object yields an empty name, unlike
    // getSourceOwnerName and getDatabaseName, which return null.
    String sObjectName = "";
    Statement statement = null;
    Connection connection = null;
    ResultSet resultSet = null;

    try {

        connection = super.m_databaseAccess.getRepositoryConnection();
        statement = connection.createStatement();

        // The filter is the object id alone, with no db_id condition. If the same id is stored for
        // objects in several databases, the warning below fires and the first row's name is
        // returned.
        resultSet = statement.executeQuery(new StringBuffer().append(" SELECT name  FROM ss2k_sysobjects  ")
        												.append("WHERE id  = ").append(iObjectID )
        										        .toString());

        // A row whose name column is SQL NULL makes getString return null, so null can still be
        // returned despite the "" default.
        if(resultSet.next()) {
          sObjectName = resultSet.getString(1);
        }
        if(resultSet.next()) {
          System.out.println("Warning:" + "SQLServer2KParserIntelligence:"+"getSourceName" + ":" + " non unique object found");
        }
    } catch (SQLException sqle) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceName" + sqle.getMessage());
    } catch (MigrationSQLException mge) {
       System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceName" + mge.getMessage());
    } finally {
       super.m_databaseAccess.releaseRepositoryConnection(connection);
        try {
          if (statement != null) statement.close();
          if (resultSet != null) resultSet.close();
        } catch(SQLException sqle) {
          System.out.println("EXCEPTION" + " : " + "SQLServer2KParserIntelligence:"+"getSourceName" + sqle.getMessage());
        }
        statement = null;
        resultSet = null;
        connection = null;
    }
    return sObjectName;
  }

}
