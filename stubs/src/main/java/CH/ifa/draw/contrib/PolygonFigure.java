/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.contrib;

import CH.ifa.draw.figures.AttributeFigure;

import java.awt.Graphics;
import java.awt.Polygon;

/** A figure whose shape is a polygon. */
public abstract class PolygonFigure extends AttributeFigure {
    protected Polygon fPoly = new Polygon();

    public int pointCount() {
        return fPoly.npoints;
    }

    /** A copy of the polygon. */
    public Polygon getPolygon() {
        return new Polygon(fPoly.xpoints, fPoly.ypoints, fPoly.npoints);
    }

    public void drawBackground(Graphics g) {
        g.fillPolygon(fPoly);
    }

    public void drawFrame(Graphics g) {
        g.drawPolygon(fPoly);
    }

    public Object clone() {
        PolygonFigure f = (PolygonFigure) super.clone();
        f.fPoly = getPolygon();
        return f;
    }
}
