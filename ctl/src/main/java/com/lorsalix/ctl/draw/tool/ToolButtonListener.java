package com.lorsalix.ctl.draw.tool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * ToolButtonListener is instantiated with the states associated with a single
 * tool button. It is responsible for handling mouse clicks on the button and
 * notifying the tool observer, i.e., the one that owns the receiver.
 */

class ToolButtonListener implements ActionListener {
  CToolButton mToolButton;
  CToolButtonListener mObserver;

  ToolButtonListener(CToolButton button, CToolButtonListener observer) {
    mToolButton = button;
    mObserver = observer;
  }

  /**
   * Reports every click, even on the button that is already active; the observer decides whether
   * anything changes.
   */
  public void actionPerformed(ActionEvent ae) {
    mObserver.toolSelectionChanged(mToolButton);
  }
}
