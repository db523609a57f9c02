package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.RelativeLocator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class BoundsHandle extends AbstractAngleHandle {

    public BoundsHandle(Figure owner) {
        // The locator does not affect this handle's box, since displayBox is overridden.
        super(owner, RelativeLocator.northEast());
    }

    /**
     * make this handle span the extremes of the owner
     */
    public Rectangle displayBox() {
        Rectangle r = owner().displayBox();
        // Two pixels outside each side so the outline does not overlap the figure.
        r.grow(2, 2);
        return r;
    }

    public void doDraw(Graphics g) {
        Rectangle r = displayBox();
        g.setColor(Color.blue);
        g.drawRect(r.x, r.y, r.width, r.height);
    }

    /**
     * Never hit, so clicks inside the bounds reach the owner
     * instead of this handle.
     */
    public boolean containsPoint(int x, int y) {
        return false;
    }
}
