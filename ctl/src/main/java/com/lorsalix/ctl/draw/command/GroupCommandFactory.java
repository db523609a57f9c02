/*
 * Factory for grouping. It is enabled only when at least two figures are selected; otherwise
 * create returns null, which the menu treats as nothing to run.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.CView;

public class GroupCommandFactory extends CommandFactory {
  public GroupCommandFactory() {
    super("Group");
  }

  public UndoableCommand create(DrawingView view) {
    // The view must be a CView, or this cast fails.
    Figure[] selectArray = ((CView)view).selectionArray();
    if (selectArray.length > 1)
      return new GroupShapeCommand(view, selectArray);
    else {
      Debug.println("cannot group less than 2 shapes");
      return null;
    }
  }

  public boolean canEnable(DrawingView view) {
    return view.selectionCount() > 1;
  }
}
