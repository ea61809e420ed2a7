// Example host: does the migration host's part for the SQL Server 2000 plug-in and no more. It opens
// the repository, registers the plug-in, prints what the plug-in says of itself and the tables it
// created, then runs the steps named on the command line in order.
package oracle.mtg.host;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.mtg.migrationServer.DataTypeMap;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationUI.MigrationUI;
import oracle.mtg.oracleModel.server.OracleDataType;
import oracle.mtg.plugin.server.DataTypeMapping;
import oracle.mtg.plugin.server.PluginIntegration;
import oracle.mtg.plugin.server.TableMapping;
import oracle.mtg.plugin.ui.IntegrationAccess;
import oracle.mtg.sqlserver2k.SQLServer2K;

public class Example {
  public static final int DB_TYPE = 8;

  public static void main(String[] args) throws Exception {
    ServiceAccess sa = new ServiceAccess(1, DB_TYPE);
    MigrationUI.setIntegrationAccess(new IntegrationAccess(sa));
    SQLServer2K plugin = new SQLServer2K();
    register(plugin, sa);
    System.out.println(plugin.getLabel() + " " + plugin.getDisplayableVersion());
    System.out.println(plugin.getDescription());
    printCounts(plugin, sa);
    for (int i = 0; i < args.length; i++) {
      throw new IllegalArgumentException("Unknown step " + args[i]);
    }
  }

  /**
   * Registers the plug-in as the host does: checks the stored model version, creates and seeds the
   * source model tables, records the data dictionary mappings in MTG_SOURCE_LOAD and fills the data
   * type map from the first candidate of each source type.
   */
  public static void register(PluginIntegration plugin, ServiceAccess sa) throws Exception {
    plugin.getUpgradeStatements(plugin.getVersion());
    Connection con = sa.getDatabaseAccess().getRepositoryConnection();
    Statement stmt = con.createStatement();
    String[] create = plugin.getCreateStatements();
    for (int i = 0; i < create.length; i++) stmt.execute(create[i]);
    String[] insert = plugin.getInsertStatements();
    for (int i = 0; i < insert.length; i++) stmt.execute(insert[i]);
    stmt.close();
    PreparedStatement load = con.prepareStatement("INSERT INTO MTG_SOURCE_LOAD VALUES (?, ?, ?, ?)");
    TableMapping[] mappings = plugin.getDataDictionaryMappingDetails();
    for (int i = 0; i < mappings.length; i++) {
      load.setInt(1, DB_TYPE);
      load.setString(2, mappings[i].getSourceTable());
      load.setString(3, mappings[i].getRepositoryTable());
      load.setString(4, mappings[i].getMultiple());
      load.executeUpdate();
    }
    load.close();
    sa.getDatabaseAccess().releaseRepositoryConnection(con);
    DataTypeMapping[] types = plugin.getDataTypeMappings();
    for (int i = 0; i < types.length; i++) {
      OracleDataType first = types[i].getCandidates()[0];
      DataTypeMap.register(types[i].getSourceType(), first.getName(), first.getSize(), first.getScale());
    }
  }

  /** Prints each source model table with its row count. */
  static void printCounts(PluginIntegration plugin, ServiceAccess sa) throws Exception {
    Connection con = sa.getDatabaseAccess().getRepositoryConnection();
    Statement stmt = con.createStatement();
    String[] tables = plugin.getSourceModelTableList();
    for (int i = 0; i < tables.length; i++) {
      ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + tables[i]);
      rs.next();
      System.out.println("  " + tables[i] + " " + rs.getInt(1));
    }
    stmt.close();
    sa.getDatabaseAccess().releaseRepositoryConnection(con);
  }
}
