/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;

import java.awt.Point;
import java.awt.Rectangle;

/** A point at fractions (relX, relY) of the owner's display box. */
public class RelativeLocator extends AbstractLocator {
    private double fRelativeX;
    private double fRelativeY;

    public RelativeLocator(double relativeX, double relativeY) {
        fRelativeX = relativeX;
        fRelativeY = relativeY;
    }

    public Point locate(Figure owner) {
        Rectangle r = owner.displayBox();
        return new Point((int) (r.x + r.width * fRelativeX), (int) (r.y + r.height * fRelativeY));
    }

    /** The top-right corner. */
    public static Locator northEast() {
        return new RelativeLocator(1, 0);
    }

    /** The bottom-right corner. */
    public static Locator southEast() {
        return new RelativeLocator(1, 1);
    }
}
