// Stand-in for the migration host's accessibility helper.
package oracle.mtg.migrationUI;

import java.awt.Component;

import javax.swing.JTabbedPane;

public class AccessUtils {
  /** Turns the "&x" in the title of a tab page into the tab's mnemonic x. */
  public static void processMnemonic(Component page) {
    JTabbedPane tabs = (JTabbedPane) page.getParent();
    int index = tabs.indexOfComponent(page);
    String title = tabs.getTitleAt(index);
    int amp = title.indexOf('&');
    if (amp >= 0 && amp + 1 < title.length()) {
      tabs.setTitleAt(index, title.substring(0, amp) + title.substring(amp + 1));
      tabs.setMnemonicAt(index, Character.toUpperCase(title.charAt(amp + 1)));
    }
  }
}
