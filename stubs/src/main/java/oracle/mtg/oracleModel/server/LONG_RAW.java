// Stand-in for the migration host's Oracle LONG RAW data type.
package oracle.mtg.oracleModel.server;

public class LONG_RAW extends OracleDataType {
  public LONG_RAW() { super("LONG RAW", 0, 0); }
}
