/*
 * A drag tracker that ignores mouse drags, so pressing on a figure does not move it; other mouse
 * events still go to DragTracker.
 */
package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.DragTracker;

import java.awt.event.MouseEvent;

public class ViewOnlyDragTracker extends DragTracker {
  public ViewOnlyDragTracker(DrawingView view, Figure anchorFigure) {
    super(view, anchorFigure);}
  public void mouseDrag(MouseEvent e, int x, int y) {}
}
