/*
 * Moves each figure to a given index in the drawing's z-order and back again. execute() uses the
 * new indices and unexecute() uses the old ones; both arrays are indexed like mShapes.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.CDrawing;

public class MoveShapeLayerCommand extends UndoableCommand
{
    private CDrawing mDrawing;
    private int[] mOldLayerIndex;
    private int[] mNewLayerIndex;

    public MoveShapeLayerCommand(CDrawing drawing, Figure[] shapes,
            int[] oldLayer, int[] newLayer)
    {
        super("Layer", shapes);
        mDrawing = drawing;
        mOldLayerIndex = oldLayer;
        mNewLayerIndex = newLayer;
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute()
    {
        // Both index arrays must be at least as long as mShapes, because the loop reads them at
        // every shape index.
        for (int i = 0; i < mShapes.length; i++) {
            mDrawing.changeZOrder(mShapes[i], mNewLayerIndex[i]);
        }
    }

    /*
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute()
    {
        for (int i = 0; i < mShapes.length; i++) {
            mDrawing.changeZOrder(mShapes[i], mOldLayerIndex[i]);
        }
    }
}
