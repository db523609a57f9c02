package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.standard.ChangeConnectionHandle;

/**
 * A handle at one end of a line that re-attaches the end to the connectable figure it is dropped
 * on. Dragged onto no such figure, the end is freed where it is dropped.
 */
public abstract class CChangeConnectionHandle extends ChangeConnectionHandle {

    protected CChangeConnectionHandle(ConnectionFigure owner) {
        super(owner);
    }

    /**
     * The line's null connector for this end, which keeps the end where it is.
     */
    protected abstract Connector getNullTarget();

    /**
     * A click without a drag leaves the end attached as it was.
     */
    public void invokeEnd(int x, int y, int anchorX, int anchorY, DrawingView view) {
        if (fTarget == null && (x != anchorX || y != anchorY)) {
            fOriginalTarget = getNullTarget();
        }
        super.invokeEnd(x, y, anchorX, anchorY, view);
    }
}
