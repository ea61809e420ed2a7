// Stand-in for the migration host's Oracle LONG data type.
package oracle.mtg.oracleModel.server;

public class LONG extends OracleDataType {
  public LONG() { super("LONG", 0, 0); }
}
