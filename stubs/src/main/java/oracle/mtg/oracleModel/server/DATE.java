// Stand-in for the migration host's Oracle DATE data type.
package oracle.mtg.oracleModel.server;

public class DATE extends OracleDataType {
  public DATE() { super("DATE", 0, 0); }
}
