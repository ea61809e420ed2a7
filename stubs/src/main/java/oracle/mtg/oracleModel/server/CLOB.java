// Stand-in for the migration host's Oracle CLOB data type.
package oracle.mtg.oracleModel.server;

public class CLOB extends OracleDataType {
  public CLOB() { super("CLOB", 0, 0); }
}
