/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/** Enumerates a snapshot of a Vector of figures. */
public class FigureEnumerator implements FigureEnumeration {
    private Enumeration fEnumeration;

    public FigureEnumerator(Vector figures) {
        fEnumeration = ((Vector) figures.clone()).elements();
    }

    public boolean hasMoreElements() {
        return fEnumeration.hasMoreElements();
    }

    public Object nextElement() {
        return fEnumeration.nextElement();
    }

    public Figure nextFigure() {
        return (Figure) fEnumeration.nextElement();
    }
}
