/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.framework;

import java.util.EventObject;

/** A change of a figure. */
public class FigureChangeEvent extends EventObject {
    public FigureChangeEvent(Figure source) {
        super(source);
    }
}
