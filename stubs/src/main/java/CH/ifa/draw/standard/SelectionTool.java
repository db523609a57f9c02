/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.framework.Tool;

import java.awt.event.MouseEvent;

/**
 * Selects and changes figures: a press on a handle drags the handle, a press on a figure
 * drags the selection, a press on empty space selects with a rubber band.
 */
public abstract class SelectionTool extends AbstractTool {
    private Tool fChild;

    public SelectionTool(DrawingView view) {
        super(view);
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        Handle handle = view().findHandle(x, y);
        Figure figure;
        if (handle != null) {
            fChild = createHandleTracker(view(), handle);
        } else if ((figure = view().drawing().findFigure(x, y)) != null) {
            fChild = createDragTracker(view(), figure);
        } else {
            if (!e.isShiftDown())
                view().clearSelection();
            fChild = createAreaTracker(view());
        }
        fChild.mouseDown(e, x, y);
    }

    public void mouseDrag(MouseEvent e, int x, int y) {
        if (fChild != null)
            fChild.mouseDrag(e, x, y);
    }

    public void mouseUp(MouseEvent e, int x, int y) {
        if (fChild != null)
            fChild.mouseUp(e, x, y);
        fChild = null;
    }

    protected Tool createHandleTracker(DrawingView view, Handle handle) {
        return new HandleTracker(view, handle);
    }

    protected abstract Tool createDragTracker(DrawingView view, Figure f);

    protected abstract Tool createAreaTracker(DrawingView view);
}
