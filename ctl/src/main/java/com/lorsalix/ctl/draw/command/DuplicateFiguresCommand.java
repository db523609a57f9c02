/*
 * Duplicates the selection. The superclass captures the selected figures. Each one is cloned with
 * its decoration peeled off, into a ShapeVector whose index i matches index i of the selection.
 * Cloned LineShapes are then rewired to the clones of the figures their ends were attached to, or
 * to the original figures when those were not selected. The clones replace the captured figures in
 * mShapes, so execute inserts copies offset by OFFSET and selects them, and unexecute removes them
 * again.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.DecoratorFigure;

import com.lorsalix.ctl.draw.figure.CAnimationDecorator;
import com.lorsalix.ctl.draw.figure.LineShape;
import com.lorsalix.ctl.draw.figure.ShapeVector;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Duplicates the selected figures and adds them to the drawing.
 */
public class DuplicateFiguresCommand extends AbstractTransferCommand {
  /**
   * Applied to both x and y; for example, a figure at (40,40) gets a duplicate at (50,50).
   */
  public static final int OFFSET = 10;

  public DuplicateFiguresCommand(DrawingView view) {
    super("Duplicate", view);
    // connectBonds pairs entries by index, so it relies on this second selectionZOrdered call
    // returning the same order as the first.
    ShapeVector figures = duplicateRaw(view.selectionZOrdered());
    connectBonds(getView().selectionZOrdered(), figures);

    Enumeration elements = figures.elements();
    int i = 0;
    while (elements.hasMoreElements()) {
      // Overwrites the captured originals with their clones; the sizes match because both come
      // from the same selection.
      mShapes[i++] = (Figure) elements.nextElement();
    }
  }

  public static ShapeVector duplicateRaw(Vector figures) {
    ShapeVector naked = new ShapeVector(figures.size());
    for (Iterator iter = figures.iterator(); iter.hasNext(); ) {
      Figure figure = (Figure)iter.next();
      // The undecorated inner figure is cloned, so decorations are not copied to the duplicate.
      Figure nakedFigure = peekBehindDecoration(figure);
      naked.add(nakedFigure.clone());
    }
    return naked;
  }

  public void unexecute() {
    removeFigures();
    mView.checkDamage();
  }

  public void execute() {
    insertFigures(OFFSET, OFFSET);
  }

  /**
   * Return the index of a figure within a decorated figure or -1 if it is not
   * included.
   */
  private static int getIndexOfContainedFigure(Vector list, Figure raw) {
    int i = 0;
    for (Iterator iter = list.iterator(); iter.hasNext(); ) {
      Figure figure = (Figure)iter.next();

      if (figure instanceof CAnimationDecorator) {
        CAnimationDecorator decorator = (CAnimationDecorator) figure;
        // A decorated entry matches when its decorator contains the raw figure, so a line attached
        // to a decorated figure still finds it.
        if (decorator.contains(raw)) {
          return i;
        }
      } else {
        if (figure == raw) {
          return i;
        }
      }
      i++;
    }
    return -1;
  }

  private static void connectStart(LineShape line, Figure target, Rectangle placeRect) {
    // Connects at the top-left corner of the old connector's display box, so the new end attaches
    // near where the old one was.
    Connector conn = target.connectorAt(placeRect.x, placeRect.y);
    line.connectStart(conn);
  }

  private static void connectEnd(LineShape line, Figure target, Rectangle placeRect) {
    Connector conn = target.connectorAt(placeRect.x, placeRect.y);
    line.connectEnd(conn);
  }

  public static void connectBonds(Vector oldlist, ShapeVector cloned) {
    for (int i = 0; i < oldlist.size(); i++) {
      Figure oldnaked = peekBehindDecoration((Figure)oldlist.get(i));
      if (oldnaked instanceof LineShape) {
        mirrorLineConnections(oldnaked, cloned, i, oldlist);
      }
    }
  }

  /**
   * Connects the cloned LineShape to the cloned versions of figures attached
   * to the <code>naked</code> LineShape, or to the original figures if they
   * were not cloned.
   */
  private static void mirrorLineConnections(Figure naked, ShapeVector clones,
                                      int i, Vector oldlist) {
    LineShape oldLine = (LineShape) naked;
    // Clones from duplicateRaw are already undecorated, so this normally returns the clone itself.
    LineShape insertLine =
      (LineShape) stripDecorationPermanently((Figure) clones.get(i));

    if (oldLine.isStartConnected()) {
      Figure oldTarget = oldLine.startFigure();
      Rectangle targetRect = oldLine.start().displayBox();
      if (oldTarget != null) {
        // The same index addresses both the old list and the clones.
        int index = getIndexOfContainedFigure(oldlist, oldTarget);
        if (index != -1) {
          connectStart(insertLine, (Figure)clones.get(index), targetRect);
        } else {
          // The target was not duplicated, so the cloned line connects to the original figure.
          connectStart(insertLine, oldTarget, targetRect);
        }
      }
    }

    if (oldLine.isEndConnected()) {
      Figure oldTarget = oldLine.endFigure();
      Rectangle targetRect = oldLine.end().displayBox();

      if (oldTarget != null) {
        int index = getIndexOfContainedFigure(oldlist, oldTarget);
        if (index != -1) {
          connectEnd(insertLine, (Figure)clones.get(index), targetRect);
        } else {
          connectEnd(insertLine, oldTarget, targetRect);
        }
      }
    }
  }

  public static Figure stripDecorationPermanently(Figure figure) {
    Figure stripped = figure;
    // Unlike peekBehindDecoration, the decorator is not given its figure back.
    if (figure instanceof DecoratorFigure) {
      DecoratorFigure dec = (DecoratorFigure)figure;
      stripped = dec.peelDecoration();
    }
    return stripped;
  }

  public static Figure peekBehindDecoration(Figure figure) {
    Figure stripped = figure;
    if (figure instanceof DecoratorFigure) {
      DecoratorFigure dec = (DecoratorFigure)figure;
      stripped = dec.peelDecoration();
      // Re-decorating leaves the figure in the drawing unchanged after the peek.
      dec.decorate(stripped);
    }
    return stripped;
  }
}
