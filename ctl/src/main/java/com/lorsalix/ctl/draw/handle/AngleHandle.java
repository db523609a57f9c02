package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.RelativeLocator;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.ChangeShapeAttributeCommand;
import com.lorsalix.ctl.draw.figure.AbstractShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The round angle handle that can be used to give an object a slant
 */
public class AngleHandle extends AbstractAngleHandle {

    private transient Point fOrigin = null;
    private transient Point fCurrent = null;
    private transient double fOriginalAngle;
    private transient DrawingView mView = null;

    public AngleHandle(Figure owner) {
        super(owner, RelativeLocator.northEast());
        // Placeholder until invokeStart sets it from the mouse position.
        fCurrent = new Point(owner.displayBox().getLocation());
    }

    /**
     * remembers where the mouse-drag started
     */
    public void invokeStart(int x, int y, Drawing drawing) {
        fOrigin = new Point(x, y);
        fCurrent = new Point(x, y);
        // Saved so each drag step sets the angle relative to the start instead of accumulating.
        fOriginalAngle = AbstractShape.getAngle(owner());
    }

    /**
     * Called when the mouse is dragged. The origin is the
     * first point clicked. This uses dx, dy to mean the total
     * displacement from the start of the grab.
     */
    public void invokeStep(int dx, int dy, Drawing drawing) {
        // dx and dy are totals since the grab, so they are added to the origin, not to fCurrent.
        fCurrent = new Point(fOrigin.x+dx, fOrigin.y+dy);
        AbstractShape.setAngle(owner(), fOriginalAngle, fOrigin, fCurrent);
    }


    public void invokeStep(int x, int y, int anchorX, int anchorY, DrawingView view) {
        super.invokeStep(x, y, anchorX, anchorY, view);
        view.checkDamage();
        // invokeEnd builds an undoable command only if a view was seen here. Without one, the
        // angle stays changed with no undo entry.
        mView = view; // remember a non-null view if we saw one.
    }

    /**
     * Once the drag is complete, create an undoable command to perform
     * the angle-shift.
     */
    public void invokeEnd(int dx, int dy, Drawing drawing) {
        fOrigin = null;
        fCurrent = null;
        double currentAngle = AbstractShape.getAngle(owner());
        // An unchanged angle creates no command.
        if (fOriginalAngle != currentAngle) {
            if (mView != null) {
                ChangeShapeAttributeCommand cmd = new ChangeShapeAttributeCommand(
                        owner(), AbstractShape.ANGLE_ATTR_NAME, new Double(fOriginalAngle),  new Double(currentAngle));
                // Rolls back to the original angle so that executing through the editor reapplies
                // the new angle as a single undoable step.
                cmd.unexecute();
                ((ChemDraw) mView.editor()).execute(cmd);
            }
        }
    }

    public void doDraw(Graphics g) {
        Rectangle r = displayBox();

        Point origin = r.getLocation();
        g.setColor(Color.yellow);
        // Yellow disk with a black outline.
        g.fillOval(origin.x, origin.y, r.width, r.height);
        g.setColor(Color.black);
        g.drawOval(origin.x, origin.y, r.width, r.height);
    }

}
