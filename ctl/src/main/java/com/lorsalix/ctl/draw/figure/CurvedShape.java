package com.lorsalix.ctl.draw.figure;

import com.lorsalix.ctl.Debug;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 *  Class for showing circular arcs in an arrow notation.
 *  Arrows for these shapes can be drawn in two directions---
 *  clockwise and counterclockwise.  The arrow always appears at
 *  the edge of the circle at the degree calculated from the arc
 *  extent of the figure.
 *
 *  The constructor which takes a degrees of arc extent will draw a
 *  basic circle with no arrows.
 *
 *  @see ArrowArcShape
 *  @see ArcFigure
 *  @see AbstractShape
 *  @see Shape
 */
public class CurvedShape extends AbstractShape
{

	public static final int DEFAULT_SIDE = 40;
	public static final int DEFAULT_DEGREES = 360;
	public static final int ARROW_WIDTH = 7;

	private int mDegreesOfArc = DEFAULT_DEGREES;
	private boolean mHasArrowClockwise = false;
	private boolean mHasArrowCounterClockwise = false;

	/** Defaults to drawing a 360 degree arc. */
	public CurvedShape()
	{
		this(DEFAULT_DEGREES);
	}

	/** This is the extent of the arc in degrees. */
	public CurvedShape(int degreesOfArc)
	{
		super("curve");
		setAttribute("IsEquilateral", new Boolean(true));
		// Need to set display box so figure drags properly in model
		displayBox(new Rectangle(0, 0, DEFAULT_SIDE, DEFAULT_SIDE));
		mDegreesOfArc = degreesOfArc;
	}

	/**
	 *  Draw a circle with a clockwise or a counterclockwise arrow,
	 *  degreesOfArc arc.
	 */
	public CurvedShape(int degreesOfArc, ArrowDirection arrow)
	{
		this(degreesOfArc);
		// Only the three known directions set flags; any other direction leaves the circle without
		// arrows.
		if (arrow.isClockwise()) {
			mHasArrowClockwise = true;
		}
		else if (arrow.isCounterClockwise()) {
			mHasArrowCounterClockwise = true;
		}
		else if (arrow.isDual()) {
			mHasArrowClockwise = true;
			mHasArrowCounterClockwise = true;
		}
	}

	public boolean canConnect()
	{
		return false;
	}

	public void doDraw(Graphics2D g2)
	{
		if (!isPenned()) {
			return;
		}
		Rectangle r = modelBox(this);
		// Half the shorter side, so the circle fits the box around its center.
		int radius = Math.min(r.width, r.height) / 2;
		Point center = center();
		Point origin = new Point(center.x - radius, center.y - radius);

		// The arc is centered on the top (90 degrees), or on the bottom (270) whenever a
		// counterclockwise arrow is present, dual included. Integer halving matters: a 45 degree
		// arc starts 22 degrees before the center angle.
		int startArcAngle = 90;
		if (mHasArrowCounterClockwise) {
			startArcAngle = 270;
		}
		g2.setColor(getPenColor());
		g2.drawArc(origin.x, origin.y, 2 * radius, 2 * radius, startArcAngle - mDegreesOfArc / 2, mDegreesOfArc);
		if (mHasArrowClockwise) {
			// this is where we have to draw a clockwise arrow
			double theta = (startArcAngle - mDegreesOfArc / 2) * (Math.PI / 180);
			// Screen y grows downward, so sine is subtracted.
			double y = center.y - radius * Math.sin(theta);
			double x = center.x + radius * Math.cos(theta);
			drawArrow(g2, (int) x, (int) y, theta, ARROW_WIDTH, radius, ArrowDirection.CLOCKWISE_ARROW);
		}
		if (mHasArrowCounterClockwise) {
			// this is where we have to draw a counterclockwise arrow
			double theta = (startArcAngle - mDegreesOfArc / 2) * (Math.PI / 180);
			// The counterclockwise arrow sits at the far end, start plus extent: -45 + 270 = 225
			// degrees.
			theta += mDegreesOfArc * (Math.PI / 180);
			double y = center.y - radius * Math.sin(theta);
			double x = center.x + radius * Math.cos(theta);
			drawArrow(g2, (int) x, (int) y, theta, ARROW_WIDTH, radius, ArrowDirection.COUNTERCLOCKWISE_ARROW);
		}
	}

