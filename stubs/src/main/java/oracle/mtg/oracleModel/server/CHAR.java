// Stand-in for the migration host's Oracle CHAR data type.
package oracle.mtg.oracleModel.server;

public class CHAR extends OracleDataType {
  public CHAR() { super("CHAR", 0, 0); }
}
