/*
 * Reads figures from the system clipboard when the command is built and inserts them into the view
 * on execute(). unexecute() removes them and asks the view to repaint the areas that changed. Only
 * text starting with "<CANVAS" is parsed, as XML through dom4j, and CanvasXMLReader turns it into
 * a ShapeVector. Any other content, a read failure or a parse error leaves mShapes as an empty
 * array.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.figure.ShapeVector;
import com.lorsalix.ctl.draw.xml.CanvasXMLReader;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

public class PasteFromClipboardCommand extends AbstractTransferCommand
{
    public PasteFromClipboardCommand(DrawingView view)
    {
        super("Paste", view);
        // Starts empty so that execute() and unexecute() always have an array, even when nothing
        // can be pasted.
        mShapes = new Figure[0];
        
        ShapeVector figures = null;
        
		Clipboard clipboard =
		    Toolkit.getDefaultToolkit().getSystemClipboard();
		
        // The clipboard is read here, once, so the figures to paste are fixed when the command is
        // built rather than when it runs.
        Transferable content = clipboard.getContents(this);
        
        if (content != null) {
            try {
                // Content that is not text makes getTransferData throw, and the catch below logs
                // the error.
                String clipboardData = (String)
                    content.getTransferData(DataFlavor.stringFlavor);
                if ((clipboardData != null) &&
                    (clipboardData.startsWith("<CANVAS"))) {
				    Debug.println("Loading XML encoding.", Debug.VERBOSE);
				    SAXReader xmlReader = new SAXReader();
				    // The reader is set not to resolve external entities and not to load an
				    // external DTD while parsing the clipboard text.
				    xmlReader.setFeature(
				        "http://xml.org/sax/features/external-general-entities", false);
				    xmlReader.setFeature(
				        "http://xml.org/sax/features/external-parameter-entities", false);
				    xmlReader.setFeature(
				        "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				    Document doc =
				        xmlReader.read(new StringReader(clipboardData));
				    figures = CanvasXMLReader.readXML(doc.getRootElement());
				}
            } catch (Exception ex) {
                // On any failure figures stays null, so mShapes remains empty and the paste
                // inserts nothing.
                Debug.printStackTrace(ex);
            }
        }
		
		if (figures != null) {
		    mShapes = (Figure[])
		        figures.toArray(new Figure[figures.size()]);
                }
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#unexecute()
     */
    public void unexecute() {
        removeFigures();
        getView().checkDamage();
    }

    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.UndoableCommand#execute()
     */
    public void execute() {
		insertFigures(0, 0);
    }
}
