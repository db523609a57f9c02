/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.contrib;

import CH.ifa.draw.figures.AttributeFigure;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/** A figure whose shape is a polygon. */
public class PolygonFigure extends AttributeFigure {
    protected Polygon fPoly = new Polygon();

    public PolygonFigure() {}

    public PolygonFigure(int x, int y) {
        fPoly.addPoint(x, y);
    }

    public PolygonFigure(Polygon p) {
        fPoly = new Polygon(p.xpoints, p.ypoints, p.npoints);
    }

    public int pointCount() {
        return fPoly.npoints;
    }

    /** A copy of the polygon. */
    public Polygon getPolygon() {
        return new Polygon(fPoly.xpoints, fPoly.ypoints, fPoly.npoints);
    }

    public Point pointAt(int i) {
        return new Point(fPoly.xpoints[i], fPoly.ypoints[i]);
    }

    public Rectangle displayBox() {
        return fPoly.getBounds();
    }

    /** Scales and moves the polygon into the box spanned by origin and corner. */
    public void basicDisplayBox(Point origin, Point corner) {
        Rectangle r = fPoly.getBounds();
        Rectangle n = new Rectangle(origin);
        n.add(corner);
        Polygon p = new Polygon();
        for (int i = 0; i < fPoly.npoints; i++) {
            double fx = r.width == 0 ? 0 : (fPoly.xpoints[i] - r.x) / (double) r.width;
            double fy = r.height == 0 ? 0 : (fPoly.ypoints[i] - r.y) / (double) r.height;
            p.addPoint(n.x + (int) Math.round(fx * n.width), n.y + (int) Math.round(fy * n.height));
        }
        fPoly = p;
    }

    protected void basicMoveBy(int dx, int dy) {
        fPoly.translate(dx, dy);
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
