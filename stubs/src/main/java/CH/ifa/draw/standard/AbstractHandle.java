/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Handle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A 7x7 handle box centred on locate(). The view forms of the invoke hooks call the drawing
 * forms, whose dx, dy are the totals since the grab.
 */
public abstract class AbstractHandle implements Handle {
    private Figure fOwner;

    public AbstractHandle(Figure owner) {
        fOwner = owner;
    }

    public Figure owner() {
        return fOwner;
    }

    public abstract Point locate();

    public Rectangle displayBox() {
        Point p = locate();
        return new Rectangle(p.x - 3, p.y - 3, 7, 7);
    }

    public boolean containsPoint(int x, int y) {
        return displayBox().contains(x, y);
    }

    public void draw(Graphics g) {
        Rectangle r = displayBox();
        g.setColor(Color.white);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(Color.black);
        g.drawRect(r.x, r.y, r.width, r.height);
    }

    public void invokeStart(int x, int y, Drawing drawing) {}
    public void invokeStep(int dx, int dy, Drawing drawing) {}
    public void invokeEnd(int dx, int dy, Drawing drawing) {}

    public void invokeStart(int x, int y, DrawingView view) {
        invokeStart(x, y, view.drawing());
    }

    public void invokeStep(int x, int y, int anchorX, int anchorY, DrawingView view) {
        invokeStep(x - anchorX, y - anchorY, view.drawing());
    }

    public void invokeEnd(int x, int y, int anchorX, int anchorY, DrawingView view) {
        invokeEnd(x - anchorX, y - anchorY, view.drawing());
    }
}
