/*
 * Creates a NudgeShapeCommand that shifts the view's current selection by the fixed dx and dy
 * given to the constructor.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.CView;

public class NudgeCommandFactory extends CommandFactory
{
    private int mDx;
    private int mDy;

    public NudgeCommandFactory(String name, int dx, int dy) {
        super(name);
        mDx = dx;
        mDy = dy;
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.CommandFactory#create(CH.ifa.draw.framework.DrawingView)
     */
    public UndoableCommand create(DrawingView view)
    {
        // The view must be a CView. The selection is copied when the command is created, not when
        // it runs.
        Figure[] selectArray = ((CView)view).selectionArray();
        return new NudgeShapeCommand(selectArray, mDx, mDy);
    }
}
