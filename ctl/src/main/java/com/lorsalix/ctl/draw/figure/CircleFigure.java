package com.lorsalix.ctl.draw.figure;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A circle filling its model box, filled in the fill colour and outlined in the pen colour.
 * Bonds attach through a chop-box connector.
 */
public class CircleFigure extends AbstractShape
{
    public static final int DEFAULT_SIDE = 28;

    public CircleFigure()
    {
        super("circle");
        displayBox(new Rectangle(0, 0, DEFAULT_SIDE, DEFAULT_SIDE));
    }

    /** The fill, then the frame (which subclasses extend). */
    public void doDraw(Graphics2D g2)
    {
        if (isFilled())
        {
            g2.setColor(getFillColor());
            drawBackground(g2);
        }
        drawFrame(g2);
    }

    public void drawBackground(Graphics g)
    {
        Rectangle r = modelBox(this);
        g.fillOval(r.x, r.y, r.width, r.height);
    }

    /** Outlines the circle in the pen colour, if any. */
    public void drawFrame(Graphics g)
    {
        if (isPenned())
        {
            Rectangle r = modelBox(this);
            g.setColor(getPenColor());
            g.drawOval(r.x, r.y, r.width, r.height);
        }
    }
}
