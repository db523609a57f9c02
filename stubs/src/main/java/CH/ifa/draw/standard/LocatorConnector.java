/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;

import java.awt.Point;
import java.awt.Rectangle;

/** Connects at the point a locator finds on the owner. */
public class LocatorConnector implements Connector {
    protected Figure fOwner;
    protected Locator fLocator;

    public LocatorConnector(Figure owner, Locator l) {
        fOwner = owner;
        fLocator = l;
    }

    public Figure owner() {
        return fOwner;
    }

    public Point findStart(ConnectionFigure connection) {
        return fLocator.locate(fOwner);
    }

    public Point findEnd(ConnectionFigure connection) {
        return fLocator.locate(fOwner);
    }

    /** An 8x8 box centred on the located point. */
    public Rectangle displayBox() {
        Point p = fLocator.locate(fOwner);
        return new Rectangle(p.x - 4, p.y - 4, 8, 8);
    }
}
