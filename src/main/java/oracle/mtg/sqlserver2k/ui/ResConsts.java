package oracle.mtg.sqlserver2k.ui;

/** UI resource keys of the plug-in; empty, since the package uses only literals and host keys. */
public interface ResConsts {}
