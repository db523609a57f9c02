package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.Figure;

import java.awt.Point;

/**
 * A dialog from which the user chooses a figure. The last choice is kept, so later clicks can
 * place copies of it without asking again.
 */
public abstract class Chooser {
  private Figure mLastChosen;

  /**
   * Shows the dialog and returns the chosen figure, or null when the user cancels.
   */
  protected abstract Figure doChoose(Figure prototype);

  /**
   * Returns a copy of the chosen figure, or null on cancel. The choice itself is remembered, so
   * a chooser's own sample figures never end up in a drawing.
   */
  public Figure choose(Figure prototype) {
    Figure chosen = doChoose(prototype);
    if (chosen == null) return null;
    mLastChosen = chosen;
    return (Figure) chosen.clone();
  }

  /** True once something has been chosen. */
  public boolean useLastChosen() { return mLastChosen != null; }

  /** A copy of the last chosen figure, or null. */
  public Figure cloneLastChosen() {
    return (mLastChosen == null) ? null : (Figure) mLastChosen.clone();
  }

  /** Places the dialog's upper-left corner. */
  public abstract void setUpperLeft(Point upperLeft);
}
