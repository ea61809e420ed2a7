// Stand-in for the migration host's Oracle VARCHAR2 data type.
package oracle.mtg.oracleModel.server;

public class VARCHAR2 extends OracleDataType {
  public VARCHAR2() { super("VARCHAR2", 0, 0); }

  public VARCHAR2(int length) { super("VARCHAR2", length, 0); }
}
