package com.lorsalix.ctl.draw.figure;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Subclass of ArcFigure that draws a basic arc with arrows.
 * The arrow on the generated Shape is oriented based on the endpoint.
 * The quadrant the Shape resides in will determine the arrow direction.
 *
 *  @see ArcFigure
 *  @see CurvedShape
 *  @see AbstractShape
 *  @see Shape
 *
 */
public class ArrowArcShape extends ArcFigure
{

	public ArrowArcShape()
	{
		super("arrowarc");
	}

	public void doDraw(Graphics2D g2)
	{
		// The arc is drawn first, then the arrow head at the end point in the same pen colour.
		super.doDraw(g2);

		// Truncated to int, so a hypotenuse under one pixel counts as zero and no arrow is drawn.
		int length = (int) getHypotenuse();
		if (isPenned()) {
			g2.setColor(getPenColor());
			if (length > 0) {
				double theta = computeArrowQuadrantTheta(getWidth(), getHeight());
				Point endPt = getEnd(this);
				drawArrow(g2, endPt.x, endPt.y, theta, ARROW_WIDTH);
			}
		}
	}

	/**
	 * Depending upon the quadrant and the parameters passed in, the arrow is
	 * pointed into the appropriate direction.
	 */
	protected double computeArrowQuadrantTheta(int dx, int dy)
	{

		if (isBottomRightQuadrant()) {
			return ( (dx > dy) ? 270 * (java.lang.Math.PI / 180) : 0);
		}
		else if (isUpperRightQuadrant()) {
			return ( (dx > dy) ? 90 * (java.lang.Math.PI / 180) : 0);
		}
		else if (isUpperLeftQuadrant()) {
			return ( (dx > dy) ? 90 * (java.lang.Math.PI / 180) : 180 * (java.lang.Math.PI / 180));
		}
		return ( (dx > dy) ? 270 * (java.lang.Math.PI / 180) : 180 * (java.lang.Math.PI / 180));
	}

	/** The arrow head drawn on the arc is of this many pixels of width */
	private static int ARROW_WIDTH = 7;
}
