// Stand-in for the host UI toolkit's tab panel: a Swing tabbed pane.
package oracle.ewt.tabPanel;

import java.awt.Component;

import javax.swing.JTabbedPane;

public class TabPanel extends JTabbedPane {
  /** Adds the content as a page with the title and returns the page. */
  public Component addPage(String title, Component content) {
    addTab(title, content);
    return content;
  }
}
