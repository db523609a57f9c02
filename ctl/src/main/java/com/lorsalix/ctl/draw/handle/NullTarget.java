package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Stands at the free end of a line: a 0 by 0 figure at the line's start or end point, which the
 * line's null connectors locate. It is never drawn and never moves by itself.
 */
public class NullTarget extends AbstractFigure {
    private ConnectionFigure mLine;
    private boolean mIsStart;

    public NullTarget(ConnectionFigure line, boolean isStart) {
        mLine = line;
        mIsStart = isStart;
    }

    public Rectangle displayBox() {
        return new Rectangle(mIsStart ? mLine.startPoint() : mLine.endPoint());
    }

    public void basicDisplayBox(Point origin, Point corner) {
    }

    protected void basicMoveBy(int dx, int dy) {
    }

    public void draw(Graphics g) {
    }
}
