/*
 * Binds the inherited connection-changing handle to the start side of a connection: each hook
 * reads, disconnects, connects, moves or locates the connection's start point, and getNullTarget
 * returns the connector given at construction.
 */
package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;

import java.awt.Point;

public class ConnectionStartHandle extends CChangeConnectionHandle {
    private Connector fNullTarget;

    public ConnectionStartHandle(ConnectionFigure owner, Connector nullTarget) {
        super(owner);
        // fTarget starts as a NullTarget on the owner rather than null.
        fTarget = new NullTarget(owner, true);
        fNullTarget = nullTarget;
    }
    protected Connector target() {
        return fConnection.start();
    }
    protected void disconnect() {
        fConnection.disconnectStart();
    }
    protected void connect(Connector c) {
        fConnection.connectStart(c);
    }
    protected void setPoint(int x, int y) {
        fConnection.startPoint(x, y);
    }
    public Point locate() {
        return fConnection.startPoint();
    }

    protected Connector getNullTarget() {
        return fNullTarget;
    }

}
