package com.lorsalix.ctl.draw.figure;

import CH.ifa.draw.figures.GroupFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.util.Geom;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.CDrawing;
import com.lorsalix.ctl.draw.command.DuplicateFiguresCommand;
import com.lorsalix.ctl.draw.handle.AngleHandle;
import com.lorsalix.ctl.draw.handle.BoundsHandle;
import com.lorsalix.ctl.draw.handle.ResizeHandle;
import com.lorsalix.ctl.draw.xml.IReadWriteXML;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 * In addition to sub-classing regular GroupFigure and adding XML
 * codecs, this class has:
 * 
 * 		1) A proxy figure for storing attributes--GroupFigure
 * 		   delegates setting attributes to its sub-figures.  Only
 * 		   the distributed attributes (like the colors and fonts)
 * 		   are passed on to the sub-figures; all others are stored
 * 		   on the proxy, and attributes are read from the proxy.
 * 
 * 		2) Use of a non-identity transform for drawing group
 * 		   shapes--that is, the drawing of each figure is scaled
 * 		   and rotated as a group (it's not an aggregation of
 * 		   rotated and scaled atomic figures).
 */
public class GroupShape extends GroupFigure implements IReadWriteXML
{
	/**
	 * Lower bound for either scale factor, so a resize to zero or negative width or height still
	 * leaves a positive scale.
	 */
	public static final double MIN_SCALING_RATIO = 0.0001;
    public static final double ONE_TO_ONE_SCALING = 1.0;

    // attributes in here are passed on to the contained sub-figures
	private static Hashtable sDistributedPropertyNames = new Hashtable();

    /**
     * Only presence as a key matters; every entry shares one placeholder value.
     */
    static
    {
        // these properties are set on the contained sub-figures--they are not stored
        // by the group itself (the default)
        Object distributedFlag = new Object();

        sDistributedPropertyNames.put("FillColor", distributedFlag);
        sDistributedPropertyNames.put("TextColor", distributedFlag);
        sDistributedPropertyNames.put("FrameColor", distributedFlag);
        sDistributedPropertyNames.put("FontSize", distributedFlag);
        sDistributedPropertyNames.put("FontStyle", distributedFlag);
        sDistributedPropertyNames.put("FontName", distributedFlag);
    }

    /**
     * The group can be scaled arbitrarily--x and y scaling do not need
     * to be equal.
     */
    private SquareFigure mAttributeProxy = new SquareFigure();
    /**
     * Scale factors are package-visible because readXML sets them directly on the group it builds;
     * 1.0 means no scaling on that axis.
     */
    double       mX_Scale = ONE_TO_ONE_SCALING;
    double       mY_Scale = ONE_TO_ONE_SCALING;
    /**
     * Rebuilt on every getTransform call; the same object is reused, so a transform kept by a
     * caller changes on the next call.
     */
    private transient AffineTransform mTransform;

    /**
     * This is used to read a shape from a saved file.
     * @param shapes the group's members, as a Vector
     */
    public GroupShape(Vector shapes) 
    {	    	
        // Neither name is distributed, so both are stored on the attribute proxy, not on the
        // members.
        setAttribute("TypeCode", "group");
        setAttribute("IsEquilateral", new Boolean(false));

        Rectangle displayRect;
        if ((shapes != null) && (shapes.size() > 0))
    	{
	    	// we're going to try to use super class method not local methods, 
	    	// so use basic methods to bootstrap
    		addAll(shapes);
	    	// The box of the members, untransformed, becomes the group's model box.
	    	displayRect = super.displayBox();	    	
    	} 
        else
        {
        	// An empty group gets a zero-size model box at the origin.
        	displayRect = new Rectangle(0, 0, 0, 0);
        }
        AbstractShape.basicDisplayBox(this, displayRect);
    }

    
    /**
     * The empty group constructor.
     */
    public GroupShape()
    {
        this(null);
    }

    /**
     * adjust for scale and angle.
     */
    public Rectangle displayBox()
    {
        Rectangle result;
        
    	if (isTransformed())
        {
            // we're scaled and/or rotated, adjust the bounds...
        	Rectangle opaqueBox = super.displayBox();
        	// The visible bounds are the members' untransformed box mapped through the scale and
        	// rotation.
        	result = AbstractShape.displayBox(opaqueBox, getTransform());                        
        }
        else
        {
            // not transformed, the model box is the display box
        	result = AbstractShape.modelBox(this);                   
        }
    	return result;
    }
    
