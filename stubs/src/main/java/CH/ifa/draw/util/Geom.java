/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.util;

import java.awt.Point;
import java.awt.Rectangle;

/** Geometry helpers. */
public class Geom {
    /** The centre of a rectangle. */
    public static Point center(Rectangle r) {
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }
}
