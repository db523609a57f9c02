/*
 * Undoable change of the text of a BallMoleculeFigure. The previous text is captured at
 * construction, so execute and unexecute just switch between the two strings. The command must
 * therefore be built before the figure's text is edited.
 */
package com.lorsalix.ctl.draw.command;

import com.lorsalix.ctl.draw.figure.BallMoleculeFigure;

public class ChangeSymbolCommand extends UndoableCommand {
  private String
     mOldSymbol,
     mNewSymbol;

  public ChangeSymbolCommand(BallMoleculeFigure figure, String newtext) {
    super("Change Text", figure);
    mOldSymbol = figure.getText();
    mNewSymbol = newtext;
  }

  public void execute() {
    for (int i = 0; i < mShapes.length; i++) {
      ((BallMoleculeFigure)mShapes[i]).setText(mNewSymbol);
    }
  }

  public void unexecute() {
    for (int i = 0; i < mShapes.length; i++) {
      ((BallMoleculeFigure)mShapes[i]).setText(mOldSymbol);
    }
  }
}
