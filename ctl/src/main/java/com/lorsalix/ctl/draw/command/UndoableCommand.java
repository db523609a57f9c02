package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.util.Vector;

/**
 * A named command on a set of shapes that can be undone. The editor's CommandList runs it and
 * keeps it for undo and redo.
 */
public abstract class UndoableCommand {
    /** The shapes the command acts on; subclasses may replace entries. */
    protected Figure[] mShapes;

    public UndoableCommand(String name) {
        mShapes = new Figure[0];
    }

    public UndoableCommand(String name, Figure figure) {
        this(name, new Figure[] { figure });
    }

    /** The array is copied, in order. */
    public UndoableCommand(String name, Figure[] shapes) {
        mShapes = shapes.clone();
    }

    public UndoableCommand(String name, Vector shapes) {
        this(name, (Figure[]) shapes.toArray(new Figure[shapes.size()]));
    }

    public UndoableCommand(String name, FigureEnumeration figEnum) {
        this(name, toVector(figEnum));
    }

    private static Vector toVector(FigureEnumeration figEnum) {
        Vector v = new Vector();
        while (figEnum.hasMoreElements()) {
            v.addElement(figEnum.nextFigure());
        }
        return v;
    }

    public abstract void execute();

    public abstract void unexecute();

    /** Commands that are not executable never enter the undo history. */
    public boolean isExecutable() {
        return true;
    }

    public boolean isUnExecutable() {
        return true;
    }
}
