package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.CreationTool;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.AddShapeCommand;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A ChooserTool supports the interactive creation 
 * of a GraphicalFigure. Given an instance of Chooser,
 * it will create an instance of Figure interactively.
 * @see Chooser
 * @see CH.ifa.draw.framework.Tool
 */

public class ChooserTool extends CreationTool {
	private Chooser mChooser;
	private Figure   mFigure;
	
	/**
	 * Construct a ChooserTool with the
	 * view containing the editor.*/
	public ChooserTool(DrawingView view, Figure prototype, Chooser chooser) {
		super(view, prototype);
		mChooser = chooser;
	}
	
	/**
	 * When users press the mouse, create a related Figure
	 * object according to the Chooser instance, and
	 * open the chooser dialog if needed (when last related 
	 * chosen is not available. i.e. created for the first
	 * time), setting its center at the position of mouse reading.
	 * @see Chooser
	 */

	public void mouseDown(MouseEvent e, int x, int y) {

		Figure figure = null;
		// choose a Figure object
		if (mChooser.useLastChosen()) {
				// make a copy
				figure = mChooser.cloneLastChosen();
				Point center = figure.center();
				figure.moveBy(x - center.x, y - center.y);				
		}
		else {
			figure = createFigure();
			figure = mChooser.choose(figure);			
		}
		// set the Figure object's center at
		// the position of mouse click
		if (figure == null || figure.isEmpty()) return;
		Point center = figure.center();
		figure.moveBy(x - center.x, y - center.y);
		
		// The figure is added on the press as one undoable command; moves during the later drag
		// are not part of it.
		AddShapeCommand cmd = new AddShapeCommand(view(), figure); 
		ChemDraw editor = ((ChemDraw)view().editor());
		editor.execute(cmd);		
		mFigure = figure;
	}
	
	/**
	 * When users wants to drag the figure, we should
	 * move the figure object first
	 */
	public void mouseDrag(MouseEvent e, int x, int y) {
		if (mFigure != null) {
			Rectangle r = mFigure.displayBox();
			// Keeps the box center under the pointer. Example: box (10,10,20,20) with the pointer
			// at (50,50) gives moveBy(30,30).
			mFigure.moveBy(x - r.x - r.width / 2, y - r.y - r.height / 2);
		}
	}

	/** tell the view to finish the related tool's job
	 * and clear the related figure object. 
	 */
	public void mouseUp(MouseEvent e, int x, int y) { 
		editor().toolDone();
		// Cleared so that drags after release move nothing until the next press places a figure.
		mFigure = null;
	}
	/**
	 * Our tool has a Chooser instance to help us to 
	 * make the right choice
	 * @see Chooser
	 */
	Chooser chooser() { return mChooser; }
}
