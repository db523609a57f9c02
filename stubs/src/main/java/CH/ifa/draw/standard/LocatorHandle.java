/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;

import java.awt.Point;

/** A handle placed on its owner by a locator. */
public class LocatorHandle extends AbstractHandle {
    private Locator fLocator;

    public LocatorHandle(Figure owner, Locator l) {
        super(owner);
        fLocator = l;
    }

    public Point locate() {
        return fLocator.locate(owner());
    }
}
