/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.awt.event.MouseEvent;

/** Selects the pressed figure and moves the selection as the mouse is dragged. */
public class DragTracker extends AbstractTool {
    protected Figure fAnchorFigure;
    protected int fLastX, fLastY;

    public DragTracker(DrawingView view, Figure anchor) {
        super(view);
        fAnchorFigure = anchor;
    }

    /** Shift toggles the figure's selection; otherwise it becomes the selection unless already in it. */
    public void mouseDown(MouseEvent e, int x, int y) {
        if (e.isShiftDown()) {
            view().toggleSelection(fAnchorFigure);
        } else if (!view().selection().contains(fAnchorFigure)) {
            view().clearSelection();
            view().addToSelection(fAnchorFigure);
        }
        fLastX = x;
        fLastY = y;
    }

    /** Moves the selected figures by the distance since the last event. */
    public void mouseDrag(MouseEvent e, int x, int y) {
        FigureEnumeration k = view().selectionElements();
        while (k.hasMoreElements())
            k.nextFigure().moveBy(x - fLastX, y - fLastY);
        fLastX = x;
        fLastY = y;
        view().checkDamage();
    }
}
