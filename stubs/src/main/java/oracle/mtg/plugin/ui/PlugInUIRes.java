// Stand-in for the migration host's UI resource bundle: English texts for the keys of
// oracle.mtg.plugin.ui.ResConsts. A plug-in's UI bundle uses it as its parent.
package oracle.mtg.plugin.ui;

import java.util.ListResourceBundle;

public class PlugInUIRes extends ListResourceBundle implements ResConsts {
  static final Object[][] contents = {
    {BASETYPE, "Base Type"},
    {FAILED_TO_GET_USERTYPES, "Failed to get user defined types"},
    {GROUP, "Group"},
    {LOGIN, "Login"},
    {NULLS_ALLOWED, "Nulls Allowed"},
    {PRECISION, "Precision"},
    {SCALE_LENGTH, "Scale/Length"},
    {TRIGGERS, "Triggers"},
    {TYPE_DATA, "Type Data"},
    {UC_DATA, "Unique Constraint Data"},
    {USER_DATA, "User Data"},
    {USER_ID, "User ID"},
    {USER_TYPES, "User Defined Types"},
    {COLUMNS, "Columns"},
    {DATABASES, "Databases"},
    {GROUPS, "Groups"},
    {LOGINS, "Logins"},
    {OWNER, "Owner"},
    {PROCEDURES, "Stored Procedures"},
    {SQL_TEXT, "SQL Text"},
    {VIEWS, "Views"},
    {LOGIN_ID, "Login ID"},
    {PASSWORD, "Password"},
    {ODBC_DSN, "ODBC DSN"},
    {FOLDER, "Folder"},
    {METADATA_FILE, "Metadata File"},
    {STATUS, "Status"},
  };

  @Override
  public Object[][] getContents() { return contents; }
}
