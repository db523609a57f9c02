package com.lorsalix.ctl.draw.figure;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The benzene ring in its other notation: a hexagon with a circle inside.
 */
public class Benzene2Figure extends DirectedPolygonFigure
{
    public Benzene2Figure()
    {
        super("benzene2", 6);
        displayBox(new Rectangle(0, 0, 64, 64));
    }

    public void doDraw(Graphics2D g2)
    {
        super.doDraw(g2);
        if (isPenned())
        {
            // the circle spans 60% of the hexagon's narrower side
            Rectangle r = fPoly.getBounds();
            int d = (int) (Math.min(r.width, r.height) * 0.6);
            g2.setColor(getPenColor());
            g2.drawOval(r.x + (r.width - d) / 2, r.y + (r.height - d) / 2, d, d);
        }
    }
}
