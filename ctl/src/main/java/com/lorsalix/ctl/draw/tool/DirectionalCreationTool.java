/*
 * Creation tool that colors each new figure from the editor state's fill and pen colors. For
 * IDirectional figures, dragging reorients the figure from the anchor point to the cursor instead
 * of running the superclass drag.
 */
package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.figure.AbstractShape;
import com.lorsalix.ctl.draw.figure.IDirectional;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class DirectionalCreationTool extends CCreationTool {

  public DirectionalCreationTool(DrawingView view, Figure prototype) {
    super(view, prototype);
  }

  public void mouseDown(MouseEvent e, int x, int y) {
    super.mouseDown(e, x, y);
    ChemDraw editor = (ChemDraw) view().editor();
    // Runs after super.mouseDown, so createdFigure() is read only after the base tool has handled
    // the press.
    AbstractShape.setFillColor(createdFigure(), editor.editorState().getFillColor());
    AbstractShape.setPenColor(createdFigure(), editor.editorState().getPenColor());
  }

  @Override
  public void mouseDrag(MouseEvent e, int x, int y) {
    if (createdFigure() instanceof IDirectional) {
      IDirectional shape = (IDirectional) createdFigure();
      shape.orient(mAnchorPoint, new Point(x, y));
    } else {
      super.mouseDrag(e, x, y);
    }
  }

}
