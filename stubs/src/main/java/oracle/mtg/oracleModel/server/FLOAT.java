// Stand-in for the migration host's Oracle FLOAT data type.
package oracle.mtg.oracleModel.server;

public class FLOAT extends OracleDataType {
  /** The precision is in binary digits. */
  public FLOAT(int binaryPrecision) { super("FLOAT", binaryPrecision, 0); }
}
