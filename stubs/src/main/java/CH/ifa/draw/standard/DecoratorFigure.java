/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.FigureEnumeration;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/** Wraps a figure and passes every figure call on to it. */
public abstract class DecoratorFigure extends AbstractFigure {
    protected Figure fComponent;

    public DecoratorFigure(Figure figure) {
        fComponent = figure;
    }

    /**
     * In this stub decorate only stores the figure, unlike JHotDraw 5, where it also registers the
     * decorator as the component's container so that it hears the component's changes.
     */
    public void decorate(Figure figure) {
        fComponent = figure;
    }

    /** The decorated figure. */
    public Figure peelDecoration() {
        return fComponent;
    }

    public Rectangle displayBox() { return fComponent.displayBox(); }
    public void basicDisplayBox(Point origin, Point corner) { ((AbstractFigure) fComponent).basicDisplayBox(origin, corner); }
    /**
     * In this stub the move calls the component's basicMoveBy, skipping its willChange and
     * changed; JHotDraw 5 calls the component's moveBy here.
     */
    protected void basicMoveBy(int dx, int dy) { ((AbstractFigure) fComponent).basicMoveBy(dx, dy); }
    public void draw(Graphics g) { fComponent.draw(g); }
    public Vector handles() { return fComponent.handles(); }
    public Point center() { return fComponent.center(); }
    public boolean containsPoint(int x, int y) { return fComponent.containsPoint(x, y); }
    public boolean includes(Figure figure) { return figure == this || fComponent.includes(figure); }
    public Figure findFigureInside(int x, int y) { return fComponent.findFigureInside(x, y); }
    public FigureEnumeration decompose() { return fComponent.decompose(); }
    public boolean isEmpty() { return fComponent.isEmpty(); }
    public boolean canConnect() { return fComponent.canConnect(); }
    public Connector connectorAt(int x, int y) { return fComponent.connectorAt(x, y); }
    public void connectorVisibility(boolean isVisible) { fComponent.connectorVisibility(isVisible); }
    public void setAttribute(String name, Object value) { fComponent.setAttribute(name, value); }
    public Object getAttribute(String name) { return fComponent.getAttribute(name); }
    public void addFigureChangeListener(FigureChangeListener l) { fComponent.addFigureChangeListener(l); }
    public void removeFigureChangeListener(FigureChangeListener l) { fComponent.removeFigureChangeListener(l); }
    public void invalidate() { fComponent.invalidate(); }
    public void willChange() { fComponent.willChange(); }
    public void changed() { fComponent.changed(); }

    /** A copy decorating a clone of the component. */
    public Object clone() {
        DecoratorFigure d = (DecoratorFigure) super.clone();
        d.fComponent = (Figure) fComponent.clone();
        return d;
    }
}
