package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.CreationTool;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.AddShapeCommand;
import com.lorsalix.ctl.draw.figure.AbstractShape;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * A tool to create figures by clicking in a DrawingView. The figure is created by calling
 * <code>createFigure</code>.
 */
public class StampTool extends CreationTool {

  /**
   * Initializes the tool with the Figure to be added to the DrawingView and the DrawingView in
   * which the Figure is added.
   */
  public StampTool(DrawingView view, Figure prototype) {
    super(view, prototype);
  }

  /**
   * Creates the new Figure centered on the click point and adds it to the DrawingView.
   */
  public void mouseDown(MouseEvent e, int x, int y) {
    // The figure is created and added on press, so it is visible while the mouse is dragged.
    mFigure = createFigure();
    ChemDraw editor = (ChemDraw) view().editor();
    AbstractShape.setFillColor(mFigure, editor.editorState().getFillColor());
    AbstractShape.setPenColor(mFigure, editor.editorState().getPenColor());
    Point center = mFigure.center();
    // For example, a center at (15,15) and a click at (100,80) give moveBy(85,65).
    mFigure.moveBy(x - center.x, y - center.y); // move center to where clicked
    view().add(mFigure);
  }
  
  private transient Figure mFigure;

  public void mouseDrag(MouseEvent e, int x, int y) {
    // Guards against a drag with no figure from a preceding mouseDown.
    if (mFigure != null) {
      Point center = mFigure.center();
      mFigure.moveBy(x - center.x, y - center.y);
    }
  }

  public void mouseUp(MouseEvent e, int x, int y) {
    // execute a command so we get an undo or redo in the event queue
    AddShapeCommand cmd = new AddShapeCommand(view(), mFigure);
    // mouseDown already put the figure in the view. The command is unexecuted first, then run
    // through the editor so the addition is recorded for undo.
    cmd.unexecute();
    ((ChemDraw) view().editor()).execute(cmd);
    // Cleared so later drags move nothing until the next press.
    mFigure = null;
    editor().toolDone();
  }

}
