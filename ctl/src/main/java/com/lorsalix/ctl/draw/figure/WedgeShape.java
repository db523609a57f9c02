package com.lorsalix.ctl.draw.figure;

import java.awt.Point;
import java.awt.Polygon;

/**
 * A shape which can be made to point North, South, East West...
 */
public class WedgeShape extends DirectedPolygonFigure {

    /**
     * Wedge far-side width is length / 5. For example, length 52 gives width 10.
     */
    protected static final int WEDGE_WIDTH_RATIO = 5;
    
    public WedgeShape() {
        super("wedge", 3);
        setAttribute("IsEquilateral", new Boolean(false));
    }
    
    /**
     * Overrides method in super to construct this to be a fixed
     * ratio relative to the hypotenuse (the length from tail to head)
     */
    public Polygon createPolygon() {
        int length = (int) getHypotenuse();
        // A negative length yields no polygon, so callers must handle null. A length of 0 gives a
        // degenerate wedge.
        if (length < 0) {
            return null;
        } else {
            double theta = computeThetaOnUnitCircle();
            int width = length /WedgeShape.WEDGE_WIDTH_RATIO;

            int[] xpoints = new int[3];
            int[] ypoints = new int[3];
            
            Point start = getStart();
            xpoints[0] = start.x;
            ypoints[0] = start.y;
            // these are the angles (5/4 pi and 3/4 pi past theta) to the far side of the wedge
            double theta1 = theta + 5 * (Math.PI / 4);
            double theta2 = theta + 3 * (Math.PI / 4);
            // this is the end of the wedge (the arrow)
            Point end = getEnd();
            // shooting outward from the wedge's end at the far side angles
            // gives the points on the far side of the wedge, flat side away 
            // from the tail.
            xpoints[1] = (int) Math.ceil(end.x+width * Math.cos(theta1));
            // Y is subtracted because screen y grows downward while theta is measured on the unit
            // circle.
            ypoints[1] = (int) Math.ceil(end.y-width * Math.sin(theta1));
            xpoints[2] = (int) Math.ceil(end.x+width * Math.cos(theta2));
            ypoints[2] = (int) Math.ceil(end.y-width * Math.sin(theta2));
            // Math.ceil rounds each far-side point up before truncation to int.
            return new Polygon(xpoints, ypoints, ypoints.length);
        }
    }

    // orients this wedge from its tip toward the midpoint of the flat far side.
    public void resetPoly() {
        Polygon currentPoly = fPoly;
        // Only three-point polygons are reoriented; anything else is left as is.
        if (currentPoly.npoints == 3) {
            Point anchor = new Point(currentPoly.xpoints[0], currentPoly.ypoints[0]);
            // Integer halving of the difference rounds toward the first point.
            int midX_FarSide = currentPoly.xpoints[1] + (currentPoly.xpoints[2] - currentPoly.xpoints[1]) / 2;
            int midY_FarSide = currentPoly.ypoints[1] + (currentPoly.ypoints[2] - currentPoly.ypoints[1]) / 2;
            final Point mid = new Point(midX_FarSide, midY_FarSide);
            orient(anchor, mid);
        }
    }
    
}
