package oracle.mtg.sqlserver2k.server;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource table for this server package. Any key not in contents is resolved through the parent
 * bundle set in the constructor, which holds the texts of the host's server keys.
 */
public class SQLServer2KServerRes extends ListResourceBundle
  implements ResConsts,oracle.mtg.plugin.server.ResConsts {
  public SQLServer2KServerRes() {
    // setParent below keeps only the first non-null bundle, so a later call cannot replace this
    // parent.
    setParent(ResourceBundle.getBundle("oracle.mtg.plugin.server.PlugInServerRes"));
  }

  /**
   * Keys are numeric strings matched exactly, so the order of pairs in the array does not matter.
   * Leading and trailing spaces are part of the returned value, because callers concatenate the
   * text with a table name or a row count, so keep them when editing. Only the reference is final:
   * the array itself is shared and mutable.
   */
  final static Object[][] contents = {
    {PLUGIN_VERSION, "1.4.1.0.1"},
    {PLUGIN_LABEL, "SQL Server 2000"},
    {PLUGIN_DESCRIPTION, "Microsoft SQL Server 2000 Source Model Representation"},
    // Appended to a table name when the table has no owner login.
    {"3504", " has no owner login; the table was not mapped"},
    // The connected server's version does not start with "08.".
    {"3505", "The data source is not a SQL Server 2000 (8.x) server"},
    // Placed between a row count and a table name.
    {"3510", " rows loaded into "},
    // Followed by the table name, the error message and the row's values.
    {"3511", "Failed to insert a row into "},
    // Followed by a space and the table name.
    {"3512", "Loading table"},
   };

  /**
   * Returns the shared static array, not a copy. ListResourceBundle reads it to build its lookup
   * table, so callers must not modify it.
   */
  @Override
  public Object[][] getContents() {return contents;}

  /*
  read-once (write-once) override
  overrides parent method and sets the parent resource bundle
  only once in the case of a bundle subclass.  Multiple calls
  to overriding method will have no additional affect.
  */
  protected void setParent(ResourceBundle bundle) {
    // A null bundle is ignored. Once a parent is stored, later calls do nothing, so the first
    // non-null bundle wins.
    if ((bundle != null) && (m_parent == null)) {
      m_parent = bundle;
      super.setParent(bundle);
    }
  }
  /**
   * This initializer runs before the constructor body, so the setParent call in the constructor
   * sees null and installs the parent.
   */
  private ResourceBundle m_parent = null;

}