    /**
     * get the proper transform for the current scaling and angle.
     */
    public AffineTransform getTransform()
    {
    	if (mTransform == null)
    	{
    		mTransform = new AffineTransform();
    	}
    	// Reset first so scaling and rotation from earlier calls do not pile up.
    	mTransform.setToIdentity();
    	
    	Rectangle r = super.displayBox();
    	if (isScaling())
    	{
    		// Scales about the box's top-left corner: with r.x = 10 and x-scale 2, x = 10 stays at
    		// 10 and x = 20 moves to 30.
    		mTransform.translate(r.x, r.y);
    		mTransform.scale(mX_Scale, mY_Scale);
    		mTransform.translate(-r.x, -r.y);
    	}
    	// Concatenated last, so a point is first rotated about the centre of the unscaled box and
    	// only then scaled.
    	if (AbstractShape.isAngled(this))
    	{
    		Point center = Geom.center(r);
    		double angle = AbstractShape.getAngle(this);
        	mTransform.rotate(angle, center.x, center.y);
    	}
    	return mTransform;
    }
    
    /**
     * determine if the instance is scaled and/or rotated.
     */
    private boolean isTransformed()
    {
    	return (isScaling() || AbstractShape.isAngled(this));
    }
	/**
	 * Adds the figure to this figure.
	 */
	public Figure add(Figure figure)
    {
        // Adding a member drops any scaling and resets the model box to the members' box, with no
        // transform applied.
        Figure result = super.add(figure);
        
		// when adding, groups appear only aligned and no scaling
		mY_Scale = ONE_TO_ONE_SCALING;
		mX_Scale = ONE_TO_ONE_SCALING;
        
        Rectangle r = super.displayBox();         
        
        // bypass our transform...
        AbstractShape.basicDisplayBox(this, r);
        
        return result;
    }
    
    /**
     * Removes a figure from this figure.
     */
	public Figure remove(Figure figure)
    {
        Figure result = super.remove(figure);
        // Removing the last member leaves the model box as it was.
        if (figureCount() > 0)
        {
	    	// we're going to try to use super class method not local methods.
	    	Rectangle r = super.displayBox();
	        // bypass our transform...
	        AbstractShape.basicDisplayBox(this, r);
        }
        return result;
    }

    /**
     * Removes all figures.
     */
	public void removeAll()
    {
    	super.removeAll();
        if (figureCount() > 0)
        {
	        // bypass our transform...
	    	Rectangle r = super.displayBox();         
	        AbstractShape.basicDisplayBox(this, r);
        }
    }
    
    /**
     * Removes the given figures
     * @param toRemove figures to remove
     */
	public void removeAll(Vector toRemove)
    {
    	super.removeAll(toRemove);
        if (figureCount() > 0)
        {
	        // we're going to try to use super class method not local methods.
	    	Rectangle r = super.displayBox();
	        // bypass our transform...
	        AbstractShape.basicDisplayBox(this, r);
        }
    }

	/**
	 * when selected, the group shows bounds, resize and angle handles.
	 */
	public java.util.Vector handles()
	{
        Vector handles = new Vector();
        handles.add(new BoundsHandle(this));
        handles.add(new ResizeHandle(this));
		handles.addElement(new AngleHandle(this));
	    return handles;
	}

	/**
	 * note, we have to deal with the model/transformed difference
	 */
	public void basicDisplayBox(Point origin, Point corner)
	{
        Rectangle oldRect = AbstractShape.modelBox(this);
        
        // rectangle the user requested to be here...
    	int newWid = corner.x - origin.x;
    	int newHeight = corner.y - origin.y;

    	// are we really resizing?
    	boolean isResizing = ((oldRect.width != newWid) || (oldRect.height != newHeight));
    	
    	// Scale is measured against the members' untransformed box, not the previous model box:
    	// members 100 wide resized to 150 gives x-scale 1.5.
    	if (isResizing && (figureCount() > 0))
        {
	        // compute the scaling, we're going to scale such that
	        // we maintain the same relative positions of all
	        // the subfigures:        
	    	Rectangle contained = super.displayBox();
	    	
	    	// A width at or below zero gives MIN_SCALING_RATIO.
	    	mX_Scale = Math.max(MIN_SCALING_RATIO, ((double)newWid) / contained.width);
            mY_Scale = Math.max(MIN_SCALING_RATIO, ((double)newHeight) / contained.height);
        }
     	
    	// basically we want the model rectangle here
        AbstractShape.basicDisplayBox(this, origin, corner);
	}
	
	/**
	 * we'll have to move the model rect after the subfigures...
	 */
	public void basicMoveBy(int dx, int dy) 
	{
		// Members move first; the stored model box then moves by the same delta so the two stay
		// aligned.
		super.basicMoveBy(dx, dy);
		AbstractShape.basicMoveBy(this, dx, dy);
	}
	
