/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Graphics;

/** A figure drawn as a background in its "FillColor" (if any) and a frame in its "FrameColor". */
public abstract class AttributeFigure extends AbstractFigure {

    /** Fills the figure in the current colour. */
    public void drawBackground(Graphics g) {}

    /** Outlines the figure in the current colour. */
    public void drawFrame(Graphics g) {}
}
