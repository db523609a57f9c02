/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.awt.Point;

/** Finds a point on a figure. */
public interface Locator {
    Point locate(Figure owner);
}
