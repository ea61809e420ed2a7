// Stand-in for the host UI toolkit's component: a Swing panel.
package oracle.ewt;

import javax.swing.JPanel;

public class EwtComponent extends JPanel {
}
