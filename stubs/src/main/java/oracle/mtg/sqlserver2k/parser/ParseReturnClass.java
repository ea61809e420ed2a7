// Stand-in for the T-SQL parser's result: an optional package, the body, and extra DDL.
package oracle.mtg.sqlserver2k.parser;

import java.util.Vector;

import oracle.mtg.oracleModel.server.CoreNamedText;

public class ParseReturnClass {
  private final CoreNamedText m_pkg;
  private final NamedText m_pvt;
  private final Vector m_ddl;

  public ParseReturnClass(CoreNamedText pkg, NamedText pvt, Vector ddl) {
    m_pkg = pkg;
    m_pvt = pvt;
    m_ddl = ddl;
  }

  public CoreNamedText getPkg() { return m_pkg; }

  public NamedText getPvt() { return m_pvt; }

  public Vector getDdl() { return m_ddl; }
}
