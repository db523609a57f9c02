/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.application;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;

/** The editor window: it holds the view and the current tool. Subclasses build the content. */
public class DrawApplication extends javax.swing.JFrame implements DrawingEditor {
    protected DrawingView fView;
    protected Tool fTool;
    protected Tool fDefaultTool;

    public DrawApplication(String title) {
        super(title);
    }

    public DrawingView view() {
        return fView;
    }

    protected void setView(DrawingView v) {
        fView = v;
    }

    public Tool tool() {
        return fTool;
    }

    /** Deactivates the old tool and activates the new one. */
    public void setTool(Tool t) {
        if (fTool != null)
            fTool.deactivate();
        fTool = t;
        if (fTool != null)
            fTool.activate();
    }

    public void setDefaultTool(Tool t) {
        fDefaultTool = t;
    }

    /** Goes back to the default tool. */
    public void toolDone() {
        if (fDefaultTool != null)
            setTool(fDefaultTool);
    }
}
