package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.standard.LocatorHandle;

import com.lorsalix.ctl.draw.figure.AbstractShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A handle placed by a locator that turns with its owner: on an angled figure the located point
 * is taken on the unrotated model box and rotated with the figure about its center.
 */
public abstract class AbstractAngleHandle extends LocatorHandle {

    public AbstractAngleHandle(Figure owner, Locator locator) {
        super(owner, locator);
    }

    public Point locate() {
        Point p = super.locate();
        Figure owner = owner();
        if (AbstractShape.isAngled(owner)) {
            // the same relative place on the model box, e.g. its north-east corner
            Rectangle box = owner.displayBox();
            Rectangle model = AbstractShape.modelBox(owner);
            p = new Point(model.x + (p.x - box.x) * model.width / Math.max(1, box.width),
                          model.y + (p.y - box.y) * model.height / Math.max(1, box.height));
            p = AbstractShape.rotate(owner, p, AbstractShape.center(owner));
        }
        return p;
    }

    public void draw(Graphics g) {
        doDraw(g);
    }

    /** Paints the handle. */
    public abstract void doDraw(Graphics g);
}