	/**
	 * draws the sub-figures through the group's scale/angle transform
	 */
	public void draw(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;        
        Color saveColor = g2.getColor();
        AffineTransform saveXform = null;
        
        // Transform is saved and restored only when one is applied; the colour is always restored
        // because member drawing may change it.
        if (isTransformed())
        {
      		saveXform = g2.getTransform();
            g2.transform(getTransform());
        } 
        super.draw(g2);
        
        if (saveXform != null)
        {
        	g2.setTransform(saveXform);
        }

        g2.setColor(saveColor);
    }

    public XML writeXML()
    {
        XML object = new XML("GROUP");

        // all shapes have angle-storage, but group shapes must save their angle...
    	object.addXMLAttribute("ANGLE", String.valueOf(AbstractShape.getAngle(this)));
    	
    	// save the id:
        int id = AbstractShape.getId(this);
        // An id of 0 is not written.
        if (id != 0)
        {
        	object.addXMLAttribute("ID", String.valueOf(id));
        }
        
        String kind = AbstractShape.getShapeKind(this);
        if (kind == null)
        {
        	// A group with no shape kind cannot be saved at all.
        	throw new Error("cannot determine typecode for shape");
        }
        object.addXMLAttribute("KIND", kind);

        // save our scale:
        if (mX_Scale != ONE_TO_ONE_SCALING)
        {
            object.addXMLAttribute("xscale", String.valueOf(mX_Scale));
        }
        if (mY_Scale != ONE_TO_ONE_SCALING)
        {
            object.addXMLAttribute("yscale", String.valueOf(mY_Scale));
        }
        
        // handle all sub-shapes
        FigureEnumeration figEnum = decompose();
        while (figEnum.hasMoreElements())
        {
            Figure figure = figEnum.nextFigure();
            if (figure instanceof IReadWriteXML)
            {
                IReadWriteXML writer = (IReadWriteXML)figure;
                object.addElement(writer.writeXML());
            }
            else
            {
                // Members that cannot write XML are left out of the output.
                Debug.println("cannot write XML for figure: " + figure);
            }
        }
        return object;
    }

    public Object readXML(float xml_version, Element elm)
    {
    	Vector shapes = new Vector();
        
        // All SHAPE children are read before all GROUP children, so after loading, nested groups
        // follow every plain shape in member order.
        List list = elm.selectNodes("./SHAPE");
        
	    for (Iterator iter = list.iterator(); iter.hasNext(); )
	    {
	        Element child = (Element)iter.next();
	        
	        Figure shape = null;
	        String kind = child.attributeValue("KIND");
	        
	        // A created shape that cannot read XML is still added with its default state if it is
	        // not null.
	        shape = FigureFactory.createShape(kind);
	        if (shape instanceof IReadWriteXML)
	        {
	            IReadWriteXML reader = (IReadWriteXML)shape;
	            shape = (Figure) reader.readXML(xml_version, child);       
	        }
	        else
	        {
	        	Debug.println("cannot read XML for figure: " + shape);
	        }
	        if (shape != null)
	        {
	        	shapes.addElement(shape);
	        }
	    }	    
        
        list = elm.selectNodes("./GROUP");
        for (Iterator iter = list.iterator(); iter.hasNext(); )
        {
            Element child = (Element)iter.next();
            // Recursive read of a nested GROUP element; it returns a new group and does not change
            // this instance.
            Figure shape = (Figure) readXML(xml_version, child);
        	if (shape != null)
            {
            	shapes.addElement(shape);
            }
        }
    	
        // The loaded group is a new object; this instance only serves as the reader.
        GroupShape group = new GroupShape(shapes);
        
        try 
    	{
        	// A missing ANGLE makes Double.valueOf throw; the error is reported only for files
        	// newer than version 1.0.
        	AbstractShape.addAngle(group, Double.valueOf(elm.attributeValue("ANGLE")).doubleValue());
    	} 
    	catch(Exception e) 
    	{
    		if (xml_version > 1.0f)
    		{
    			Debug.println("Couldn't set angle from XML.");
    		}
    	}
    	
        // restore the scaling; the sub-shapes were written with their unscaled positions
        String xscale = elm.attributeValue("xscale");
        if (xscale != null && xscale.length() > 0)
	    {
        	try
        	{
	            // Scale is applied after the group's box has been built from the unscaled members;
	            // a value that cannot be parsed leaves 1.0.
	            group.mX_Scale = Double.parseDouble(xscale);
        	} 
        	catch (Exception e)
        	{
        		Debug.println("cannot set x-scale from XML.");
        	}
	    }
        String yscale = elm.attributeValue("yscale");
        if (yscale != null && yscale.length() > 0)
	    {
        	try
        	{
        		group.mY_Scale = Double.parseDouble(yscale);
        	}
        	catch (Exception e)
        	{
        		Debug.println("cannot set y-scale from XML.");
        	}
	    }
        
        return group;
    }
    
