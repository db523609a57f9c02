/*
 * Tool that adds nothing to AbstractTool beyond binding it to a view.
 */
package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.standard.AbstractTool;

public class NullTool extends AbstractTool {

  public NullTool(DrawingView view) {
    super(view);
  }
}
