package com.lorsalix.ctl.draw.figure;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A figure that is represented by two dots: one at the start point and one a
 * short gap towards the end point.
 */
public class LonePairFigure extends AbstractShape
{
    public static final int DOT_WIDTH = 4;

    public static final int DOT_GAP = 6;

    /**
     * Constructor. Creates a lone pair with a black fill color that can be
     * neither resized nor rotated.
     */
    public LonePairFigure()
    {
        super("lonepair");

        setFillColor(Color.black);
        isResizable(false);
        isRotatable(false);

        setAttribute("IsEquilateral", new Boolean(false));
    }

    /**
     * Gets the bounding box of the dot.
     */
    public Rectangle displayBox()
    {
        Rectangle r = new Rectangle(getStart(this));
        // The box is 20 by 20 around the start point. It covers both dots, since the gap of 6 plus
        // the dot width of 4 is 10.
        r.grow(10, 10);

        return r;
    }

    /**
     * A lone pair is never empty.
     * 
     * @see Figure#isEmpty
     */
    public boolean isEmpty()
    {
        return false;
    }

    /**
     * Draws the dots with the figure's pen color.
     */
    public void doDraw(Graphics2D g2)
    {
        drawFrame(g2);
    }

    /**
     * Draws the dots.
     */
    public void drawFrame(Graphics g2)
    {
        Color old = g2.getColor();
        g2.setColor(getPenColor());

        Point start = getStart(this);
        g2.fillOval(start.x, start.y, DOT_WIDTH, DOT_WIDTH);

        double length = getHypotenuse();
        // A line no longer than the gap shows only one dot.
        if (length > DOT_GAP)
        {
            // For a signed size of 30 by 40 (length 50): dx = round(3.6) = 4 and dy = round(4.8) =
            // 5.
            int dx = (int) Math.round(getSignedWidth() / length * DOT_GAP);
            int dy = (int) Math.round(getSignedHeight() / length * DOT_GAP);
            // Small offsets snap to 0 so near-axis pairs line up. For 50 by 10: dy = round(1.18) =
            // 1, which becomes 0.
            if (Math.abs(dx) <= 2)
            {
                dx = 0;
            }
            if (Math.abs(dy) <= 2)
            {
                dy = 0;
            }

            g2.fillOval(start.x + dx, start.y + dy, DOT_WIDTH, DOT_WIDTH);
        }
        g2.setColor(old);
    }
}
