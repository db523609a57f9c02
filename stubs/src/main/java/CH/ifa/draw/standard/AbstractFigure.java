/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.util.Geom;
import CH.ifa.draw.util.StorableInput;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

/**
 * The base of figures: attributes, change listeners, and moveBy/displayBox going through the
 * overridable basicMoveBy/basicDisplayBox with change notification around them.
 */
public abstract class AbstractFigure implements Figure, Cloneable {
    private HashMap fAttributes = new HashMap();
    private Vector fListeners = new Vector();

    public void setAttribute(String name, Object value) {
        fAttributes.put(name, value);
    }

    public Object getAttribute(String name) {
        return fAttributes.get(name);
    }

    public void moveBy(int dx, int dy) {
        willChange();
        basicMoveBy(dx, dy);
        changed();
    }

    protected abstract void basicMoveBy(int dx, int dy);

    public void displayBox(Rectangle r) {
        displayBox(new Point(r.x, r.y), new Point(r.x + r.width, r.y + r.height));
    }

    public void displayBox(Point origin, Point corner) {
        willChange();
        basicDisplayBox(origin, corner);
        changed();
    }

    /** Sets the bounds; origin is the anchor, corner may lie above or left of it. */
    public abstract void basicDisplayBox(Point origin, Point corner);

    public abstract Rectangle displayBox();

    public abstract void draw(Graphics g);

    public Vector handles() {
        return new Vector();
    }

    public Point center() {
        return Geom.center(displayBox());
    }

    public boolean containsPoint(int x, int y) {
        return displayBox().contains(x, y);
    }

    public boolean includes(Figure figure) {
        return figure == this;
    }

    public Figure findFigureInside(int x, int y) {
        return containsPoint(x, y) ? this : null;
    }

    public FigureEnumeration decompose() {
        Vector v = new Vector();
        v.addElement(this);
        return new FigureEnumerator(v);
    }

    /** True when the figure is too small to keep. */
    public boolean isEmpty() {
        Rectangle r = displayBox();
        return r.width < 3 && r.height < 3;
    }

    public boolean canConnect() {
        return true;
    }

    public Connector connectorAt(int x, int y) {
        return new ChopBoxConnector(this);
    }

    public void connectorVisibility(boolean isVisible) {}

    public void addFigureChangeListener(FigureChangeListener l) {
        fListeners.addElement(l);
    }

    public void removeFigureChangeListener(FigureChangeListener l) {
        fListeners.removeElement(l);
    }

    public void invalidate() {
        FigureChangeEvent e = new FigureChangeEvent(this);
        for (Object l : (Vector) fListeners.clone())
            ((FigureChangeListener) l).figureInvalidated(e);
    }

    public void willChange() {
        invalidate();
    }

    /** Tells the listeners that the figure has changed, so attached connections follow it. */
    public void changed() {
        invalidate();
        FigureChangeEvent e = new FigureChangeEvent(this);
        for (Object l : (Vector) fListeners.clone())
            ((FigureChangeListener) l).figureChanged(e);
    }

    /** A copy with its own attributes and no listeners. */
    public Object clone() {
        try {
            AbstractFigure f = (AbstractFigure) super.clone();
            f.fListeners = new Vector();
            f.fAttributes = new HashMap(fAttributes);
            return f;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public void read(StorableInput dr) throws IOException {}
}
