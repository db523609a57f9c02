/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.util;

import java.awt.event.ActionListener;

/** A menu whose items report their actions to the menu. */
public abstract class CommandMenu extends javax.swing.JMenu implements ActionListener {
    public CommandMenu(String name) {
        super(name);
    }
}
