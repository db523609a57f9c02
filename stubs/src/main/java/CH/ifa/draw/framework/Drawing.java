/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.awt.Graphics;
import java.util.Vector;

/** A container of figures, drawn in z-order (the first figure lowest). */
public interface Drawing {
    Figure add(Figure figure);
    Figure remove(Figure figure);
    void removeAll(Vector figures);
    FigureEnumeration figures();
    /** The figures, topmost first. */
    FigureEnumeration figuresReverse();
    /** The topmost figure of the drawing containing the point, or null. */
    Figure findFigure(int x, int y);
    /** The innermost figure containing the point, topmost first, or null. */
    Figure findFigureInside(int x, int y);
    void draw(Graphics g);
}
