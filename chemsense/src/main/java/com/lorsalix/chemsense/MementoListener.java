package com.lorsalix.chemsense;

import java.util.EventListener;

/**
 * Registered through Memento.addMementoListener to hear about changes to that memento.
 */
public interface MementoListener extends EventListener
{
    /**
     * Method to invoke when a change to the Memento has been signaled.
     */
    public void mementoChanged();

}
