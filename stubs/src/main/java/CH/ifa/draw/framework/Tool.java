/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/** Handles the input events of a view. (x, y) are view coordinates. */
public interface Tool {
    void activate();
    void deactivate();
    void mouseDown(MouseEvent e, int x, int y);
    void mouseDrag(MouseEvent e, int x, int y);
    void mouseUp(MouseEvent e, int x, int y);
    void mouseMove(MouseEvent e, int x, int y);
    void keyDown(KeyEvent e, int key);
}
