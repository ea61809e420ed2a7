/*
 * Supplies the English UI strings of the SQL Server 2000 plugin as a ListResourceBundle keyed by
 * numeric strings. Any key missing from its own table falls back to the shared plugin bundle. The
 * constructor attaches PlugInUIRes as parent, getContents hands the table to the
 * ListResourceBundle lookup, and the setParent override keeps that parent from being replaced once
 * set. Classes in this package load it with ResourceBundle.getBundle under this class's name and
 * read entries such as 4072 or 4022 by key.
 */
package oracle.mtg.sqlserver2k.ui;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Keys that the table lacks are answered by the parent bundle through the standard ResourceBundle
 * fallback, so constants from either ResConsts interface can be looked up here.
 */
public class SQLServer2KUIRes extends ListResourceBundle
  implements ResConsts,oracle.mtg.plugin.ui.ResConsts {
  public SQLServer2KUIRes() {
    // The parent has a different base name, and getBundle only chains bundles that share a base
    // name, so it has to be attached explicitly here.
    setParent(ResourceBundle.getBundle("oracle.mtg.plugin.ui.PlugInUIRes"));
  }

  /**
   * Rows are found by key, so their order has no effect (4036 sits among the 4010s and 4104 among
   * the 4070s), and each key should appear once. Labels with an ampersand, such as 4022, are
   * passed through AccessUtils.processMnemonic when used as tab titles. Entries that begin with a
   * space or newline (4034, 4035), or end with "is ", are fragments joined to other text, so their
   * leading and trailing whitespace matters.
   */
  final static Object[][] contents = {
    {"4100","SQL Server 2000"},
    {"4001", "SQL Server 2000 Capture Version 1.4.1.0.1 Production"},
    {"4002", "SQL Server 2000 Source Model" },
    {"4003", "Microsoft SQL Server 2000 Source Model Representation" },
    {"4004", "&Function" },
    {"4005", "Return &Value:" },
    {"4006", "Pr&ocedure" },
    {"4007", "Generate &Exceptions" },
    {"4008", "Generate &Debug Info" },
    {"4009", "Add procedure &name to local variables" },
    {"4010", "Generate &Comments" },
    {"4011", "&Use column name aliases in reference cursor" },
    {"4012", "A&ppend procedure name to temp table" },
    {"4013", "Generate Oracle&8i temp tables" },
    {"4036", "Allow 'Reserved &Words' in table names"},
    {"4014", "Type of Result Set:" },
    {"4015", "Single Result Set" },
    {"4016", "Power Builder" },
    {"4017", "Multiple Output Arguments" },
    {"4018", "Parameter Handling:" },
    {"4019", "Default" },
    {"4020", "Make variable In-Out" },
    {"4021", "Add In-Out Variable" },
    {"4022", "&Parse Options"},
    {"4024", "An error has occured, no preferences were found in repository"},
    {"4025", "&Auto Select"},
    {"4026", "Check Constraints"},
    {"4028", "Foreign Keys"},
    {"4027", "Indexes"},
    {"4029", "Rules"},
    {"4030", "Type "},
    {"4031", "Tables"},
    {"4032", "Primary Keys"},
    {"4033", "Unique Constraints"},
    {"4035", "\nView Log Window for details."},
    {"4034", " was successfully parsed - you can view the result in the Oracle Model."},
    {"4037", "E&mulate @@TRANCOUNT"},
    {"4038", "SQL Server two thousand Databases"},
    {"4039", "you currently have the databases folder tree item selected"},
    {"4040", "SQL Server two thousand Database"},
    {"4041", "You are currently in the databases folder. Selected database is "},
    {"4042", "SQL Server two thousand Logins"},
    {"4043", "you currently have the logins folder tree item selected"},
    {"4044", "SQL Server two thousand Login"},
    {"4045", "You are currently in the logins folder. Selected login is "},
    {"4046", "SQL Server two thousand Check Constraints"},
    {"4047", "you currently have the check constraints folder tree item selected"},
    {"4048", "SQL Server two thousand Check Constraint"},
    {"4049", "You are currently in the check constraints folder. Selected check constraint is "},
    {"4050", "SQL Server two thousand Foreign Keys"},
    {"4051", "you currently have the foreign keys folder tree item selected"},
    {"4052", "SQL Server two thousand Foreign Key"},
    {"4053", "You are currently in the foreign keys folder. Selected foreign key is "},
    {"4054", "SQL Server two thousand Groups"},
    {"4055", "you currently have the groups folder tree item selected"},
    {"4056", "SQL Server two thousand Group"},
    {"4057", "You are currently in the groups folder. Selected group is "},
    {"4058", "SQL Server two thousand Indexes"},
    {"4059", "you currently have the indexes folder tree item selected"},
    {"4060", "SQL Server two thousand Index"},
    {"4061", "You are currently in the indexes keys folder. Selected index is "},
    {"4062", "SQL Server two thousand Stored Procedures"},
    {"4063", "you currently have the stored procedures folder tree item selected"},
    {"4064", "SQL Server two thousand Stored Procedure"},
    {"4065", "You are currently in the stored procedures folder. Selected stored procedure is "},
    {"4066", "SQL Server two thousand Rules"},
    {"4067", "you currently have the rules folder tree item selected"},
    {"4068", "SQL Server two thousand Rule"},
    {"4069", "You are currently in the rules folder. Selected rule is "},
    {"4104", "SQL Server two thousand Tables"},
    {"4105", "you currently have the tables folder tree item selected"},
    {"4070", "SQL Server two thousand Table"},
    {"4071", "You are currently in the tables folder. Selected table is "},
    {"4072", "SQL Server two thousand Triggers"},
    {"4073", "you currently have the triggers folder tree item selected"},
    {"4074", "SQL Server two thousand Trigger"},
    {"4075", "You are currently in the triggers folder. Selected trigger is "},
    {"4076", "SQL Server two thousand User"},
    {"4077", "You are currently in the users folder. Selected user is "},
    {"4078", "SQL Server two thousand User Defined Types"},
    {"4079", "you currently have the user defined types folder tree item selected"},
    {"4080", "SQL Server two thousand User Defined Type"},
    {"4081", "You are currently in the user defined types folder. Selected user defined type is "},
    {"4082", "SQL Server two thousand Views"},
    {"4083", "you currently have the views folder tree item selected"},
    {"4084", "SQL Server two thousand View"},
    {"4085", "You are currently in the views folder. Selected view is "},
    {"4086", "SQL Server two thousand Primary Keys"},
    {"4087", "you currently have the primary keys folder tree item selected"},
    {"4088", "SQL Server two thousand Primary Key"},
    {"4089", "You are currently in the primary keys folder. Selected primary key is "},
    {"4090", "SQL Server two thousand Unique Constraints"},
    {"4091", "you currently have the unique constraints folder tree item selected"},
    {"4092", "SQL Server two thousand Unique Constraint"},
    {"4093", "You are currently in the unique constraints folder. Selected unique constraint key is "},
    {"4094", "You may enter a return value here "},
    {"4095",  "You are on a CheckBox labeled by "},
    {"4096", "You are on a pop-up menu containing the following choices,     "},
    {"4103", "this control is used to display the SQL Server 2000 system administrator login ID. All SQL Server 2000 servers must have a system administrator login ID called sa."},
    {"4101", "this control enables you to enter the password for the SQL Server 2000 system administrator login ID"},
    {"4102", "this control enables you to specify the SQLServer7 ODBC Data Source Name"},
    {"4097", "This page enables the user to provide the relevant login information for Microsoft SQL Server 2000. Where applicable, specify the password for the sa login id and the ODBC Data Source Name (ODBC DSN) that defines where your Microsoft SQL Server 2000 server resides. You can configure the DSN through the ODBC Data Source Administrator within the Control Panel of Microsoft Windows."},
    {"4098", "Microsoft SQL Server 2000 Login Information"},
    {"4099", "Select Root Directory"},
    {"5000", "No source metadata files were found"},
    {"5001", "Warning"},
    {"5002", "Error"},
    {"5003", "Required source metadata files are not available.\nPlease review the table below for details. A Disconnected Source Model Load cannot continue without the required files."},
    {"5004", "Available"},
    {"5005", "Not Found"},
    {"5006", "&Connected Source Model Load"},
    {"5007", "&Disconnected Source Model Load"},

   };

  /**
   * Returns the static table itself rather than a copy, so every instance shares one array.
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
    // For example, the constructor's call finds m_parent null and stores PlugInUIRes. A second
    // call, such as getBundle linking a locale-specific bundle, sees m_parent already set and
    // returns without changing the parent. A null argument never uses up the one allowed
    // assignment.
    if ((bundle != null) && (m_parent == null)) {
      m_parent = bundle;
      // super.setParent changes the real ResourceBundle parent used for fallback; m_parent only
      // records that this has happened.
      super.setParent(bundle);
    }
  }
  /**
   * Java runs this initializer before the constructor body, so the null is in place when the
   * constructor's setParent checks it and never erases the parent afterward.
   */
  private ResourceBundle m_parent = null;

}
