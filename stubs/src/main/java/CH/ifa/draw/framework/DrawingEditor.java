/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

/** The editor that owns a view and its current tool. */
public interface DrawingEditor {
    Tool tool();
    /** The current tool has finished its work. */
    void toolDone();
}
