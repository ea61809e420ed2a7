// Stand-in for the migration host's Oracle TIMESTAMP data type.
package oracle.mtg.oracleModel.server;

public class TIMESTAMP extends OracleDataType {
  public TIMESTAMP() { super("TIMESTAMP", 0, 0); }
}
