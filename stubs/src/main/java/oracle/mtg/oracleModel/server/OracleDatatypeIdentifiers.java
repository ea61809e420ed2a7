// Stand-in for the migration host's names of the Oracle column types of the repository tables.
package oracle.mtg.oracleModel.server;

public interface OracleDatatypeIdentifiers {
  String ORACLE_NUMBER = "NUMBER";
  String ORACLE_RAW = "RAW";
  String ORACLE_DATE = "DATE";
  String ORACLE_VARCHAR2 = "VARCHAR2";
  String ORACLE_CHAR = "CHAR";
  String ORACLE_LONG_RAW = "LONG RAW";
  String ORACLE_BLOB = "BLOB";
  String ORACLE_LONG = "LONG";
}
