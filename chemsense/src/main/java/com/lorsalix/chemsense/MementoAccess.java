package com.lorsalix.chemsense;

/**
 * Implemented by objects whose internal state can be handed out as a Memento and later replaced by
 * one.
 */
public interface MementoAccess
{

     /**
     * This method is implemented by the client in order to create an
     * XML-based representation of the internal state of the client object.
     * This XML-based representation is necessary to get the state of the
     * animation generator.
     * @return Memento 
     */
     public Memento createMemento();

    /**
     * This method is implemented by the client 
     * in order to consume an XML-based representation of the internal 
     * state of the client.  When the client receives mementoChanged(),
     * animator use this method to get the state of the animation generator. 
     */
    public void setMemento(Memento memento);

}
