/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.awt.Point;

/**
 * Drags one end of a connection: the end is disconnected on grab, follows the mouse, and is
 * connected on release to the figure under it, or back to where it was.
 */
public abstract class ChangeConnectionHandle extends AbstractHandle {
    protected ConnectionFigure fConnection;
    /** The connectable figure under the mouse, or null. */
    protected Figure fTarget;
    protected Connector fOriginalTarget;

    public ChangeConnectionHandle(Figure owner) {
        super(owner);
        fConnection = (ConnectionFigure) owner;
    }

    /** The connector of the end this handle changes. */
    protected abstract Connector target();
    protected abstract void disconnect();
    protected abstract void connect(Connector c);
    /** Moves the end this handle changes. */
    protected abstract void setPoint(int x, int y);

    public void invokeStart(int x, int y, DrawingView view) {
        fOriginalTarget = target();
        fTarget = null;
        disconnect();
    }

    public void invokeStep(int x, int y, int anchorX, int anchorY, DrawingView view) {
        Figure f = findConnectableFigure(x, y, view.drawing());
        if (f != fTarget) {
            if (fTarget != null)
                fTarget.connectorVisibility(false);
            fTarget = f;
            if (fTarget != null)
                fTarget.connectorVisibility(true);
        }
        setPoint(x, y);
        view.checkDamage();
    }

    public void invokeEnd(int x, int y, int anchorX, int anchorY, DrawingView view) {
        Connector c = null;
        if (fTarget != null) {
            fTarget.connectorVisibility(false);
            c = fTarget.connectorAt(x, y);
        }
        if (c == null)
            c = fOriginalTarget;
        connect(c);
        fConnection.updateConnection();
        view.checkDamage();
    }

    /** The innermost connectable figure at the point, topmost first, other than the connection. */
    private Figure findConnectableFigure(int x, int y, Drawing drawing) {
        FigureEnumeration k = drawing.figuresReverse();
        while (k.hasMoreElements()) {
            Figure f = k.nextFigure().findFigureInside(x, y);
            if (f != null && f != fConnection && f.canConnect())
                return f;
        }
        return null;
    }
}
