/*
 * Draws bonds between figures. A press snaps the start to a connector under the mouse and sets up
 * a default-length bond, a drag moves the free end while showing the connectors of the connectable
 * figure beneath it, and the release connects the ends and runs the bond as an AddShapeCommand
 * through the editor. mRealMouseDown keeps the unsnapped press point for mouseDrag's 3-pixel
 * threshold, for extend, and for connect's lookup of the start figure. mLastTarget is the figure
 * whose connectors are shown; mouseUp hides them before clearing it.
 */
package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.util.Geom;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.AddShapeCommand;
import com.lorsalix.ctl.draw.figure.CircleFigure;
import com.lorsalix.ctl.draw.figure.LineShape;
import com.lorsalix.ctl.draw.figure.SquareFigure;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class CConnectionTool extends DirectionalCreationTool {
	public static final int MIN_SIZE      = 4;              // minimum size along one axis
    // default bond: length 28.0 at an angle of PI/6
    public static final int X_DEFAULT_LENGTH = (int)Math.round(SquareFigure.DEFAULT_BOND_SIZE*Math.cos(Math.PI / 6));
    public static final int Y_DEFAULT_LENGTH = (int)Math.round(SquareFigure.DEFAULT_BOND_SIZE*Math.sin(Math.PI / 6));

    /**
     * Codes returned by connect; mouseUp only tests for NEITHER_CONNECTED, to decide whether a
     * tiny bond is dropped.
     */
    protected static final int NEITHER_CONNECTED = 0;
    protected static final int START_CONNECTED = 1;
    protected static final int END_CONNECTED = 2;
    protected static final int BOTH_CONNECTED = 3; 
    
    private Point mStartPoint;
    private Point mRealMouseDown;
    private Figure mLastTarget;

    public CConnectionTool(DrawingView view, ConnectionFigure prototype) {
        super(view, prototype);
    }


    public void mouseDown(MouseEvent e, int x, int y) {
        // remember the actual press point, before snapping to a connector
        mRealMouseDown = new Point(x, y);

        Figure startFig = view().drawing().findFigureInside(x, y);
        if (startFig != null) {
        	// A LineShape that is already connected keeps the raw press point; any other figure
        	// snaps it to its connector: the top-left of the connector box, or its center on a
        	// CircleFigure.
        	if (!(startFig instanceof LineShape) || !((LineShape)startFig).isConnected()) {
	            Connector connector = startFig.connectorAt(x, y); 
	            if (connector != null) {
	            	Point p = connector.displayBox().getLocation();
	            	if (startFig instanceof CircleFigure) 
	            		p = Geom.center(connector.displayBox());
	            	x = p.x;
	            	y = p.y;
	            }
        	}
        	
        }

        super.mouseDown(e, x, y);
        mStartPoint = new Point(x, y);
        Point myEnd = new Point(mStartPoint.x + X_DEFAULT_LENGTH, mStartPoint.y + Y_DEFAULT_LENGTH);
        LineShape createdFigure = (LineShape)createdFigure();
        
        // startFig takes no connections: continue from the line at a bond angle
        if (startFig != null && !startFig.canConnect()) {
            LineShape lineShape = (LineShape) startFig;
            Point startTargetLine = lineShape.startPoint();
            Point endTargetLine = lineShape.endPoint();
            // After the swap the target line runs toward the start point, so the angle below is
            // the line's direction on arriving there.
            if (startTargetLine.equals(mStartPoint)) { // orient the line so that it ends at the start point
               Point temp = startTargetLine;
               startTargetLine = endTargetLine;
               endTargetLine = temp;
            }
            int dXtarget = endTargetLine.x - startTargetLine.x;
            int dYtarget = endTargetLine.y - startTargetLine.y;
            double angle = Math.atan2(dYtarget, dXtarget);
            // Turning that direction by 60 degrees puts the new bond at 120 degrees to the old
            // one. Example: a line from (0,0) to (28,0) gives angle 0; dy is 0, so the angle
            // becomes -PI/3, and with a bond size of 28 the bond goes 14 right and 24 up.
            if ((dYtarget > 0 && dXtarget < 0) || (dYtarget < 0 && dXtarget > 0)) 
                angle += Math.PI / 3;
            else 
                angle -= Math.PI / 3;
        
            int dx = (int)Math.round(SquareFigure.DEFAULT_BOND_SIZE*Math.cos(angle));
            int dy = (int)Math.round(SquareFigure.DEFAULT_BOND_SIZE*Math.sin(angle));
            myEnd = new Point(mStartPoint.x + dx, mStartPoint.y + dy);
        }
        
        // connectable startFig: point the new bond away from its center
	     else if (startFig != null && startFig.canConnect()) {
	            Point center = startFig.center();
	            int dXtarget = mStartPoint.x - center.x;
	            int dYtarget = mStartPoint.y - center.y;
	            // The offset from the figure's center points the bond outward; a press exactly on
	            // the center gives atan2(0,0) = 0, so the bond points right.
	            double angle = Math.atan2(dYtarget, dXtarget);
	            int dx = (int)Math.round(SquareFigure.DEFAULT_BOND_SIZE*Math.cos(angle));
	            int dy = (int)Math.round(SquareFigure.DEFAULT_BOND_SIZE*Math.sin(angle));
	            myEnd = new Point(mStartPoint.x + dx, mStartPoint.y + dy);
	        }
        createdFigure.endPoint(myEnd.x, myEnd.y);
    }


    public void mouseDrag(MouseEvent e, int x, int y) {  
        // Movement under 3 pixels on both axes from the press is ignored, so a plain click keeps
        // the bond set up in mouseDown.
        if (Math.abs(x - mRealMouseDown.x) < 3 && Math.abs(y - mRealMouseDown.y) < 3) return;
        Point dragPt = new Point(x, y);                      
        Figure  f = findConnectableFigure(x, y, view().drawing());
        if (f != mLastTarget) {        // performance optimization
            if (mLastTarget != null)
                mLastTarget.connectorVisibility(false);
            mLastTarget = f;            
            if(mLastTarget != null)
                mLastTarget.connectorVisibility(true);
        }
        // A connector under the mouse pins the end to its center; otherwise extend lengthens a
        // short drag, measured from the unsnapped press point.
        Connector target = findConnectionTarget(f, dragPt.x, dragPt.y, view().drawing());
        if (target != null) {
        	dragPt = Geom.center(target.displayBox());
        }else {
        	dragPt = extend(mRealMouseDown, dragPt);        	
        }
        super.mouseDrag(e, dragPt.x, dragPt.y);
    }

    public void mouseUp(MouseEvent e, int x, int y) {
        if (mLastTarget != null)
            mLastTarget.connectorVisibility(false);
        mLastTarget = null;
        ConnectionFigure createdFigure = (ConnectionFigure)createdFigure();
        if (createdFigure != null) {
            AddShapeCommand cmd = new AddShapeCommand(view(), createdFigure);
        	createdFigure.willChange();
            // remove the figure again; executing the command adds it back
            cmd.unexecute();
            
    		int connCode = connect(x, y);
    		if (connCode == NEITHER_CONNECTED) {
    			Rectangle rect = createdFigure.displayBox();
    			// A bond that connects nothing and is under MIN_SIZE in both width and height is
    			// dropped; returning here leaves it out of the drawing, because the command was
    			// unexecuted.
    			boolean isBigEnoughToStay = (rect.width >= MIN_SIZE || rect.height >= MIN_SIZE);
    			if (!isBigEnoughToStay) {
    				return; // don't want to execute cmd that will do nothing
    			}
    		}
        	
    		ChemDraw editor = ((ChemDraw)view().editor());	
    		editor.execute(cmd);
    		createdFigure.updateConnection();
        	createdFigure.changed();
        }
    }
    
    /**
     * Returns end unchanged when it is 30 or more from start; a closer end is moved along the same
     * direction to DEFAULT_BOND_SIZE from start, and one under 2 away gets the default offset.
     * Example: start (100,100) and end (110,100) give hypot 10 and, with a bond size of 28, end
     * (128,100). end is changed in place.
     */
    private Point extend(Point start, Point end) {
        double hypot = end.distance(start);
        
        // extend the line
        if (hypot < 30) {
        	int dx = end.x - start.x;
            int dy = end.y - start.y;
            
            // if it's too small, we'll pop out a default-sized bond
            if (hypot < 2) {
                end.x = start.x + X_DEFAULT_LENGTH;
                end.y = start.y + Y_DEFAULT_LENGTH;
            } else {        
                end.x = (int) Math.round(start.x + (dx/hypot) * SquareFigure.DEFAULT_BOND_SIZE);
                end.y = (int) Math.round(start.y + (dy/hypot) * SquareFigure.DEFAULT_BOND_SIZE);
            }
        }
        return end;    	
    }
    
    
    
    /**
     * The start figure is found again at the unsnapped press point. The end connects only to a
     * different connectable figure, and when a start figure exists the created figure's canConnect
     * must also accept the pair.
     */
    private int connect(int x, int y) {
    	int result = NEITHER_CONNECTED;
        ConnectionFigure createdFigure = (ConnectionFigure)createdFigure();
        Figure startFig = view().drawing().findFigureInside(mRealMouseDown.x, mRealMouseDown.y);

        if (startFig != null && startFig.canConnect()) {
            createdFigure.connectStart(startFig.connectorAt(mRealMouseDown.x, mRealMouseDown.y));
            result = START_CONNECTED;
        }
        
        Figure endFig = view().drawing().findFigureInside(x, y);
		  if (endFig != null && startFig != endFig && endFig.canConnect()) { 	
            if (startFig == null) {
                createdFigure.connectEnd(endFig.connectorAt(x, y));
                result = END_CONNECTED;
            } 
            else if (startFig != endFig && createdFigure.canConnect(startFig, endFig)) {
                createdFigure.connectEnd(endFig.connectorAt(x, y));
                result = BOTH_CONNECTED;
            }
		  }
        return result;
    }
    
    private Connector findConnectionTarget(Figure target, int x, int y, Drawing drawing) {
        // Skips any figure that includes the bond being drawn, so the bond never targets itself.
        return (target != null && target.canConnect() && !target.includes(createdFigure())) ? findConnector(x, y, target) : null;
    }

    private Figure findConnectableFigure(int x, int y, Drawing drawing) {
        // figuresReverse walks from the topmost figure, so the first match is the one drawn on
        // top.
        FigureEnumeration k = drawing.figuresReverse();
        while (k.hasMoreElements()) {
            Figure figure = k.nextFigure();
            if (!figure.includes(createdFigure()) && figure.canConnect() && figure.containsPoint(x, y)) 
                return figure;
        }
        return null;
    }

    protected Connector findConnector(int x, int y, Figure f) { return f.connectorAt(x, y);  }

}
