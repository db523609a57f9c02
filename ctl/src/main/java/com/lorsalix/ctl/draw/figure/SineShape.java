/*
 * Draws an arrowed line as a sine wave: a straight lead-in at each end, 1.5 waves in between and
 * the inherited arrow head at the end point. The wave is built along a local x-axis starting at
 * the origin, then drawn after translating to the near lead-in end and rotating onto the line.
 * Shapes smaller than 5 pixels in width or height are drawn as a plain ArrowLineShape instead.
 */
package com.lorsalix.ctl.draw.figure;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;

/**
 * A Sine wave figure.
 */
public class SineShape extends ArrowLineShape
{
    /**
     * Requires a minimum number of pixels to draw the shape
     */
    public static final int SMALLEST_DIMENSION_FOR_SINE = 5;

    /**
     * Ratio of line length to the straight extension on each side of the
     * wave; the extension is at least 6 pixels.
     */
    protected static final int EXTENSION_RATIO = 16;

    /**
     * Number of waves drawn along the line.
     */
    protected static final float NUM_WAVES = 1.5f;

    /**
     * amplitude = smallestDimension / AMPLITUDE_RATIO.
     */
    private static final int AMPLITUDE_RATIO = 4;


    /**
     * Constructor.
     */
    public SineShape()
    {
        super("sine");
    }

    /**
     * A sine shape never accepts connections.
     */
    public boolean canConnect()
    {
        return false;
    }

    /**
     * Draws the shape of a sine wave.
     */
    public void doDraw(Graphics2D g2)
    {
        if (!isPenned())
        {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        // Below 5 pixels on either side there is no room for the wave, so the plain arrow line is
        // drawn.
        if (width < SMALLEST_DIMENSION_FOR_SINE || height < SMALLEST_DIMENSION_FOR_SINE)
        {
            super.doDraw(g2);
        }
        else
        {
            g2.setColor(getPenColor());
            g2.setStroke(new BasicStroke(1.0f));

            Point start = getStart(this);
            Point end = getEnd(this);
            double h = getHypotenuse();

            // Lead-ins are h/16 long but at least 6 pixels, e.g. h = 160 gives extension 10 and
            // wavelength (160 − 20) / 1.5 ≈ 93.3, while h = 64 gives extension 6 and wavelength ≈
            // 34.7.
            double extension = Math.max(6.0, h / EXTENSION_RATIO);
            double wavelength = (h - 2.0 * extension) / NUM_WAVES;
            // The division is done in integers before widening to float, e.g. a smaller side of 10
            // gives amplitude 2, not 2.5.
            float amplitude =
                            Math.min(width, height) / AMPLITUDE_RATIO;

            int signY = getSignedHeight();
            // For a zero signed height or width this integer division throws ArithmeticException.
            signY = signY / Math.abs(signY);
            int signX = getSignedWidth();
            signX = signX / Math.abs(signX);

            double theta = computeThetaOnUnitCircle();

            // extNear lies extension pixels from the start along angle −theta, and extFar lies the
            // same distance back from the end.
            Point extNear =
                            new Point((int) (start.x + extension * Math.cos(-theta)),
                                            (int) (start.y + extension * Math.sin(-theta)));
            Point extFar =
                            new Point((int) (end.x - extension * Math.cos(-theta)),
                                      (int) (end.y - extension * Math.sin(-theta)));

            double wiggleLength = h - extension * 2;
            GeneralPath sineWave = new GeneralPath();

            sineWave.moveTo(0, 0);

            // Adds one point per pixel along the local x-axis; since wiggleLength is 1.5
            // wavelengths, the phase approaches π at the far end, so the wave finishes back near
            // the axis.
            for (float xOffset = 0; xOffset < wiggleLength; xOffset += 1.0f)
            {
                double leftPhase = 2.0 * Math.PI * (xOffset % wavelength) / wavelength;

                float yOffset = (float) (amplitude * Math.sin(leftPhase));
                sineWave.lineTo(xOffset, yOffset);
            }
            // draw extensions
            g2.drawLine(start.x, start.y, extNear.x, extNear.y);

            // draw sine wave
            g2.translate(extNear.x, extNear.y);
            // Rotating by −theta lays the local x-axis along the line; the rotation and
            // translation are undone in reverse order so the far lead-in and arrow use the
            // original transform.
            g2.rotate(-theta);
            g2.draw(sineWave);
            g2.rotate(theta);
            g2.translate(-extNear.x, -extNear.y);

            g2.drawLine(end.x, end.y, extFar.x, extFar.y);

            // The arrow is skipped for a zero-length line.
            if (h > 0.0)
            {
                drawArrow(g2, end.x, end.y, theta, ARROW_WIDTH);
            }
        }
    }
}
