// Stand-in for the migration host's text helper.
package oracle.mtg.migrationServer;

public class StringTextReplace {
  /** Replaces every occurrence of search in text. */
  public String replaceString(String text, String search, String replacement) {
    return text.replace(search, replacement);
  }
}
