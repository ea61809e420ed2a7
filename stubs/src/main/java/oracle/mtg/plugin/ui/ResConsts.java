// Stand-in for the migration host's UI resource-key interface: each constant is a key into the UI
// resource bundles. The values stay clear of the plug-in's own UI keys (4001-4103, 5000-5007).
package oracle.mtg.plugin.ui;

public interface ResConsts {
  String BASETYPE                = "2001";
  String FAILED_TO_GET_USERTYPES = "2002";
  String GROUP                   = "2003";
  String LOGIN                   = "2004";
  String NULLS_ALLOWED           = "2005";
  String PRECISION               = "2006";
  String SCALE_LENGTH            = "2007";
  String TRIGGERS                = "2008";
  String TYPE_DATA               = "2009";
  String UC_DATA                 = "2010";
  String USER_DATA               = "2011";
  String USER_ID                 = "2012";
  String USER_TYPES              = "2013";
  String COLUMNS                 = "2014";
  String DATABASES               = "2015";
  String GROUPS                  = "2016";
  String LOGINS                  = "2017";
  String OWNER                   = "2018";
  String PROCEDURES              = "2019";
  String SQL_TEXT                = "2020";
  String VIEWS                   = "2021";
  String LOGIN_ID                = "2022";
  String PASSWORD                = "2023";
  String ODBC_DSN                = "2024";
  String FOLDER                  = "2025";
  String METADATA_FILE           = "2026";
  String STATUS                  = "2027";
}
