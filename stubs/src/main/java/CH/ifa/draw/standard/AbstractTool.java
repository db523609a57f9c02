/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/** A tool of a view that ignores every event; subclasses pick the events they handle. */
public abstract class AbstractTool implements Tool {
    private DrawingView fView;

    public AbstractTool(DrawingView view) {
        fView = view;
    }

    public DrawingView view() {
        return fView;
    }

    public DrawingEditor editor() {
        return view().editor();
    }

    public void activate() {}
    public void deactivate() {}
    public void mouseDown(MouseEvent e, int x, int y) {}
    public void mouseDrag(MouseEvent e, int x, int y) {}
    public void mouseUp(MouseEvent e, int x, int y) {}
    public void mouseMove(MouseEvent e, int x, int y) {}
    public void keyDown(KeyEvent e, int key) {}
}
