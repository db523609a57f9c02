package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.standard.SelectAreaTracker;

/**
 * The rubber band of the selection tools: figures lying inside it are selected.
 */
public class CSelectAreaTrackerTool extends SelectAreaTracker {
  public CSelectAreaTrackerTool(DrawingView view) {
    super(view);
  }
}
