package com.lorsalix.ctl.draw.tool;

/**
 * Told of every click on a palette button.
 */
public interface CToolButtonListener {
  void toolSelectionChanged(CToolButton button);
}
