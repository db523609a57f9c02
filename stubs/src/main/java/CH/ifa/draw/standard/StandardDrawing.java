/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;

/** A drawing: a composite of the figures it shows. */
public class StandardDrawing extends CompositeFigure implements Drawing {
}
