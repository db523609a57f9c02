/*
 * Finds the point halfway along one edge of a directed polygon figure from the indices of its two
 * vertices, and stores those indices after the base locator data in the storable stream.
 */
package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.AbstractLocator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.figure.AbstractShape;
import com.lorsalix.ctl.draw.figure.DirectedPolygonFigure;

import java.awt.Point;
import java.awt.Polygon;
import java.io.IOException;

public class PolygonMidVertexLocator extends AbstractLocator {

    int mVertexIndex;
    int mNeighborIndex;

    public PolygonMidVertexLocator(int vertexIndex, int neighborIndex) {
        mVertexIndex = vertexIndex;
        mNeighborIndex = neighborIndex;
    }
    
    public Point locate(Figure owner) {
        DirectedPolygonFigure directedPoly = (DirectedPolygonFigure) owner;
        final Polygon p = directedPoly.getPolygon();
        Point result = null;
        
        // Both indices must be below the vertex count, otherwise null is returned after logging;
        // integer division truncates, so x values 10 and 15 give 10 + 5/2 = 12.
        if (p.npoints > mVertexIndex && p.npoints > mNeighborIndex) {
            int midX = p.xpoints[mVertexIndex] + (p.xpoints[mNeighborIndex]-p.xpoints[mVertexIndex])/2;
            int midY = p.ypoints[mVertexIndex] + (p.ypoints[mNeighborIndex]-p.ypoints[mVertexIndex])/2;
            result = new Point(midX, midY);
            // A nonzero angle has the midpoint rotated about the figure's center through
            // AbstractShape.rotate.
            if (directedPoly.getAngle() != 0) {
                result = AbstractShape.rotate(directedPoly, result, directedPoly.center());
            }
        } else {
            Debug.println("in Locate, index is out of bounds; npoints = " + p.npoints + " while midvertex indices: " + mVertexIndex + ", " + mNeighborIndex);
        }
        return result;
    }
    
    
    /**
     * @see Storable#write
     */
    public void write(StorableOutput dw) {
       super.write(dw);
       dw.writeInt(mVertexIndex);
       dw.writeInt(mNeighborIndex);
    }




    /**
     * @see Storable#read
     */
    public void read(StorableInput dr) throws IOException {
       // Reads in the order write emits: base data, vertex index, then neighbor index.
       super.read(dr);
       mVertexIndex = dr.readInt();
       mNeighborIndex = dr.readInt();
    }

}
