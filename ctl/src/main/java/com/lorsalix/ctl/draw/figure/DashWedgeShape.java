/*
 * Draws a dashed wedge as a row of cross strokes stepping from the start point along the bond,
 * each wider than the last. The last stroke reaches length / WEDGE_WIDTH_RATIO. Nothing is drawn
 * unless the shape is penned, the polygon has three points and the length exceeds MIN_DASHGAP.
 */
package com.lorsalix.ctl.draw.figure;

import com.lorsalix.ctl.draw.ChemProps;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 *  Class for showing dash wedge bonds used to
 *  create 3D perspectives in molecules.
 *
 *  @see WedgeShape
 *  @see AbstractShape
 *  @see Shape
 *
 */
class DashWedgeShape extends WedgeShape
{

	private static int MIN_DASHGAP = 4;
	private static int MIN_NUMLINES = 1;

	public DashWedgeShape()
	{
		setAttribute("TypeCode", "dashwedge");
		setAttribute("FillColor", ChemProps.TRANSPARENT_COLOR);
	}

	public void doDraw(Graphics2D g2)
	{
		if (isPenned() && fPoly.npoints == 3) {
			int length = (int) getHypotenuse();
			if (length > MIN_DASHGAP) {
				double theta = computeThetaOnUnitCircle();

				double width = length / WEDGE_WIDTH_RATIO;

				// For example, a width of 60 gives gap max(4, 6) = 6, and a length of 100 then
				// gives 16 steps.
				int dashGap = (int) Math.max(MIN_DASHGAP, width / 10);

				int numberOfLines = Math.max(MIN_NUMLINES, length / dashGap);

				double widthStep = width / numberOfLines;

				double dxStep = (double) getSignedWidth() / numberOfLines;
				double dyStep = (double) getSignedHeight() / numberOfLines;
				// The two angles lie 45 degrees to either side of the backward direction. Joining
				// the two offset points gives a stroke perpendicular to the bond, set slightly
				// back.
				double theta1 = theta + 5 * (Math.PI / 4);
				double theta2 = theta + 3 * (Math.PI / 4);
				g2.setColor(getPenColor());
				// The loop bound is inclusive, so a stroke is drawn at both ends. At i = 0 the
				// offset is zero and the stroke collapses to a point.
				for (int i = 0; i <= numberOfLines; i++) {
					double offset = i * widthStep;

					Point start = getStart();
					double currentX = start.x + (i * dxStep);
					double currentY = start.y + (i * dyStep);
					int x1 = (int) Math.ceil(currentX + offset * (Math.cos(theta1)));
					// The sine is subtracted because screen y grows downward.
					int y1 = (int) Math.ceil(currentY - offset * (Math.sin(theta1)));
					int x2 = (int) Math.ceil(currentX + offset * (Math.cos(theta2)));
					int y2 = (int) Math.ceil(currentY - offset * (Math.sin(theta2)));
					g2.drawLine(x1, y1, x2, y2);
				}
			}
		}
	}
}
