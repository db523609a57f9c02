package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.standard.SelectionTool;

import com.lorsalix.ctl.draw.CView;
import com.lorsalix.ctl.draw.command.ChangeSymbolCommand;
import com.lorsalix.ctl.draw.command.ChangeTextCommand;
import com.lorsalix.ctl.draw.command.NudgeShapeCommand;
import com.lorsalix.ctl.draw.command.RotateShapeCommand;
import com.lorsalix.ctl.draw.command.UndoableCommand;
import com.lorsalix.ctl.draw.figure.BallMoleculeFigure;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * SelectionTool is the default tool for selecting and manipulating Figures.
 * From there, you can relocate one or multiple figures at once, or
 * double-click a formula or ball molecule to edit its text.
 * This is the default tool (pointer). For figure creation tool other than Text-related ones, 
 * please use ToolFactory to make one, otherwise addFigure(myNewFigure) is needed.
 *  
 * @see ToolFactory
 */

public class CSelectionTool extends SelectionTool {

	/** The turn of one Shift+Left or Shift+Right press, in radians: one degree. */
	public static final double ROTATE_STEP = Math.PI / 180;

	public CSelectionTool(DrawingView view) { super(view); }

	/**
	 * The arrow keys nudge the selected figures a pixel; Shift+Left and Shift+Right turn them
	 * anticlockwise and clockwise by ROTATE_STEP. Each press is one command run through the
	 * editor, so it can be undone. With nothing selected the key is left to the canvas.
	 */
	public void keyDown(KeyEvent event, int key) {
		int dx = 0, dy = 0;
		switch (key) {
			case KeyEvent.VK_LEFT: dx = -1; break;
			case KeyEvent.VK_RIGHT: dx = 1; break;
			case KeyEvent.VK_UP: dy = -1; break;
			case KeyEvent.VK_DOWN: dy = 1; break;
			default: return;
		}
		Figure[] selected = ((CView) view()).selectionArray();
		if (selected.length == 0) return;
		UndoableCommand cmd = (event.isShiftDown() && dx != 0)
			? new RotateShapeCommand(selected, dx * ROTATE_STEP)
			: new NudgeShapeCommand(selected, dx, dy);
		((CView) view()).getEditor().execute(cmd);
		event.consume();
	}

	/**
	 * @param view    to which this tool corresponds i.e. the editor
	 * @return a Tool
	 */
	protected Tool createAreaTracker(DrawingView view) {
		return new CSelectAreaTrackerTool(view);
	}
	 
	protected Tool createDragTracker(DrawingView view, Figure f) {
			return new CDragTracker(view, f);
	}
	
	/**
	 * A double click without Shift on exactly one selected figure opens a text editor, but only if
	 * its TypeCode is "formula" or "ballmolecule". The first decomposed part is cast to TextFigure
	 * or BallMoleculeFigure. A figure with no TypeCode or no parts is ignored.
	 */
	public void mouseUp(MouseEvent event, int x, int y) {
		super.mouseUp(event, x, y);
		// Only a click count of exactly 2 counts; a triple click edits nothing.
		boolean isDoubleClick = (event.getClickCount() == 2) && (!event.isShiftDown());		 
		if (isDoubleClick) {
			Figure[] selected = ((CView) view()).selectionArray();
			if (selected.length == 1) {
				String type = (String) selected[0].getAttribute("TypeCode");
				if (type == null) return;
				if (!type.equals("formula") && !type.equals("ballmolecule")) return;
				
				FigureEnumeration figEnum = selected[0].decompose();
				if (!figEnum.hasMoreElements()) {
					return;
				}
				if (type.equals("formula")) {
					TextFigure figure = (TextFigure) figEnum.nextFigure();
					editFormulaText(figure, x, y);
				} 
				else if (type.equals("ballmolecule")) {
					BallMoleculeFigure figure = (BallMoleculeFigure) figEnum.nextFigure();
					editBallMoleculeText(figure, x, y);
				}
			}
		}			 
	}
	
	

	private void editFormulaText(TextFigure figure, int x, int y) {
		String oldtext = figure.getText();
		ChooserTool tool = new ChooserTool(view(), figure, new TextChooser(view(), figure.getText()));
		tool.chooser().setUpperLeft(new Point(x,y));
		tool.chooser().choose(figure);
		String newtext = figure.getText().trim();
		if (oldtext != null && !oldtext.equals(newtext)) {
			// The chooser edits the figure directly. The old text is put back so the command
			// applies the change itself and can undo it.
			figure.setText(oldtext);
			ChangeTextCommand cmd = new ChangeTextCommand(figure, newtext);
			((CView) view()).getEditor().execute(cmd);
		}
	}
		
	private void editBallMoleculeText(BallMoleculeFigure figure, int x, int y) {
		String oldSymbol = figure.getText();
		String newSymbol = (String) JOptionPane.showInputDialog((CView) view(), "Edit atom or ion symbol", "Edit Symbol Text", 
		JOptionPane.QUESTION_MESSAGE, null, null,  oldSymbol);
		// Cancel returns null and changes nothing. A trimmed symbol equal to the old one records
		// no command.
		if (newSymbol == null) return;
		newSymbol = newSymbol.trim();
		if (!oldSymbol.equals(newSymbol)) {
			ChangeSymbolCommand cmd = new ChangeSymbolCommand(figure, newSymbol);
			((CView) view()).getEditor().execute(cmd);	
		}
	}
}
