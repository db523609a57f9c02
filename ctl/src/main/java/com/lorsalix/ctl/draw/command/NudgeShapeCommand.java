/*
 * Shifts each stored figure by one shared offset and undoes this by shifting it by the negated
 * offset, so a nudge of (0,-1) is undone by (0,1).
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.Figure;

/**
 * Move commands used when "nudging" selected figures from the keyboard.
 */
public class NudgeShapeCommand extends UndoableCommand
{
    private int mDx;
    private int mDy;
    
    public NudgeShapeCommand(Figure[] shapes, int dx, int dy) {
        super("Nudge Shape", shapes);
        mDx = dx;
        mDy = dy;
    }
    
    public NudgeShapeCommand(Figure figure, int dx, int dy) {
        super("Nudge Shape", figure);
        mDx = dx;
        mDy = dy;
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute() {
        // Every figure in mShapes moves by the same amount.
        for (int i = 0; i < mShapes.length; i++) {
           mShapes[i].moveBy(mDx, mDy); 
        }
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute() {
        for (int i = 0; i < mShapes.length; i++) {
           mShapes[i].moveBy(-mDx, -mDy); 
        }
    }
}
