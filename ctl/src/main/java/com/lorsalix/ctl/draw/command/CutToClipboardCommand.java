package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;

public class CutToClipboardCommand extends AbstractTransferCommand {
  public CutToClipboardCommand(DrawingView view) {
    super("Cut", view);
  }

  public void unexecute() {
    // Undo puts the cut figures back at their original position, with no offset.
    insertFigures(0, 0);
  }

  public void execute() {
    // The figures are serialized before they leave the drawing.
    copyToClipboard();
    removeFigures();

    getView().checkDamage();
  }
}
