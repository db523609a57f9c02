/*
 * Adds an angle to each figure and undoes it by adding the negated angle, so turns add up rather
 * than setting a fixed angle. A figure at 0.3 turned by 0.1 reaches 0.4 and goes back to 0.3 on
 * undo.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.figure.AbstractShape;

/**
 * Rotate commands used when "nudging" selected figures using the keyboard.
 */
public class RotateShapeCommand extends UndoableCommand
{
    private double[] mAngles;

    public RotateShapeCommand(Figure[] shapes, double angle) {
        super("Rotate", shapes);
        // Every figure gets the same angle. Keeping one angle per figure lets execute() and
        // unexecute() handle both constructors the same way.
        mAngles = new double[mShapes.length];
        for (int i = 0; i < mShapes.length; i++) {
            mAngles[i] = angle;
        }
    }

    public RotateShapeCommand(Figure shape, double angle) {
        super("Rotate", shape);
        mAngles = new double[1];
        mAngles[0] = angle;
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute() {
        for (int i = 0; i < mShapes.length; i++) {
            AbstractShape.addAngle(mShapes[i], mAngles[i]);
        }
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute() {
        for (int i = 0; i < mShapes.length; i++) {
            AbstractShape.addAngle(mShapes[i], -mAngles[i]);
        }
    }
}
