// Stand-in for the migration host's data type map, filled from the plug-in's data type mappings when
// the host registers the plug-in.
package oracle.mtg.migrationServer;

import java.util.Hashtable;

public class DataTypeMap {
  private static final Hashtable s_map = new Hashtable();

  /** Registers the Oracle type a source type maps to. */
  public static void register(String sourceType, String oracleType, int size, int scale) {
    s_map.put(sourceType.toLowerCase(), new Object[] {oracleType, size, scale});
  }

  private static Object[] entry(String sourceType) {
    return sourceType == null ? null : (Object[]) s_map.get(sourceType.toLowerCase());
  }

  /** The Oracle type name, or null for an unknown or null source type. */
  public static String dataTypeLookUp(String sourceType) {
    Object[] e = entry(sourceType);
    return e == null ? null : (String) e[0];
  }

  public static int dataTypePrecisionOrLength(String sourceType) {
    Object[] e = entry(sourceType);
    return e == null ? 0 : (Integer) e[1];
  }

  public static int dataTypeScale(String sourceType) {
    Object[] e = entry(sourceType);
    return e == null ? 0 : (Integer) e[2];
  }
}
