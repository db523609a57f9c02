/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Color;
import java.awt.Graphics;

/** A figure drawn as a background in its "FillColor" (if any) and a frame in its "FrameColor". */
public abstract class AttributeFigure extends AbstractFigure {

    public void draw(Graphics g) {
        Color fill = (Color) getAttribute("FillColor");
        if (fill != null) {
            g.setColor(fill);
            drawBackground(g);
        }
        Color frame = (Color) getAttribute("FrameColor");
        g.setColor(frame != null ? frame : Color.black);
        drawFrame(g);
    }

    /** Fills the figure in the current colour. */
    public void drawBackground(Graphics g) {}

    /** Outlines the figure in the current colour. */
    public void drawFrame(Graphics g) {}
}
