// Stand-in for the migration host's Oracle NUMBER data type.
package oracle.mtg.oracleModel.server;

public class NUMBER extends OracleDataType {
  public NUMBER(int precision, int scale) { super("NUMBER", precision, scale); }
}
