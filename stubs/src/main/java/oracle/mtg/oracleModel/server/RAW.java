// Stand-in for the migration host's Oracle RAW data type.
package oracle.mtg.oracleModel.server;

public class RAW extends OracleDataType {
  public RAW(int size) { super("RAW", size, 0); }
}
