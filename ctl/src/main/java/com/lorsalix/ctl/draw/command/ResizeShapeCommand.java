/*
 * Sets one target box on one or more figures and, on undo, gives each figure back its earlier box.
 * The earlier boxes come from each figure's model box when the command is built, or from a
 * rectangle the caller supplies.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.figure.AbstractShape;

import java.awt.Rectangle;

public class ResizeShapeCommand extends UndoableCommand
{
    private Rectangle[] mOldRect;
    /**
     * Shared by all figures, so with several figures execute() gives them all the same box.
     */
    private Rectangle mNewRect;

    public ResizeShapeCommand(Figure figure, Rectangle toRect) {
        super("Resize Shape", figure);
        mOldRect = new Rectangle[1];
        mOldRect[0] = AbstractShape.modelBox(figure);
        mNewRect = toRect;
    }

    /**
     * Undo restores fromRect rather than the figure's present box.
     */
    public ResizeShapeCommand(Figure figure,
            Rectangle fromRect, Rectangle toRect) {
        super("Resize Shape", figure);
        mOldRect = new Rectangle[1];
        mOldRect[0] = fromRect;
        mNewRect = toRect;
    }

    public ResizeShapeCommand(Figure[] figures, Rectangle toRect) {
        super("Resize Shape", figures);
        mOldRect = new Rectangle[figures.length];
        // The loop is bounded by mShapes but reads figures, so both arrays must be the same
        // length.
        for (int i = 0; i < mShapes.length; i++) {
            mOldRect[i] = AbstractShape.modelBox(figures[i]);
        }
        mNewRect = toRect;
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute() {
        for (int i = 0; i < mShapes.length; i++) {
            // Every figure is given the same Rectangle object.
            mShapes[i].displayBox(mNewRect);
        }
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute() {
        for (int i = 0; i < mShapes.length; i++) {
            mShapes[i].displayBox(mOldRect[i]);
        }
    }
}
