package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;

/**
 * A factory for creating new commands.
 */
public abstract class CommandFactory {
  private String mName;

  public CommandFactory(String name) {
    mName = name;
  }

  /**
   * Creates a command.
   */
  public abstract UndoableCommand create(DrawingView view);

  /**
   * Gets the user readable name of the command.
   */
  public String name() {
    return mName;
  }

  /**
   * Tests if this command can be used with the given view.
   * The default implementation returns true if there is any figure
   * selected in the view.
   */
  public boolean canEnable(DrawingView view) {
    // Override for other rules. Group, for example, needs at least two selected figures.
    return view.selectionCount() > 0;
  }
}
