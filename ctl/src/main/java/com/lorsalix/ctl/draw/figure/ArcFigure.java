/*
 * Draws a quarter of an ellipse inside the shape's bounds, with the curve chosen by which quadrant
 * the shape lies in and by whether the horizontal or vertical extent is larger. doDraw reads the
 * signed width and height and calls computeStartArc, computeArcExtent and computeArcOrigin. The
 * three helpers must make the same quadrant and size choice so the start, sweep and ellipse
 * position match.
 */
package com.lorsalix.ctl.draw.figure;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 *  Class for showing non-equilateral arcs (2/4 quadrant arcs).
 *
 * @see CurvedShape
 *  @see AbstractShape
 *  @see Shape
 *
 */
public class ArcFigure extends AbstractShape
{

	public ArcFigure()
	{
		this("arc");
	}

	public boolean canConnect()
	{
		return false;
	}

	protected ArcFigure(String type)
	{
		super(type);
		setAttribute("IsEquilateral", new Boolean(false));
	}

	public void doDraw(Graphics2D g2)
	{
		if (!isPenned()) {
			return;
		}

		int dx = getSignedWidth();
		int dy = getSignedHeight();

		// see which quadrant we are drawing in and choose start and end angles
		int s_arc = computeStartArc(dx, dy);
		int t_arc = computeArcExtent(dx, dy);
		Rectangle r = modelBox(this);
		Point origin = computeArcOrigin(r.x, r.y, dx, dy);

		g2.setColor(getPenColor());
		// The ellipse bounds are twice the box size, so a 90-degree sweep covers one quarter, and
		// the origin offset places that quarter over the box.
		g2.drawArc(origin.x, origin.y, 2 * r.width, 2 * r.height, s_arc, t_arc);
	}

	/**
	 * Shifts the ellipse's top-left corner left by |dx| and/or up by |dy| from the box corner (x1,
	 * y1). For example, bottom-right with dx=30 and dy=10 gives (x1-30, y1).
	 */
	protected Point computeArcOrigin(int x1, int y1, int dx, int dy)
	{

		if (isBottomRightQuadrant()) {
			if (dx > dy) {
				return new Point(x1 - java.lang.Math.abs(dx), y1);
			}
			return new Point(x1, y1 - java.lang.Math.abs(dy));
		}

		if (isUpperRightQuadrant()) {
			if (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) {
				return new Point(x1 - java.lang.Math.abs(dx), y1 - java.lang.Math.abs(dy));
			}
			return new Point(x1, y1);
		}

		if (isUpperLeftQuadrant()) {
			if (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) {
				return new Point(x1, y1 - java.lang.Math.abs(dy));
			}
			return new Point(x1 - java.lang.Math.abs(dx), y1);
		}

		if (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) {
			return new Point(x1, y1);
		}
		return new Point(x1 - java.lang.Math.abs(dx), y1 - java.lang.Math.abs(dy));
	}

	/**
	 * Angles are in degrees as Graphics.drawArc takes them: 0 at three o'clock, counterclockwise
	 * positive. For bottom-right with dx=30 and dy=10 the result is 90.
	 */
	protected int computeStartArc(int dx, int dy)
	{

		if (isBottomRightQuadrant()) {
			return ( (dx > dy) ? 90 : 180);

		}
		else if (isUpperRightQuadrant()) {
			return ( (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) ? 270 : 180);

		}
		else if (isUpperLeftQuadrant()) {
			return ( (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) ? 270 : 0);

		}

		return ( (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) ? 90 : 0);
	}

	/**
	 * A negative extent sweeps clockwise from the start angle. With dx=30 and dy=10 in the
	 * bottom-right quadrant, the arc runs from 90 to 0.
	 */
	protected int computeArcExtent(int dx, int dy)
	{

		if (isBottomRightQuadrant()) {
			return ( (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) ? -90 : 90);

		}
		else if (isUpperRightQuadrant()) {
			return ( (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) ? 90 : -90);

		}
		else if (isUpperLeftQuadrant()) {
			return ( (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) ? -90 : 90);

		}

		// This is reached when none of the three quadrant tests holds.
		return ( (java.lang.Math.abs(dx) > java.lang.Math.abs(dy)) ? 90 : -90);

	}
}
