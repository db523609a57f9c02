/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/** A graphical figure of a drawing. */
public interface Figure {
    /** Moves the figure: willChange, basicMoveBy, changed. */
    void moveBy(int dx, int dy);
    /** Sets the bounds from two corners (origin is the anchor, corner may lie above or left of it). */
    void displayBox(Point origin, Point corner);
    void displayBox(Rectangle r);
    /** The bounds, as a fresh copy. */
    Rectangle displayBox();
    void draw(Graphics g);
    /** The handles (a Vector of Handle). */
    Vector handles();
    Point center();
    boolean containsPoint(int x, int y);
    /** True for this figure or a figure it contains. */
    boolean includes(Figure figure);
    /** The innermost figure at the point (this, a part, or what a decorator holds), or null. */
    Figure findFigureInside(int x, int y);
    /** This figure, or its parts. */
    FigureEnumeration decompose();
    boolean isEmpty();
    boolean canConnect();
    Connector connectorAt(int x, int y);
    void connectorVisibility(boolean isVisible);
    void addFigureChangeListener(FigureChangeListener l);
    void removeFigureChangeListener(FigureChangeListener l);
    void invalidate();
    void willChange();
    void changed();
    Object clone();
    void setAttribute(String name, Object value);
    /** The value, or null when it was never set. */
    Object getAttribute(String name);
}
