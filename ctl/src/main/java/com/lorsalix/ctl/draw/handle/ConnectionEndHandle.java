/*
 * Binds the inherited connection-changing handle to the end side of a connection: each hook reads,
 * disconnects, connects, moves or locates the connection's end point, and getNullTarget returns
 * the connector given at construction.
 */
package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;

import java.awt.Point;

public class ConnectionEndHandle extends CChangeConnectionHandle {

    private Connector fNullTarget;
    
    public ConnectionEndHandle(ConnectionFigure owner, Connector nullTarget) {
        super(owner);
        // fTarget starts as a NullTarget on the owner rather than null.
        fTarget = new NullTarget(owner, true);
        fNullTarget = nullTarget;
    }
    protected Connector target() {
        return fConnection.end();
    }
    protected void disconnect() {
        fConnection.disconnectEnd();
    }
    protected void connect(Connector c) {
        fConnection.connectEnd(c);
    }
    protected void setPoint(int x, int y) {
        fConnection.endPoint(x,y);
    }
    public Point locate() {
        return fConnection.endPoint();
    }
    
    protected Connector getNullTarget() {
        return fNullTarget;
    }

}
