/*
 * Undoable change of one named attribute on one or more figures. execute gives every figure the
 * same new value. unexecute restores each figure's own previous value, which mOldValues holds at
 * the same index as the figure in mShapes.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.Figure;

public class ChangeShapeAttributeCommand extends UndoableCommand {
  private String mAttributeName;
  private Object[] mOldValues;
  private Object mNewValue;

  public ChangeShapeAttributeCommand(Figure[] figures, String attributeName,
                                     Object newValue) {
    super(attributeName, figures);
    mAttributeName = attributeName;
    mNewValue = newValue;
    mOldValues = new Object[figures.length];

    for (int i = 0; i < figures.length; i++) {
      // Old values are read when the command is built, so it must be built before the attribute
      // changes.
      mOldValues[i] = mShapes[i].getAttribute(attributeName);
    }
  }

  /**
   * The figure's current value is not read here; the caller-supplied oldValue is what undo
   * restores.
   */
  public ChangeShapeAttributeCommand(Figure figure, String attributeName,
                                     Object oldValue, Object newValue) {
    super(attributeName, figure);
    mAttributeName = attributeName;
    mNewValue = newValue;
    mOldValues = new Object[1];
    mOldValues[0] = oldValue;
  }

  public void execute() {
    for (int i = 0; i < mShapes.length; i++) {
      // willChange and changed bracket each update so the view can repaint both the old area and
      // the new one.
      mShapes[i].willChange();
      mShapes[i].setAttribute(mAttributeName, mNewValue);
      mShapes[i].changed();
    }
  }

  public void unexecute() {
    for (int i = 0; i < mShapes.length; i++) {
      mShapes[i].willChange();
      mShapes[i].setAttribute(mAttributeName, mOldValues[i]);
      mShapes[i].changed();
    }
  }
}
