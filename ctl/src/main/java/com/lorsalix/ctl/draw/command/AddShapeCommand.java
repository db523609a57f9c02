/*
 * Undoable insertion of figures into a view. execute adds each figure and keeps the figure the
 * view returns. unexecute deselects and removes each one, bracketing it with willChange and
 * changed.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

public class AddShapeCommand extends UndoableCommand {
  private DrawingView mView;

  public AddShapeCommand(DrawingView view, Figure[] s) {
    super("Add", s);
    mView = view;
  }

  public AddShapeCommand(DrawingView view, Figure s) {
    super("Add", s);
    mView = view;
  }

  public void execute() {
    for (int i = 0; i < mShapes.length; i++) {
      // Keeping the returned figure lets unexecute remove what the view really holds.
      mShapes[i] = mView.add(mShapes[i]);
    }
  }

  public void unexecute() {
    for (int i = 0; i < mShapes.length; i++) {
      mShapes[i].willChange();
      mView.removeFromSelection(mShapes[i]);
      mView.remove(mShapes[i]);
      mShapes[i].changed();
    }
  }
}
