/*
 * Base for commands that move a captured set of figures between a drawing view, the system
 * clipboard and back again. The constructor hands the view's selection, in z-order, to the
 * superclass as the figures this command works on. removeFigures takes those figures out of the
 * drawing and clears the selection. copyToClipboard serializes them as XML text. insertFigures
 * offsets them, re-adds them and selects them. Subclasses pair these steps in execute and
 * unexecute.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.FigureEnumerator;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.xml.CanvasXMLWriter;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.Arrays;
import java.util.Vector;

public abstract class AbstractTransferCommand extends UndoableCommand {
  protected DrawingView mView;

  protected AbstractTransferCommand(String name, DrawingView view) {
    super(name, view.selectionZOrdered());
    mView = view;
  }

  protected void removeFigures() {
    Vector v = new Vector(Arrays.asList(mShapes));
    mView.drawing().removeAll(v);
    mView.clearSelection();
  }

  protected void copyToClipboard() {
    Vector v = new Vector(Arrays.asList(mShapes));
    copyToClipboard(new FigureEnumerator(v));
  }

  public static void copyToClipboard(FigureEnumeration figEnum) {
    // An empty enumeration leaves the clipboard untouched.
    if (figEnum.hasMoreElements()) {
      try {
        // On any failure in serializing or placing the text, the exception is only printed;
        // callers are not told that the copy did not happen.
        String content = CanvasXMLWriter.writeXML(figEnum).toString();
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(new StringSelection(content), null);
      } catch (Exception ex) {
        Debug.printStackTrace(ex);
      }
    }
  }

  /**
   * Moves the figures by the given offset, adds them to the view and
   * selects them.
   */
  protected void insertFigures(int dx, int dy) {
    // Clearing first means that after the loop exactly the inserted figures are selected.
    mView.clearSelection();

    for (int i = 0; i < mShapes.length; i++) {
      Figure figure = mShapes[i];

      // A null slot is logged and left null; the rest of the figures are still inserted.
      if (figure == null) {
        Debug.println("null figure in AbstractTransferCommand!");
      } else {
        figure.moveBy(dx, dy);
        // add may return a different figure than the one passed in. Storing it back means later
        // removal works on the figure actually in the drawing.
        figure = mView.add(figure);
        mView.addToSelection(figure);
        mShapes[i] = figure;
      }
    }
  }

  public DrawingView getView() {
    return mView;
  }
}
