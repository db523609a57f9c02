/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Vector;

/** A figure made of figures, kept in z-order (index 0 drawn lowest). */
public abstract class CompositeFigure extends AbstractFigure {
    protected Vector fFigures = new Vector();

    /** Puts the figure on top and returns it as given. */
    public Figure add(Figure figure) {
        fFigures.addElement(figure);
        return figure;
    }

    /** Removes the figure; returns it, or null when it is not here. */
    public Figure remove(Figure figure) {
        return fFigures.removeElement(figure) ? figure : null;
    }

    public void addAll(Vector figures) {
        for (Object f : figures)
            add((Figure) f);
    }

    public void removeAll(Vector figures) {
        for (Object f : figures)
            remove((Figure) f);
    }

    public void removeAll() {
        fFigures.removeAllElements();
    }

    /** Puts g, as given, in f's place. */
    public void replace(Figure f, Figure g) {
        int i = fFigures.indexOf(f);
        if (i >= 0)
            fFigures.setElementAt(g, i);
    }

    public int figureCount() {
        return fFigures.size();
    }

    public FigureEnumeration figures() {
        return new FigureEnumerator(fFigures);
    }

    /** The figures, topmost first. */
    public FigureEnumeration figuresReverse() {
        Vector v = (Vector) fFigures.clone();
        Collections.reverse(v);
        return new FigureEnumerator(v);
    }

    public Figure findFigure(int x, int y) {
        FigureEnumeration k = figuresReverse();
        while (k.hasMoreElements()) {
            Figure f = k.nextFigure();
            if (f.containsPoint(x, y))
                return f;
        }
        return null;
    }

    public Figure findFigureInside(int x, int y) {
        FigureEnumeration k = figuresReverse();
        while (k.hasMoreElements()) {
            Figure f = k.nextFigure().findFigureInside(x, y);
            if (f != null)
                return f;
        }
        return null;
    }

    public FigureEnumeration decompose() {
        return figures();
    }

    public boolean includes(Figure figure) {
        if (figure == this)
            return true;
        FigureEnumeration k = figures();
        while (k.hasMoreElements())
            if (k.nextFigure().includes(figure))
                return true;
        return false;
    }

    public void draw(Graphics g) {
        FigureEnumeration k = figures();
        while (k.hasMoreElements())
            k.nextFigure().draw(g);
    }

    protected void basicMoveBy(int dx, int dy) {
        FigureEnumeration k = figures();
        while (k.hasMoreElements())
            k.nextFigure().moveBy(dx, dy);
    }

    /** The union of the members' boxes. */
    public Rectangle displayBox() {
        FigureEnumeration k = figures();
        if (!k.hasMoreElements())
            return new Rectangle();
        Rectangle r = k.nextFigure().displayBox();
        while (k.hasMoreElements())
            r.add(k.nextFigure().displayBox());
        return r;
    }

    public void basicDisplayBox(Point origin, Point corner) {}

    /** A copy whose members are clones, in the same order. */
    public Object clone() {
        CompositeFigure c = (CompositeFigure) super.clone();
        c.fFigures = new Vector();
        for (Object f : fFigures)
            c.fFigures.addElement(((Figure) f).clone());
        return c;
    }
}
