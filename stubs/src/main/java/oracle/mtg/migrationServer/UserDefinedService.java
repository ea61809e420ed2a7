// Stand-in for the migration host's interface of a plug-in service.
package oracle.mtg.migrationServer;

public interface UserDefinedService {
  void setServiceAccess(ServiceAccess serviceAccess);
  void init();
  void deinit();
  String getCorbaName();
}
