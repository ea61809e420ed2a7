// Stand-in for the JDBC-ODBC bridge driver. A DSN is configured by system properties, as the ODBC
// administrator would configure it:
//   odbc.dsn.<DSN>          the JDBC URL of the database that plays the SQL Server (required)
//   odbc.dsn.<DSN>.script   a class-path SQL script that fills the server on first use (its content)
//   odbc.dsn.<DSN>.version  the product version the server reports (default 08.00.2039)
// On first use the server is created with its own login, sa with an empty password; then each
// connection logs in with the caller's login, so a wrong password is refused.
// Statements have SQL Server's "db..table" rewritten to "db.table", each database being a schema.
package sun.jdbc.odbc;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
  private static final String PREFIX = "jdbc:odbc:";
  private static final Set s_loaded = new HashSet();

  static {
    try {
      DriverManager.registerDriver(new JdbcOdbcDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(PREFIX);
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) return null;
    String dsn = url.substring(PREFIX.length());
    String target = System.getProperty("odbc.dsn." + dsn);
    if (target == null) throw new SQLException("Data source name not found: " + dsn, "IM002");
    String script = System.getProperty("odbc.dsn." + dsn + ".script");
    synchronized (s_loaded) {
      if (s_loaded.add(target + "|" + script)) {
        Connection owner = DriverManager.getConnection(target, "sa", "");
        if (script != null) runScript(owner, script);
        owner.close();
      }
    }
    Connection con = DriverManager.getConnection(target, info.getProperty("user", ""),
                                                 info.getProperty("password", ""));
    String version = System.getProperty("odbc.dsn." + dsn + ".version", "08.00.2039");
    return (Connection) wrap(con, Connection.class, version);
  }

  private static void runScript(Connection con, String resource) throws SQLException {
    String text;
    try (InputStream in = JdbcOdbcDriver.class.getClassLoader().getResourceAsStream(resource)) {
      if (in == null) throw new SQLException("No script " + resource);
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      throw new SQLException(e);
    }
    Statement stmt = con.createStatement();
    String[] statements = text.split(";\\s*\\n");
    for (int i = 0; i < statements.length; i++) {
      String sql = statements[i].replaceAll("(?m)^\\s*--.*$", "").trim();
      if (sql.length() > 0) stmt.execute(sql);
    }
    stmt.close();
  }

  /** A proxy that rewrites the SQL handed to the object and wraps the statements and metadata it returns. */
  private static Object wrap(Object target, Class type, String version) {
    InvocationHandler handler = (proxy, method, args) -> {
      if (method.getName().equals("getDatabaseProductVersion")) return version;
      if (method.getName().equals("equals")) return proxy == args[0];
      if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
      if (args != null && args.length > 0 && args[0] instanceof String && !method.getName().startsWith("get")) {
        args[0] = ((String) args[0]).replaceAll("(\\w)\\.\\.(\\w)", "$1.$2");
      }
      Object result;
      try {
        result = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      Class r = method.getReturnType();
      if (result != null && r.isInterface()
          && (Statement.class.isAssignableFrom(r) || r == DatabaseMetaData.class)) {
        return wrap(result, r, version);
      }
      return result;
    };
    return Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class[] {type}, handler);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() { return 2; }

  public int getMinorVersion() { return 1; }

  public boolean jdbcCompliant() { return false; }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
