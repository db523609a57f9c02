package com.lorsalix.ctl.draw.figure;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

import org.dom4j.Element;

/**
 *  This class implements a simple figure that draws a benzene shape:
 *  a hexagon with inner lines on alternating sides.
 *
 *  @see DirectedPolygonFigure
 *  @see AbstractFilledShape
 *  @see Shape
 *  
 */

public class BenzeneFigure extends DirectedPolygonFigure
{

	public BenzeneFigure()
	{
		super("benzene", 6);
		displayBox(new Rectangle(0, 0, 64, 64));
	}

	public void doDraw(Graphics2D g2)
	{
		super.doDraw(g2);
		drawInnerLines(g2);
	}

	public void drawInnerLines(Graphics g)
	{
		// Inner lines are drawn on a copy of the polygon scaled to 85%, so they sit inside the
		// hexagon.
		Polygon tempPoly = scale(fPoly, .85);
		int pCount = pointCount();
		// Odd vertices 1, 3 and 5 each join the next vertex, giving lines on alternating sides.
		for (int n = 1; n < pCount; n += 2) {
			int xstart = tempPoly.xpoints[n];
			int ystart = tempPoly.ypoints[n];
			int nextNodeIndex = n + 1;
			if (nextNodeIndex > pCount - 1) {
				// Wraps past the last vertex: for 6 points, n=5 gives 6 % 5 - 1 = 0, joining back
				// to the first vertex.
				nextNodeIndex = nextNodeIndex % (pCount - 1) - 1;
			}
			int xend = tempPoly.xpoints[nextNodeIndex];
			int yend = tempPoly.ypoints[nextNodeIndex];
			g.drawLine(xstart, ystart, xend, yend);

		} //end of for

	} //end of drawInnerLines

	/**
	 *  If document being read was written with version <= 2.0 then
	 *  the hexagon of the benzene figure is off center.
	 *  Move by (8,0) to correct the <= v2 problem.
	 */
	public Object readXML(float version, Element elem)
	{
		DirectedPolygonFigure s = (DirectedPolygonFigure) super.readXML(version, elem);
		if (version <= 2.0f) {
			// Documents at version 2.0 or older are shifted 8 pixels right after loading.
			s.basicMoveBy(8, 0);
		}
		return s;
	}
}
