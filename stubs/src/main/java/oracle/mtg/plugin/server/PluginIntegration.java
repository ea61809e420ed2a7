// Stand-in for the migration host's interface that a source plug-in implements.
package oracle.mtg.plugin.server;

public interface PluginIntegration {
  int getVersion();
  String getDisplayableVersion();
  String getLabel();
  String getDescription();
  String[] getPrefHandlerClasses();
  String getCaptureClass();
  String getDataMoveScriptClass();
  String getWorkbenchEventListenerClass();
  TreeModel[] getTreeModels();
  String[] getSourceModelTableList();
  String[] getCreateStatements();
  String[] getDropStatements();
  String[] getUpgradeStatements(int version) throws PluginNotBackwardCompatibleException;
  String[] getInsertStatements();
  TableMapping[] getDataDictionaryMappingDetails();
  DataTypeMapping[] getDataTypeMappings();
  MenuItemInfo[] getMenuInformation();
}
