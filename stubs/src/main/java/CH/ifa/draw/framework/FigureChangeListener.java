/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.util.EventListener;

/** Told of a figure's changes. */
public interface FigureChangeListener extends EventListener {
    void figureInvalidated(FigureChangeEvent e);
    void figureChanged(FigureChangeEvent e);
}
