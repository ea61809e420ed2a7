// Stand-in for the migration host's source connection pool over DriverManager.
package oracle.mtg.plugin.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class ConnectionCache {
  private final int m_size;
  private final boolean m_reuse;
  private final Vector m_idle = new Vector();
  /** Each connection handed out and not closed, with its url and login. */
  private final Hashtable m_keys = new Hashtable();

  /** Keeps up to size idle connections; with reuse false every release closes. */
  public ConnectionCache(int size, boolean reuse) {
    m_size = size;
    m_reuse = reuse;
  }

  public synchronized Connection getConnection(String user, String password, String url) throws SQLException {
    String key = url + "|" + user + "|" + password;
    for (int i = 0; i < m_idle.size(); i++) {
      Connection c = (Connection) m_idle.elementAt(i);
      if (key.equals(m_keys.get(c)) && !c.isClosed()) {
        m_idle.removeElementAt(i);
        return c;
      }
    }
    Connection c = DriverManager.getConnection(url, user, password);
    m_keys.put(c, key);
    return c;
  }

  public synchronized void releaseConnection(Connection c) {
    if (c == null || !m_keys.containsKey(c)) return;
    if (m_reuse && m_idle.size() < m_size) {
      if (!m_idle.contains(c)) m_idle.addElement(c);
    } else {
      closeConnection(c);
    }
  }

  public synchronized void closeConnection(Connection c) {
    if (c == null || m_keys.remove(c) == null) return;
    m_idle.removeElement(c);
    try {
      c.close();
    } catch (SQLException e) {
      System.out.println("ConnectionCache.closeConnection: " + e);
    }
  }

  public synchronized void closeConnections() {
    while (!m_keys.isEmpty()) closeConnection((Connection) m_keys.keys().nextElement());
  }
}
