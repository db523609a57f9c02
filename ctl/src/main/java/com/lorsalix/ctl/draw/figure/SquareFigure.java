package com.lorsalix.ctl.draw.figure;

import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * A square Figure that can be realized as a polygon.
 */
public class SquareFigure extends DirectedPolygonFigure
{
    public static final int DEFAULT_BOND_SIZE = 28;

    /**
     * Creates a square of the default size.
     */
    public SquareFigure()
    {
        super("square", 4);
        setAttribute("IsEquilateral", new Boolean(false));

        // Starts as a 28 by 28 box at the origin.
        displayBox(new Rectangle(0, 0, DEFAULT_BOND_SIZE, DEFAULT_BOND_SIZE));
    }

    /**
     * Creates a polygon based on current settings.
     */
    @Override
    public Polygon createPolygon()
    {
        // The four fixed indices below assume numSides() is 4, as set in the constructor.
        Rectangle r = AbstractShape.modelBox(this);
        int numSides = numSides();
        int[] x = new int[numSides];
        int[] y = new int[numSides];

        // corners clockwise from the top left
        x[0] = r.x;
        y[0] = r.y;
        x[1] = r.x + r.width;
        y[1] = r.y;
        x[2] = r.x + r.width;
        y[2] = r.y + r.height;
        x[3] = r.x;
        y[3] = r.y + r.height;

        return new Polygon(x, y, numSides);
    }
}
