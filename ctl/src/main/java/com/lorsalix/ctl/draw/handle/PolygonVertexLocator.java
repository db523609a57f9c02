package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.AbstractLocator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import com.lorsalix.ctl.draw.figure.AbstractShape;
import com.lorsalix.ctl.draw.figure.DirectedPolygonFigure;

import java.awt.Point;
import java.awt.Polygon;
import java.io.IOException;

public class PolygonVertexLocator 
extends AbstractLocator 
{

	int mVertexIndex;

	/**
	 * Constructs a locator for the vertex with the given index.
	 */
	public PolygonVertexLocator( int vertexIndex )
	{	super();
		mVertexIndex = vertexIndex;
	}

	@Override
	public Point locate( Figure owner )
	{	DirectedPolygonFigure directedPoly = (DirectedPolygonFigure) owner;
		Polygon p = directedPoly.getPolygon();
		Point result = null;
		// A vertex index at or past the current point count gives null, so a handle whose vertex
		// was removed has no location.
		if ( p.npoints > mVertexIndex ) // vertex still exists. else null out handle.
		{	result = new Point( p.xpoints[ mVertexIndex ], p.ypoints[ mVertexIndex ] );
			if ( directedPoly.getAngle() != 0 )
			{
				// Vertex coordinates are unrotated, so a nonzero angle sends the point through
				// AbstractShape.rotate about the figure's center.
				result = AbstractShape.rotate (directedPoly, result, directedPoly.center () );
			}
		}
		return result;		
	}
	
	// storable
	
	/**
	 * Invoked when this element is stored.
	 */
	public void write( StorableOutput dw )
	{	super.write(dw);
		// read must consume fields in the same order: base data first, then the index.
		dw.writeInt( mVertexIndex );
	}

	/**
	 * Invoked when this element is loaded.
	 */
	public void read( StorableInput dr )
	throws IOException
	{	super.read(dr);
		mVertexIndex = dr.readInt();
	}

}
