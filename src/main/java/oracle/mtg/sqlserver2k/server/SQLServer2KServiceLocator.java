package oracle.mtg.sqlserver2k.server;

import java.util.Hashtable;

import oracle.mtg.migrationServer.ServiceAccess;

/**
 * Hands out one SQL Server 2000 service per ServiceAccess, created and initialised on first use.
 */
public class SQLServer2KServiceLocator
{
  private static Hashtable s_services = new Hashtable();

  public static synchronized SQLServer2KServiceImpl getServiceInstance(ServiceAccess serviceAccess)
  {
    SQLServer2KServiceImpl service = (SQLServer2KServiceImpl) s_services.get(serviceAccess);
    if (service == null)
    {
      service = new SQLServer2KServiceImpl();
      service.setServiceAccess(serviceAccess);
      service.init();
      s_services.put(serviceAccess, service);
    }
    return service;
  }
}
