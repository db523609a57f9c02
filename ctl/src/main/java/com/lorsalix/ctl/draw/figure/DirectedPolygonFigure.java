package com.lorsalix.ctl.draw.figure;

import com.lorsalix.ctl.draw.handle.ConnectionFactory;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * A polygon laid out in its model box, by default a regular one with a vertex at the top. fPoly
 * holds the un-rotated vertices; it is rebuilt by createPolygon() after any attribute changes.
 * Bonds attach to the vertices and to the edge midpoints.
 */
public class DirectedPolygonFigure extends AbstractShape
{
    private int mNumSides;

    /** Set when an attribute changed since fPoly was built. */
    private boolean mIsPolyStale = true;

    public DirectedPolygonFigure(String type, int numSides)
    {
        super(type);
        mNumSides = numSides;
        ConnectionFactory.addPolygonConnectors(this, numSides, mConnectors);
    }

    public int numSides()
    {
        return mNumSides;
    }

    /** The IsEquilateral attribute; true when unset. */
    public boolean isEquilateral()
    {
        return !Boolean.FALSE.equals(getAttribute("IsEquilateral"));
    }

    /**
     * A regular polygon with a vertex at the top, fitted to the model box: centred with its
     * proportions kept when equilateral, stretched to the box otherwise.
     */
    public Polygon createPolygon()
    {
        Rectangle r = modelBox(this);
        double[] x = new double[mNumSides];
        double[] y = new double[mNumSides];
        double minX = 0, maxX = 0, minY = 0, maxY = 0;
        for (int i = 0; i < mNumSides; i++)
        {
            // clockwise from the top
            double a = 2 * Math.PI * i / mNumSides;
            x[i] = Math.sin(a);
            y[i] = -Math.cos(a);
            minX = Math.min(minX, x[i]);
            maxX = Math.max(maxX, x[i]);
            minY = Math.min(minY, y[i]);
            maxY = Math.max(maxY, y[i]);
        }
        double scaleX = r.width / (maxX - minX);
        double scaleY = r.height / (maxY - minY);
        double left = r.x;
        double top = r.y;
        if (isEquilateral())
        {
            scaleX = scaleY = Math.min(scaleX, scaleY);
            left += (r.width - scaleX * (maxX - minX)) / 2;
            top += (r.height - scaleY * (maxY - minY)) / 2;
        }
        Polygon result = new Polygon();
        for (int i = 0; i < mNumSides; i++)
        {
            result.addPoint((int) Math.round(left + (x[i] - minX) * scaleX), (int) Math.round(top + (y[i] - minY) * scaleY));
        }
        return result;
    }

    /** A copy of the polygon scaled about the centre of its bounds. */
    public static Polygon scale(Polygon poly, double factor)
    {
        Rectangle r = poly.getBounds();
        Polygon result = new Polygon();
        for (int i = 0; i < poly.npoints; i++)
        {
            result.addPoint((int) Math.round(r.getCenterX() + (poly.xpoints[i] - r.getCenterX()) * factor),
                    (int) Math.round(r.getCenterY() + (poly.ypoints[i] - r.getCenterY()) * factor));
        }
        return result;
    }

    public void setAttribute(String name, Object value)
    {
        super.setAttribute(name, value);
        mIsPolyStale = true;
    }

    public Polygon getPolygon()
    {
        syncPoly();
        return super.getPolygon();
    }

    public int pointCount()
    {
        syncPoly();
        return super.pointCount();
    }

    /** The polygon's bounds, or their rotated bounds. */
    public Rectangle displayBox()
    {
        syncPoly();
        Rectangle r = (fPoly.npoints > 0) ? fPoly.getBounds() : modelBox(this);
        return isAngled(this) ? displayBox(r, rotation()) : r;
    }

    public void draw(Graphics g)
    {
        syncPoly();
        super.draw(g);
    }

    /** The copy gets connectors of its own. */
    public Object clone()
    {
        DirectedPolygonFigure figure = (DirectedPolygonFigure) super.clone();
        ConnectionFactory.addPolygonConnectors(figure, mNumSides, figure.mConnectors);
        return figure;
    }

    private void syncPoly()
    {
        if (mIsPolyStale)
        {
            mIsPolyStale = false;
            buildPoly();
        }
    }

    private void buildPoly()
    {
        Polygon poly = createPolygon();
        if (poly != null)
        {
            fPoly = poly;
        }
    }
}
