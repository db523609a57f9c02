/*
 * Moves figures by per-figure offsets and back again. Each constructor turns start and finish
 * points, or one shared offset, into dx and dy arrays indexed like mShapes. execute() applies the
 * offsets and unexecute() applies their negatives.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.Debug;

import java.awt.Point;

public class MoveCommand extends UndoableCommand {
    private int[] mDx;
    private int[] mDy;

    public MoveCommand(Figure[] shapes, Point[] start, Point[] finish)
    {
        super("Move Many", shapes);
        int minLen = shapes.length;
        // When the arrays differ in length, only the shortest length is used, and shapes beyond it
        // get no offset. Three shapes with two points each give minLen 2 and a logged count of 1.
        if (minLen != start.length || minLen != finish.length) {
            minLen = Math.min(start.length, minLen);
            minLen = Math.min(finish.length, minLen);
            Debug.println("unequal number of objects in MoveCommand; num shapes will not be moved: "+(shapes.length - minLen));
        }

        mDx = new int[minLen];
        mDy = new int[minLen];

        for (int i = 0; i < minLen; i++) {
            // Each offset is finish minus start: a move from (10,10) to (14,7) gives dx 4 and dy
            // -3.
            mDx[i] = finish[i].x - start[i].x;
            mDy[i] = finish[i].y - start[i].y;
        }
    }

    public MoveCommand(Figure[] shapes, int dx, int dy)
    {
        super("Move Many", shapes);
        mDx = new int[mShapes.length];
        mDy = new int[mShapes.length];
        for (int i = 0; i < mShapes.length; i++) {
            mDx[i] = dx;
            mDy[i] = dy;
        }
    }

    public MoveCommand(Figure shape, int dx, int dy)
    {
        super("Move Many", shape);
        mDx = new int[mShapes.length];
        mDy = new int[mShapes.length];
        for (int i = 0; i < mShapes.length; i++) {
            mDx[i] = dx;
            mDy[i] = dy;
        }
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute() {
        // The loop runs over the offset arrays rather than mShapes, so shapes beyond minLen are
        // left where they are.
        for (int i = 0; i < mDx.length; i++) {
            mShapes[i].moveBy(mDx[i], mDy[i]);
        }
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute() {
        for (int i = 0; i < mDx.length; i++) {
            mShapes[i].moveBy(-mDx[i], -mDy[i]);
        }
    }
}
