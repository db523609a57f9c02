/*
 * Undo and redo history built on two stacks, one of executed commands and one of undone commands.
 * execute clears the redo stack, runs the command and records it. unexecute moves a command to the
 * redo stack, and reexecute moves it back. updateMenuEnable keeps the Undo and Redo items in step
 * after each change. setView must come before execute or unexecute, which call mView.checkDamage
 * without a null check.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;

import com.lorsalix.ctl.Debug;

import java.util.Stack;

import javax.swing.JMenuItem;

/**
 * A command list. This class contains the command that has
 * been executed. It supports undo and reexecution (redo).
 */
public class CommandList implements Cloneable {
  private Stack
     mExecutedCommands,
     mUnexecutedCommands;
  private JMenuItem mUndoMenu;
  private JMenuItem mRedoMenu;
  private DrawingView mView;

  public CommandList() {
    mExecutedCommands = new Stack();
    mUnexecutedCommands = new Stack();
  }

  public void execute(UndoableCommand command) {
    // A new command invalidates everything that could have been redone.
    mUnexecutedCommands.removeAllElements();
    _execute(command);

    updateMenuEnable();
    mView.checkDamage();
  }

  private void _execute(UndoableCommand command) {
    // A command that reports it cannot execute is dropped and never enters the history.
    if (command.isExecutable()) {
      command.execute();
      mExecutedCommands.push(command);
    }
  }

  /**
   * Discards commands that cannot be undone and undoes the most recent
   * one that can.
   */
  public void unexecute() {
    if (mExecutedCommands.size() > 0) {
      UndoableCommand command = (UndoableCommand)mExecutedCommands.pop();

      // Example: with A at the bottom and non-undoable B and C above it, C and B are discarded and
      // A is undone. If no command is undoable, the stack ends empty and nothing is undone.
      while (!command.isUnExecutable() && (mExecutedCommands.size() > 0)) {
        command = (UndoableCommand)mExecutedCommands.pop();
      }

      if (command.isUnExecutable()) {
        command.unexecute();
        mUnexecutedCommands.push(command);
      }

      updateMenuEnable();
      mView.checkDamage();
    }
  }

  public void reexecute() {
    if (mUnexecutedCommands.size() > 0) {
      UndoableCommand command = (UndoableCommand)mUnexecutedCommands.pop();
      // Redo goes through the same executable check, so a command that is no longer executable
      // drops out of the history.
      _execute(command);

      updateMenuEnable();
    }
  }

  public void reset() {
    mExecutedCommands.removeAllElements();
    mUnexecutedCommands.removeAllElements();

    updateMenuEnable();
  }

  public boolean canUnexecuteCommand() {
    return !mExecutedCommands.empty();
  }

  public boolean canReexecuteCommand() {
    return !mUnexecutedCommands.empty();
  }

  public CommandList duplicate() {
    CommandList duplicate = null;
    // Object.clone copies field references, so the duplicate shares both stacks with this list.
    try { duplicate = (CommandList)clone(); }
    catch (CloneNotSupportedException e) {
      Debug.println("Can't duplicate command list");
    }

    return duplicate;
  }

  public void setUndoMenuItem(JMenuItem undo) {
    mUndoMenu = undo;
  }

  public void setRedoMenuItem(JMenuItem redo) {
    mRedoMenu = redo;
  }

  public void setView(DrawingView view) {
    mView = view;
  }

  public void updateMenuEnable() {
    if (mUndoMenu != null) mUndoMenu.setEnabled(canUnexecuteCommand());
    if (mRedoMenu != null) mRedoMenu.setEnabled(canReexecuteCommand());
    if (mView != null) mView.checkDamage();
  }
}
