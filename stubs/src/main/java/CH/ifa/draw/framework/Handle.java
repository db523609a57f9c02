/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.awt.Graphics;
import java.awt.Point;

/** A small box on a selected figure that changes it when dragged. */
public interface Handle {
    Point locate();
    boolean containsPoint(int x, int y);
    void draw(Graphics g);
    void invokeStart(int x, int y, DrawingView view);
    void invokeStep(int x, int y, int anchorX, int anchorY, DrawingView view);
    void invokeEnd(int x, int y, int anchorX, int anchorY, DrawingView view);
}
