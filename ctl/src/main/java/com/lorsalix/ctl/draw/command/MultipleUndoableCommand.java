package com.lorsalix.ctl.draw.command;

import java.util.Vector;

/**
 * Runs a list of commands as one undoable step.
 */
public class MultipleUndoableCommand extends UndoableCommand
{
    private Vector mCommands;
    
    public MultipleUndoableCommand(String name, Vector cmds)
    {
        super(name);
        mCommands = cmds;
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute()
    {
        // Undo runs the commands in reverse, so each is undone against the state it left.
        for (int i = mCommands.size() - 1; i >= 0; i--) {
            UndoableCommand cmd = (UndoableCommand)mCommands.get(i);
            cmd.unexecute();
        }    
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute()
    {
        for (int i = 0; i < mCommands.size(); i++) {
            UndoableCommand cmd = (UndoableCommand)mCommands.get(i);
            cmd.execute();
        }
    }
}
