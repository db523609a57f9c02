package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.DragTracker;

import com.lorsalix.ctl.draw.CView;
import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.MoveCommand;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * DragTracker implements an interactive drag operation of a figure.
 * It is used by the SelectionTool. The finished move is recorded
 * as a MoveCommand so that it can be undone.
 */
public class CDragTracker extends DragTracker {

	/**
	 * Point where the drag started
	 */
	private transient Point mAnchorPoint;
	
	/**
	 * Initializes a DragTracker, which is a very specialized 
	 * SelectionTracker for dragging Figures.
	 *
	 * @param figure anchor figure
	 */
	public CDragTracker(DrawingView view, Figure figure) { super(view, figure);	}
	
	/**
	 * Register mouse-down activity
	 */
	public void mouseDown(MouseEvent e, int x, int y) {   
		super.mouseDown(e, x, y);
		mAnchorPoint = new Point(x, y);	
	}

	/**
	 * Execute MoveCommand in the undo buffer
	 */
	public void mouseUp(MouseEvent e, int x, int y) {
		// With nothing selected, no command is recorded.
		if (view().selectionCount() == 0) return;
		
		Figure[] selected = ((CView) view()).selectionArray();
		// A release at the press point records nothing.
		if (x-mAnchorPoint.x != 0 || y-mAnchorPoint.y != 0) {
			MoveCommand cmd = new MoveCommand(selected, x - mAnchorPoint.x, y - mAnchorPoint.y);
			// The figures were already moved during the drag. Unexecute moves them back and
			// execute reapplies the offset as one undo step. Example: a press at (10,10) and
			// release at (25,5) give (15,-5).
			cmd.unexecute();
			ChemDraw editor = (ChemDraw) view().editor();	
			editor.execute(cmd);
		}
	}
}
