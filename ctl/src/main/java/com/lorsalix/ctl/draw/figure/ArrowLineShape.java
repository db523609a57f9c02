package com.lorsalix.ctl.draw.figure;

import com.lorsalix.ctl.draw.xml.IReadWriteXMLHelper;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

import org.apache.ecs.xml.XML;

/**
 * Similar to the basic LineShape in that it draws a line in model space.
 * The difference is that its doDraw method draws a pointed arrow
 * at the end of the line.
 *
 *  @see AbstractShape
 *  @see Shape
 *
 */
public class ArrowLineShape extends AbstractShape
{

	public static final int MIN_SIDE_DISPLAYBOX = 4;

	public ArrowLineShape()
	{
		super("arrowline");
		setAttribute("IsEquilateral", new Boolean(false));
	}

	public ArrowLineShape(String pType)
	{
		super(pType);
		setAttribute("IsEquilateral", new Boolean(false));
	}

	public boolean canConnect()
	{
		return false;
	}

	/**
	 * Do draw the line and its arrow polygon into the supplied Graphics2D context.
	 */
	public void doDraw(Graphics2D g2)
	{
		if (!isPenned()) {
			return;
		}

		g2.setColor(getPenColor());

		Point start = getStart(this);
		Point end = getEnd(this);

		g2.drawLine(start.x, start.y, end.x, end.y);

		// A zero-length line has no direction, so only the line is drawn and the arrow head is
		// skipped.
		if (getHypotenuse() > 0) {
			double theta = computeThetaOnUnitCircle();
			drawArrow(g2, end.x, end.y, theta, ARROW_WIDTH);
		}
	}

	public org.apache.ecs.xml.XML writeXML()
	{
		XML object = IReadWriteXMLHelper.writeXML(this);
		object.addXMLAttribute("NUMBER", "1");
		return object;
	}

	//++++++++++++++++++++++
	// Display Box
	//++++++++++++++++++++++
	public void basicDisplayBox(Point p1, Point p2)
	{
		// If shape to be defined is smaller than MIN_SIDE in both directions
		// then let the superclass define the display box
		int width = java.lang.Math.abs(p1.x - p2.x);
		int height = java.lang.Math.abs(p1.y - p2.y);
		// The superclass defines the box only when both sides are under 4. Otherwise the top-left
		// corner is stored as X1/Y1 with unsigned sizes: p1=(10,10), p2=(4,30) gives (4,10), width
		// 6, height 20, and the line then faces left, from p1 toward p2.
		if (width < MIN_SIDE_DISPLAYBOX && height < MIN_SIDE_DISPLAYBOX) {
			super.basicDisplayBox(p1, p2);
		}
		else {
			setAttribute("X1", new Integer(Math.min(p1.x, p2.x)));
			setAttribute("Y1", new Integer(Math.min(p1.y, p2.y)));
			setWidth(this, width);
			setHeight(this, height);
			if (p2.x < p1.x || p2.y < p1.y) {
				setAttribute("FacingLeft", new Boolean(p2.x < p1.x));
				setAttribute("FacingUp", new Boolean(p2.y < p1.y));
			}
		}
	}

	public java.awt.Rectangle displayBox()
	{
		// If shape is rotated then displayBox is the bounds of the circle the
		// line sweeps around its center.  Otherwise, displayBox is owned by the ancestor
		Rectangle r = null;
		Point start = getStart(this);
		// A rotated line may point anywhere around its center. The box bounds the circle it
		// sweeps: start (0,0), center (30,40) gives radius 50 and a 100x100 box at (-20,-10).
		if (getAngle() != 0) {
			Point center = center();
			double radius = start.distance(center);
			Ellipse2D.Double e = new Ellipse2D.Double(center.x - radius, center.y - radius, 2 * radius, 2 * radius);
			r = e.getBounds();
		}
		else {
			r = super.displayBox();
		}
		// if displayBox is less than MIN_SIDE in any direction then grow that direction  
		if (r.width < MIN_SIDE_DISPLAYBOX) {
			// grow adds to both sides, so width rises by twice the shortfall: width 0 becomes 8,
			// width 3 becomes 5. The result is never below the minimum.
			r.grow(MIN_SIDE_DISPLAYBOX - r.width, 0);
		}
		if (r.height < MIN_SIDE_DISPLAYBOX) {
			r.grow(0, MIN_SIDE_DISPLAYBOX - r.height);
		}
		return r;
	}

	//++++++++++++++++++++++
	// Public Members
	//++++++++++++++++++++++
	/** Width in pixels of the arrow head */
	static public int ARROW_WIDTH = 8;
}
