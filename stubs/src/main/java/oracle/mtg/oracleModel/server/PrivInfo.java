// Stand-in for the migration host's privilege or role member record.
package oracle.mtg.oracleModel.server;

public class PrivInfo {
  public String grantKind;
  public String privilege;
  public int objectId;
  public String objectType;
  public int dbId;
  public String grantee;

  public PrivInfo(String grantKind, String privilege, int objectId, String objectType, int dbId, String grantee) {
    this.grantKind = grantKind;
    this.privilege = privilege;
    this.objectId = objectId;
    this.objectType = objectType;
    this.dbId = dbId;
    this.grantee = grantee;
  }

  /** A role member. */
  public PrivInfo(String member) {
    this.grantee = member;
  }

  public String toString() {
    return grantKind == null ? grantee : grantKind + " " + privilege + " ON " + objectId + " TO " + grantee;
  }
}
