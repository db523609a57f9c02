package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.RelativeLocator;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.ResizeShapeCommand;
import com.lorsalix.ctl.draw.figure.AbstractShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Directed Handle for resizing the bounding box of a 
 * figure and its angle.
 */
public class ResizeHandle extends AbstractAngleHandle 
{
	
	/*
	 * mOrigRect is set in invokeStart.
	 */
	private transient Rectangle mOrigRect;
	
	// remember drawing view per transaction
	private transient DrawingView mView = null;
	
	/**
	 * Constructs a resize handle for the given owner.
	 */
	public ResizeHandle( Figure owner )
	{
		// Placed at the bottom-right corner of the owner's display box.
		super( owner, RelativeLocator.southEast() );
	}
	
	@Override
	public void invokeStart( int x, int y, Drawing drawing)
	{
		// The model box is captured once per drag; every step resizes from this snapshot, not from
		// the previous step's result.
		mOrigRect = AbstractShape.modelBox( owner() );
	}

    public void invokeStep (int dx, int dy, Drawing drawing) {
        // Offsets are applied to the cloned start box, so they act as totals since the drag began.
        Rectangle r = (Rectangle)mOrigRect.clone();
        r.width += dx;

        // Width and height clamp at zero, so dragging past the opposite corner never gives a
        // negative size.
        if (r.width < 0)
            r.width = 0;

        r.height += dy;
        if (r.height < 0)
            r.height = 0;

        owner().displayBox(r);
    }


	/**
	 * Checks damage in the view and remembers it for invokeEnd.
	 */
	@Override
	public void invokeStep( int x, int y, int anchorX, int anchorY, DrawingView view )
	{
		super.invokeStep(x, y, anchorX, anchorY, view );
		view.checkDamage();
		// Set only once a step has run; invokeEnd records no command when this is still null.
		mView = view;
	}

	@Override
	public void invokeEnd(int dx, int dy, Drawing drawing)
	{	// undo resize and angle change, and add as single undo activity
		if (mView != null) {
			Rectangle current = AbstractShape.modelBox( owner() );
			// The figure already has its final box, so the command is built from the snapshot and
			// the current box.
			ResizeShapeCommand cmd = new ResizeShapeCommand( owner(), 
								mOrigRect, current );
			cmd.unexecute(); // oddly, during a resize, each intermediate move is undoable, but not the whole resize.
			((ChemDraw) mView.editor()).execute( cmd );
			mView = null;
		}

	}
	
	@Override
	public void doDraw(Graphics g)
	{	Rectangle r = displayBox();
		g.setColor(Color.white);
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(Color.black);
		g.drawRect(r.x, r.y, r.width, r.height);		
	}
	
	@Override
	public boolean containsPoint(int x, int y)
	{	Rectangle r = displayBox();
		// The hit area reaches 2 pixels past each side, so a w by h square tests as (w+4) by
		// (h+4).
		r.grow(2, 2);
		return r.contains(x, y);
	}

}
