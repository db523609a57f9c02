/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** Creates a clone of a prototype on mouse down and sizes it by dragging from the press point. */
public class CreationTool extends AbstractTool {
    private Figure fPrototype;
    private Figure fCreatedFigure;
    /** What the view holds for the created figure (the drawing may wrap it). */
    private Figure fAddedFigure;
    private Point fAnchorPoint;

    public CreationTool(DrawingView view, Figure prototype) {
        super(view);
        fPrototype = prototype;
    }

    protected Figure createFigure() {
        return (Figure) fPrototype.clone();
    }

    /** The figure made by the last mouse down. */
    public Figure createdFigure() {
        return fCreatedFigure;
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        fCreatedFigure = createFigure();
        fAddedFigure = view().add(fCreatedFigure);
        fAnchorPoint = new Point(x, y);
        fCreatedFigure.displayBox(fAnchorPoint, fAnchorPoint);
    }

    public void mouseDrag(MouseEvent e, int x, int y) {
        fCreatedFigure.displayBox(fAnchorPoint, new Point(x, y));
    }

    /** An empty figure is removed again; then the editor is told the tool is done. */
    public void mouseUp(MouseEvent e, int x, int y) {
        if (fCreatedFigure.isEmpty())
            view().remove(fAddedFigure);
        editor().toolDone();
    }
}
