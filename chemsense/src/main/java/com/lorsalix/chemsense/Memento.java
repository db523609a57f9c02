package com.lorsalix.chemsense;

import java.util.EventListener;

/**
 * Implementations hold a list of MementoListener objects and call mementoChanged on each of them
 * when fireMementoChanged runs.
 */
public interface Memento extends EventListener
{

    /**
     * Adds the specified listener to the list of listeners that will
     * be notified if this <code>Memento</code> changes.
     *
     * @param listener   the listener
     */
    public void addMementoListener(MementoListener listener);

    /**
     * Removes the specified listener from the list of listeners that will
     * be notifed if this <code>Memento</code> changes.  This method safely returns if
     * the listener has not been added.
     *
     * @param listener   the listener
     */
    public void removeMementoListener(MementoListener listener);

    /**
     * Causes all listeners of this <code>Memento</code> to be notified of
     * changes (<code>mementoChanged</code>).
     */
    public void fireMementoChanged();

}
