/*
 * Undoable change of a TextFigure's text. The current text is read when the command is created.
 * execute applies the new string, and unexecute restores the saved one.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.figures.TextFigure;

public class ChangeTextCommand extends UndoableCommand {
   private String
      mOldText,
      mNewText;

   public ChangeTextCommand(TextFigure figure, String newtext) {
      super("Change Text", figure);
      mOldText = figure.getText();
      mNewText = newtext;
   }

   public void execute() {
      for (int i = 0; i < mShapes.length; i++) {
         ((TextFigure)mShapes[i]).setText(mNewText);
      }
   }

   public void unexecute() {
      for (int i = 0; i < mShapes.length; i++) {
         ((TextFigure)mShapes[i]).setText(mOldText);
      }
   }
}
