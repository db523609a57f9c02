/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.util.Vector;

/** Shows a drawing, holds its selection and passes input to the editor's tool. */
public interface DrawingView {
    DrawingEditor editor();
    Drawing drawing();
    void setDrawing(Drawing drawing);
    /** Adds to the drawing and returns what the drawing holds. */
    Figure add(Figure figure);
    Figure remove(Figure figure);
    void addAll(Vector figures);
    void addToSelection(Figure figure);
    void removeFromSelection(Figure figure);
    void toggleSelection(Figure figure);
    void clearSelection();
    int selectionCount();
    Vector selection();
    FigureEnumeration selectionElements();
    /** The selected figures in drawing order. */
    Vector selectionZOrdered();
    /** The handle of a selected figure at the point, or null. */
    Handle findHandle(int x, int y);
    /** Repaints what changed. */
    void checkDamage();
}
