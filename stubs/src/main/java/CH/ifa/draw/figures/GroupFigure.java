/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.figures;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.CompositeFigure;

/** A group of figures that act as one; an attribute set on the group goes to every member. */
public class GroupFigure extends CompositeFigure {

    public void setAttribute(String name, Object value) {
        super.setAttribute(name, value);
        for (Object f : fFigures)
            ((Figure) f).setAttribute(name, value);
    }
}
