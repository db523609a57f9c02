/*
 * Creates figures by dragging, as the base creation tool does, then runs each non-empty result as
 * an AddShapeCommand through the ChemDraw editor.
 */
package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.CreationTool;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.AddShapeCommand;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class CCreationTool extends CreationTool {
	
	protected Point mAnchorPoint;    

	public CCreationTool(DrawingView view, Figure figure) { super(view, figure); }

	/**
	 * register the mouse event of pressing*/
	public void mouseDown(MouseEvent e, int x, int y) {
		mAnchorPoint = new Point(x, y);
		super.mouseDown(e, x, y);
	}
	
	/**
	 * Execute AddShapeCommand in the undo buffer
	 */
	public void mouseUp (MouseEvent e, int x, int y) {
		Figure createdFigure = createdFigure();
		super.mouseUp(e, x, y);
		if (!createdFigure.isEmpty()) {
			AddShapeCommand cmd = new AddShapeCommand(view(), createdFigure);
			// The drag already put the figure in the drawing; unexecute takes it out so that
			// executing the command adds it exactly once.
			cmd.unexecute();
			ChemDraw editor = ((ChemDraw)view().editor());		
			editor.execute(cmd);
		}		
	}
}
