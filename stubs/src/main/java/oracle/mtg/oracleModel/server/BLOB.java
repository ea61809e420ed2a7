// Stand-in for the migration host's Oracle BLOB data type.
package oracle.mtg.oracleModel.server;

public class BLOB extends OracleDataType {
  public BLOB() { super("BLOB", 0, 0); }
}
