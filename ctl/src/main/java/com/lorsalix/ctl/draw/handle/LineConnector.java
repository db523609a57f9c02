package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.figure.LineShape;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A connector at one end of a line. Its box is 0 by 0 at the end point, so a new bond started
 * on it begins exactly at that end.
 */
public class LineConnector implements Connector {
    private LineShape mLine;
    private boolean mIsStart;

    public LineConnector(LineShape line, boolean isStart) {
        mLine = line;
        mIsStart = isStart;
    }

    /** Adds the connectors of the line's start and end. */
    public static void addLineConnectors(LineShape line, Vector connectors) {
        connectors.addElement(new LineConnector(line, true));
        connectors.addElement(new LineConnector(line, false));
    }

    private Point point() {
        return mIsStart ? mLine.startPoint() : mLine.endPoint();
    }

    public Figure owner() {
        return mLine;
    }

    public Rectangle displayBox() {
        return new Rectangle(point());
    }

    public Point findStart(ConnectionFigure connection) {
        return point();
    }

    public Point findEnd(ConnectionFigure connection) {
        return point();
    }
}
