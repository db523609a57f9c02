/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.Geom;

import java.awt.Point;
import java.awt.Rectangle;

/** Connects where the line from the owner's centre towards the other end leaves the owner's box. */
public class ChopBoxConnector implements Connector {
    protected Figure fOwner;

    public ChopBoxConnector(Figure owner) {
        fOwner = owner;
    }

    public Figure owner() {
        return fOwner;
    }

    public Rectangle displayBox() {
        return fOwner.displayBox();
    }

    public Point findStart(ConnectionFigure connection) {
        Connector other = connection.end();
        return chop(other != null ? Geom.center(other.owner().displayBox()) : connection.endPoint());
    }

    public Point findEnd(ConnectionFigure connection) {
        Connector other = connection.start();
        return chop(other != null ? Geom.center(other.owner().displayBox()) : connection.startPoint());
    }

    /** The point where the line from the box's centre towards p crosses the box. */
    protected Point chop(Point p) {
        Rectangle r = fOwner.displayBox();
        double cx = r.x + r.width / 2.0, cy = r.y + r.height / 2.0;
        double dx = p.x - cx, dy = p.y - cy;
        if (dx == 0 && dy == 0)
            return new Point((int) cx, (int) cy);
        double t = Math.min(dx == 0 ? Double.MAX_VALUE : r.width / 2.0 / Math.abs(dx),
                            dy == 0 ? Double.MAX_VALUE : r.height / 2.0 / Math.abs(dy));
        return new Point((int) Math.round(cx + dx * t), (int) Math.round(cy + dy * t));
    }
}
