/*
 * A selection tool whose area selection uses CSelectAreaTrackerTool. Dragging a figure goes to
 * ViewOnlyDragTracker, which ignores drags, and pressing a handle gets a NullTool.
 */
package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.standard.SelectionTool;

public class ViewOnlySelectionTool extends SelectionTool {
  public ViewOnlySelectionTool(DrawingView view) {
    super(view);
  }

  protected Tool createAreaTracker(DrawingView view) {
    return new CSelectAreaTrackerTool(view);
  }

  protected Tool createDragTracker(DrawingView view, Figure f) {
    return new ViewOnlyDragTracker(view, f);
  }

  protected Tool createHandleTracker(DrawingView view, Handle handle) {
    return new NullTool(view);
  }

}
