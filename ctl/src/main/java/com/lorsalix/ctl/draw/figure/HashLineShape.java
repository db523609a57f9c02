/*
 * Draws a line as evenly spaced hash marks crossing it from start point to end point, in the pen
 * color, and only when the shape is penned and longer than the minimum gap.
 */
package com.lorsalix.ctl.draw.figure;

import java.awt.Graphics2D;
import java.awt.Point;

class HashLineShape extends LineShape
{
    private static int MIN_DASHGAP = 4;
    private static int MIN_NUMLINES = 1;
    private static double SCALE_DOWN = 0.6;

    public HashLineShape()
    {
        super(1, "hashline");
    }

    public void doDraw(Graphics2D g2)
    {
        if (!isPenned())
        {
            return;
        }

        double length = getHypotenuse();

        // Lines of length MIN_DASHGAP or less draw nothing.
        if (length > MIN_DASHGAP)
        {
            g2.setColor(getPenColor());
            Point start = startPoint();
            Point end = endPoint();

            // Gap is a fiftieth of the length, never under MIN_DASHGAP; length 300 gives gap 6, so
            // 50 steps and 51 marks, since the loop includes both ends.
            int dashGap = (int)Math.max(MIN_DASHGAP, length / 50);
            int numberOfLines = (int)Math.max(MIN_NUMLINES, length / dashGap);

            double dxStep = ((double)(end.x - start.x))/numberOfLines;
            double dyStep = ((double)(end.y - start.y))/numberOfLines;

            // each hash mark is drawn perpendicular to the vector between the endpoints
            for (int i=0; i<=numberOfLines; i++)
            {
                double currentX = start.x + i * dxStep;
                double currentY = start.y + i * dyStep;

                // Swapping the step components gives a perpendicular vector, so each mark spans
                // 1.2 times one step, centred on the line.
                double dy = dxStep * SCALE_DOWN;
                double dx = dyStep * SCALE_DOWN;

                double x1 = currentX+dx;
                double y1 = currentY-dy;
                double x2 = currentX-dx;
                double y2 = currentY+dy;

                g2.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
            }
        }
    }
}
