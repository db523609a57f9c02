package com.lorsalix.chemsense.draw;

import com.lorsalix.chemsense.Memento;
import com.lorsalix.chemsense.MementoListener;
import com.lorsalix.ctl.draw.CDrawing;

import java.util.Vector;

import org.dom4j.DocumentException;

/**
 * The state of one animation frame: a live CDrawing, built from the frame's CANVAS XML.
 * The editor that edits the drawing calls fireMementoChanged after each edit.
 */
public class ChemDrawingMemento implements Memento
{
    private CDrawing mDrawing = new CDrawing();

    private Vector mListeners = new Vector();

    /**
     * Builds the drawing from CANVAS XML; null or "" gives an empty drawing.
     * @param xml  the drawing's XML
     * @exception DocumentException if the XML cannot be parsed
     */
    public ChemDrawingMemento(String xml) throws DocumentException
    {
        mDrawing.setFiguresFromXML(xml);
    }

    /**
     * @return the CANVAS XML of the drawing as it is now
     */
    public String getXML()
    {
        return mDrawing.getFiguresAsXML();
    }

    /**
     * @return the live drawing
     */
    public CDrawing getDrawing()
    {
        return mDrawing;
    }

    public void addMementoListener(MementoListener listener)
    {
        if (!mListeners.contains(listener)) {
            mListeners.addElement(listener);
        }
    }

    public void removeMementoListener(MementoListener listener)
    {
        mListeners.removeElement(listener);
    }

    public void fireMementoChanged()
    {
        // A copy, so a listener may remove itself while being told.
        Vector listeners = (Vector) mListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ((MementoListener) listeners.elementAt(i)).mementoChanged();
        }
    }
}