	public Object readXML(float xml_version, Element elm)
	{
		String arcExtentStr = elm.attributeValue("arcExtent");
		try {
			// A missing attribute makes parseInt throw NumberFormatException, so the current
			// extent is kept.
			mDegreesOfArc = Integer.parseInt(arcExtentStr);
		}
		catch (NumberFormatException nfe) {
			Debug.println("cannot set arc extent with string: " + arcExtentStr);
		}
		String clockStr = elm.attributeValue("clockArrow");
		// An absent or empty attribute leaves the flag as it is; any number other than 1 clears
		// it.
		if (clockStr != null && clockStr.length() > 0) {
			try {
				mHasArrowClockwise = Integer.parseInt(clockStr) == 1 ? true : false;
			}
			catch (NumberFormatException nfe) {
				Debug.println("cannot set arc clock arrow with string: " + clockStr);
			}
		}
		String counterClockStr = elm.attributeValue("counterArrow");
		if (counterClockStr != null && counterClockStr.length() > 0) {
			try {
				mHasArrowCounterClockwise = Integer.parseInt(counterClockStr) == 1 ? true : false;
			}
			catch (NumberFormatException nfe) {
				Debug.println("cannot set arc counterclock arrow with string: " + counterClockStr);
			}
		}

		super.readXML(xml_version, elm);
		return this;
	}

	public XML writeXML()
	{
		XML xml = super.writeXML();
		xml.addAttribute("arcExtent", String.valueOf(mDegreesOfArc));
		// Flags are written only when set, so a reader sees an absent attribute as false.
		if (mHasArrowClockwise) {
			xml.addAttribute("clockArrow", "1");
		}
		if (mHasArrowCounterClockwise) {
			xml.addAttribute("counterArrow", "1");
		}
		return xml;
	}

	public int getDegreesOfArc()
	{
		return mDegreesOfArc;
	}

	public boolean hasArrowClockwise()
	{
		return mHasArrowClockwise;
	}

	public boolean hasArrowCounterClockwise()
	{
		return mHasArrowCounterClockwise;
	}

	public void drawArrow(Graphics g, int x, int y, double theta, int lengthOfArrowHead, int radius,
			ArrowDirection direction)
	{
		int[] xpoints = new int[3];
		int[] ypoints = new int[3];

		xpoints[0] = x;
		ypoints[0] = y;
		double phi;
		// A radius of zero or less would divide by zero, so a tiny fixed angle is used instead.
		if (radius <= 0) {
			phi = Math.PI / 100000;
		}
		else {
			// Angular offset of the arrow base from the tip: head 7, radius 20 gives asin(0.35),
			// about 0.357 radians. A radius under the head length takes a right angle.
			phi = Math.asin(Math.min(1.0, (double) lengthOfArrowHead / radius));
		}

		Point p1 = center();
		double sumAngle;

		// The base trails the tip opposite to the arrow's direction, so a clockwise arrow takes
		// its base at a larger angle.
		if (direction.isClockwise())
			sumAngle = theta + phi;
		else
			sumAngle = theta - phi;

		// The tip is on the circle. The base is split radially by half the head length, truncated:
		// a head of 7 gives radius-3 and radius+3.
		xpoints[1] = (int) (p1.x + (radius - lengthOfArrowHead / 2) * Math.cos(sumAngle));
		xpoints[2] = (int) (p1.x + (radius + lengthOfArrowHead / 2) * Math.cos(sumAngle));
		ypoints[1] = (int) (p1.y - (radius - lengthOfArrowHead / 2) * Math.sin(sumAngle));
		ypoints[2] = (int) (p1.y - (radius + lengthOfArrowHead / 2) * Math.sin(sumAngle));
		g.fillPolygon(xpoints, ypoints, 3);
	}

	public static class ArrowDirection
	{
		/**
		 * Codes 1, 2 and 3 select clockwise, counterclockwise and dual. The subclasses fix the
		 * code, and the shared constants below are used for comparisons.
		 */
		protected ArrowDirection(int direction)
		{
			mDir = direction;
		}

		public boolean isClockwise()
		{
			return mDir == 1;
		}

		public boolean isCounterClockwise()
		{
			return mDir == 2;
		}

		public boolean isDual()
		{
			return mDir == 3;
		}

		private int mDir = 0;
		public static final ArrowDirection CLOCKWISE_ARROW = new ClockWiseArrow();
		public static final ArrowDirection COUNTERCLOCKWISE_ARROW = new CounterClockWiseArrow();
		public static final ArrowDirection DUAL_ARROWS = new DualArrows();
	}

	public static class ClockWiseArrow extends ArrowDirection
	{
		public ClockWiseArrow()
		{
			super(1);
		}
	}

	public static class CounterClockWiseArrow extends ArrowDirection
	{
		public CounterClockWiseArrow()
		{
			super(2);
		}
	}

	public static class DualArrows extends ArrowDirection
	{
		public DualArrows()
		{
			super(3);
		}
	}

}
