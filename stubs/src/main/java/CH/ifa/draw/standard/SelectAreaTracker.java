/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** Selects the figures that lie inside a rubber band dragged open on the view. */
public class SelectAreaTracker extends AbstractTool {
    private Point fOrigin;
    private Rectangle fBand;

    public SelectAreaTracker(DrawingView view) {
        super(view);
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        fOrigin = new Point(x, y);
        rubberBand(x, y);
    }

    public void mouseDrag(MouseEvent e, int x, int y) {
        rubberBand(x, y);
    }

    /** Adds the figures inside the band to the selection (shift keeps the old selection). */
    public void mouseUp(MouseEvent e, int x, int y) {
        rubberBand(x, y);
        if (!e.isShiftDown())
            view().clearSelection();
        FigureEnumeration k = view().drawing().figures();
        while (k.hasMoreElements()) {
            Figure f = k.nextFigure();
            if (fBand.contains(f.displayBox()))
                view().addToSelection(f);
        }
        ((StandardDrawingView) view()).setRubberBand(null);
    }

    private void rubberBand(int x, int y) {
        fBand = new Rectangle(fOrigin);
        fBand.add(x, y);
        ((StandardDrawingView) view()).setRubberBand(fBand);
    }
}
