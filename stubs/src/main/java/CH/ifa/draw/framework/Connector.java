/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.awt.Point;
import java.awt.Rectangle;

/** A place on a figure where a connection attaches. */
public interface Connector {
    Figure owner();
    /** A small box at the connection point. */
    Rectangle displayBox();
    Point findStart(ConnectionFigure connection);
    Point findEnd(ConnectionFigure connection);
}