	/**
	 * Use proxy attributes as needed
	 * 
	 * @param name	the name of the attribute
	 * @param value the attribute's value
     */
    public void setAttribute(String name, Object value)
    {
        // Distributed names go to the members. Since getAttribute reads only the proxy, such a
        // value is not what getAttribute later returns.
        if (sDistributedPropertyNames.get(name) != null)
        {
            super.setAttribute(name, value);
        }
        else
        {
            mAttributeProxy.setAttribute(name, value);
        }
    }
    
    /**
     * set fresh internal id's for all shapes, recursing into sub-groups
     */
    public void resetInternalIds(CDrawing drawing)
    {
    	FigureEnumeration figEnum = figures();
    	while (figEnum.hasMoreElements())
    	{
    		Figure figure = figEnum.nextFigure();
    		// Each direct member gets a fresh ID before its own members are renumbered; the
    		// group's own ID is not changed.
    		figure.setAttribute("ID", new Integer(drawing.getNextID()));
    		if (figure instanceof GroupShape)
    		{
    			((GroupShape)figure).resetInternalIds(drawing);
    		}
    	}
    }
    
	/**
     * get the attribute, ignoring any stored within contained sub-shapes.
     */
    public Object getAttribute(String name)
    {
        return mAttributeProxy.getAttribute(name);
    }
    
    /**
     * this doesn't properly clone the e.g. directed line shape
     * connections
     * 
     * we'll fix it here
     */
    public Object clone()
	{
		GroupFigure clonedgroup = (GroupFigure)super.clone();		
		// The copy gets its own attributes (angle, ID, ...), not the original's proxy.
		((GroupShape) clonedgroup).mAttributeProxy = (SquareFigure) mAttributeProxy.clone();
		// Bonds between members are rebuilt on the copy after the member-wise clone.
		reconnectBonds(this, clonedgroup);
		return clonedgroup;
	}

    /**
     * as in DuplicateFiguresCommand, for recursive reconnection
     */
	private void reconnectBonds(GroupFigure oldgroup, GroupFigure clonedgroup) 
	{
		// get the figures from both in order...
		ShapeVector oldvec = new ShapeVector(oldgroup.figureCount());
		// Members are paired by position, so both groups must list their members in the same
		// order.
		ShapeVector clonedvec = new ShapeVector(clonedgroup.figureCount());
		
		FigureEnumeration figEnum = oldgroup.figures();
		while (figEnum.hasMoreElements())
		{
			oldvec.add(figEnum.nextFigure());
		}
		
		int i=0;
		FigureEnumeration clonedEnum = clonedgroup.figures();
		while (clonedEnum.hasMoreElements())
		{
			Figure nakedclone = DuplicateFiguresCommand.stripDecorationPermanently(clonedEnum.nextFigure());
			clonedvec.add(nakedclone);
			
			if (nakedclone instanceof GroupShape)
			{
				// hmm.  we want to recurse but if we are supplying old naked
				// clones then the subgroup will get the decorations wrapped
				// around the old group (there are none, so it doesn't matter)
				
				// if we instead peek behind the decoration, then that group
				// will get wrapped with decorations around it for the 
				// clone itself
				
				// we need clone to have deco while oldrep must be naked
				Figure oldsubgroup = DuplicateFiguresCommand.peekBehindDecoration((Figure) oldvec.get(i));
				// The old subgroup is taken from behind its decoration, while the clone keeps its
				// own, so the recursion pairs like with like.
				reconnectBonds((GroupFigure)oldsubgroup, (GroupFigure)nakedclone);
			}
			i++;
		}
		// Called after the recursion, with the full ordered lists of both groups.
		DuplicateFiguresCommand.connectBonds(oldvec, clonedvec);
	} 
	
	/**
	 * may as well be ordered
	 * 
	 * @return a list of all subfigures
	 */
	public ArrayList figureList()
	{		
		ArrayList list = new ArrayList(figureCount());
		FigureEnumeration figEnum = figures();
		while (figEnum.hasMoreElements())
		{
			list.add(figEnum.nextFigure());
		}
		return list;
	}
	
	/**
	 * determine if any scaling is active
	 */
	public boolean isScaling()
	{
		// Exact comparison: any value other than 1.0, however close, counts as scaling.
		return (mX_Scale != ONE_TO_ONE_SCALING) || (mY_Scale != ONE_TO_ONE_SCALING);
	}
	
	/**
	 * @return the x scaling of the group
	 */
	public double getXscale()
	{
		return mX_Scale;
	}
	
	/**
	 * @return the y scaling of the group
	 */
	public double getYscale()
	{
		return mY_Scale;
	}

}
