/*
 * Takes figures out of a view and puts them back. execute() clears the selection, removes each
 * figure from the view and stores its undecorated form in mShapes. unexecute() adds those stored
 * figures back to the view in one call. Because execute() rewrites mShapes, undo restores the
 * undecorated figures rather than the ones first passed in.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import com.lorsalix.ctl.Debug;

import java.util.Arrays;
import java.util.Vector;

/**
 * Does not actually remove the shapes, only removes them from the view.
 */
public class RemoveShapeCommand extends UndoableCommand
{
    private DrawingView mView;

    public RemoveShapeCommand(DrawingView view, Figure[] selected) {
        super("Remove", selected);
        mView = view;
        Debug.println("number shapes in constructor: "+selected.length);
    }
    
    public RemoveShapeCommand(DrawingView view, Vector selected) {
        super("Remove", selected);
        mView = view;
    }

    public RemoveShapeCommand(DrawingView view, FigureEnumeration figEnum) {
        super("Remove", figEnum);
        mView = view;
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute() {
        mView.clearSelection();
		// Mutates mShapes: keeps the undecorated figures for unexecute().
		for (int i = 0; i < mShapes.length; i++) {
			// The figure is removed as it was stored in the view, and it is kept before stripping
			// replaces the array entry.
			Figure figure = mShapes[i];
			mShapes[i] = DuplicateFiguresCommand.stripDecorationPermanently(mShapes[i]);
            mView.remove(figure);
        }
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute() {
        Vector v = new Vector(Arrays.asList(mShapes));
        // addAll takes a Vector, so the array is first copied into one.
        mView.addAll(v);
    }
}
