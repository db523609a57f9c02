package com.lorsalix.ctl.draw;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.samples.javadraw.BouncingDrawing;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.figure.CAnimationDecorator;
import com.lorsalix.ctl.draw.figure.GroupShape;
import com.lorsalix.ctl.draw.figure.ShapeVector;
import com.lorsalix.ctl.draw.xml.CanvasXMLReader;
import com.lorsalix.ctl.draw.xml.CanvasXMLWriter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * A drawing with support for animating its figures.
 */
public class CDrawing extends BouncingDrawing {
    public static final int EXTENT_MARGIN = 10;
    
    private Dimension mBounceDim = new Dimension(250,300);

    protected int mId = 0;        // for assigning IDs to newly created figures.

    /** symbolic representation of the transform for this drawing's canvas */
    private AffineTransform mTransform;

    // ------------------------------------------------------------------ z index

    /** Move the figure to a new z index in the shape stack */
    public synchronized void changeZOrder(Figure figure, int newz) {
        if (fFigures.contains(figure)) {
            // An out-of-range index leaves the order unchanged, but changed() is still called. A
            // figure not in the drawing is ignored entirely.
            if ((newz >= 0) && (newz < fFigures.size())) {
                fFigures.removeElement(figure);
                fFigures.insertElementAt(figure,newz);
            } else {
                System.out.println("Index out of range of figure array: " + newz);
            }

            figure.changed();
        }
    }

    /** Return the z order of a given figure */
    public int lastIndexOf(Figure fig) {
        return fFigures.lastIndexOf(fig);
    }

    /** Return the last figure in the drawing (drawn highest) */
    public Figure lastFigure() {
        // On an empty drawing this throws NoSuchElementException.
        return (Figure)fFigures.lastElement();
    }

    /** Return the first figure in the drawing (drawn lowest) */
    @SuppressWarnings("unchecked")
    public Figure firstFigure() {
        return (Figure)fFigures.firstElement();
    }

    public Vector figureVec() {
        return fFigures;
    }

    // -----------------------------------------------------------------  XForm

    /** Set the symbolic representation of the transform for this drawing */
    public void setTransform(AffineTransform transform) {
        mTransform = transform;
    }

    /** Get the symbolic representation of the transform for this drawing */
    public AffineTransform getTransform() {
        return mTransform;
    }

    /** Copy the symbolic xform to the GC prior to drawing */
    public void draw(Graphics g) {
        Graphics2D gr = null;
        AffineTransform saveXform = null;

        // The Graphics must be a Graphics2D whenever a transform is set. The saved transform is
        // restored after drawing, so the caller's Graphics is left unchanged.
        if ( mTransform != null ) {
            gr = (Graphics2D)g;
            saveXform = gr.getTransform();
            gr.transform(mTransform);
        }

        super.draw(g);

        if ( saveXform != null )
            gr.setTransform(saveXform);
    }


    // ---------------------------------------------- XML interface
    

    public void setFiguresFromXML(String xml) throws DocumentException {
        // Null or empty XML leaves the current figures untouched.
        if (xml == null || xml.length() == 0) {
            return;
        } else {
            Debug.println("Loading XML encoding.", Debug.VERBOSE);

            SAXReader xmlReader = new SAXReader();
            // Every external entity resolves to empty input, so no DTD or external reference is
            // fetched during parsing.
            xmlReader.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            Document doc = xmlReader.read(new StringReader(xml));
 
            // The parse happens before removeAll, so malformed XML throws DocumentException and
            // leaves the drawing unchanged.
            ShapeVector shapes = CanvasXMLReader.readXML(doc.getRootElement());

            removeAll();
            addAll(shapes);
        }
    }

    public String getFiguresAsXML() {
        return CanvasXMLWriter.writeXML(this.figures()).toString();
    }

    
    // ---------------------------------------------- Adding and removing shapes


    /** Add a figure to the drawing. The added figure is wrapped in a CAnimationDecorator
     * so it can be extended to support bouncing and annimation.  */
    public synchronized Figure add(Figure figure) {
        Figure original = figure;
        if (!(figure instanceof CAnimationDecorator))
            figure = new CAnimationDecorator(figure);

        // Every add assigns a fresh ID, even to an already decorated figure that had one.
        figure.setAttribute("ID", new Integer(getNextID()));
        
        // If the added figure is a group shape, reset internal IDs to
        // make sure they don't conflict with this drawings ID's, and
        // because new shapes are ungrouped when placed on the canvas.
        if (original instanceof GroupShape)
            ((GroupShape)original).resetInternalIds(this);
        
        figure.invalidate();
        figure = super.add(figure);
        figure.invalidate();
        
        return figure;
    }

    /** Remove a figure from the drawing. A figure added undecorated is found through the
     * CAnimationDecorator that wraps it, which is removed; the undecorated figure is returned. */
    public synchronized Figure remove(Figure figure) {
        Figure result = super.remove(figure);
        for (int i = 0; result == null && i < fFigures.size(); i++) {
            CAnimationDecorator decorator = (CAnimationDecorator)fFigures.elementAt(i);
            if (decorator.contains(figure))
                result = super.remove(decorator);
        }
        return (result instanceof CAnimationDecorator) ? ((CAnimationDecorator)result).peelDecoration() : result;
    }

    /** Replace a figure in the drawing with another */
    public synchronized void replace(Figure f, Figure g) {
        if (!(g instanceof CAnimationDecorator))
            g = new CAnimationDecorator(g);

        super.replace(f,g);
    }

    // ------------------------------------------------ "Bouncing" shapes

    /** Set the size of the canvas for bouncing shapes. */
    public void setBounceBounds(Dimension dim) {
        // A zero width or height is ignored, and the previous bounds stay in effect.
        if (dim.getHeight() == 0.0 || dim.getWidth() == 0.0)
            return;
        else
            mBounceDim = dim;
    }

    /* Move each shape in the drawing by one step. If a shape's bounding
     * box newly intersects that of an earlier shape, give the shape a
     * new random velocity. */
    @SuppressWarnings("unchecked")
        public void animationStep() {
        Enumeration k = figures();
        Area union_area = new Area();

        while (k.hasMoreElements()) {
            // The cast assumes every figure is a CAnimationDecorator. add and replace wrap every
            // figure they insert.
            CAnimationDecorator figure = (CAnimationDecorator)k.nextElement();

            // set the bounds of the animation if necessary
            figure.setBounceBounds(mBounceDim);
            
            // bounding box before this step's move
            Rectangle r = figure.displayBox();
            
            // The test uses this figure's box from before its move, checked against the union of
            // the earlier figures' boxes. The velocity is re-randomized only when a collision
            // begins, because the flag stays true for as long as the overlap lasts.
            if (union_area.intersects(r)) {
                // new collision; pick a new random velocity
                if (!figure.isInCollision()) {
                    figure.setRandomInitialVelocity(); 
                    // do this after calculating intersection!
                    figure.isInCollision(true);
                }
            } else {
                // not a new collision, mark as no longer in collision
                figure.isInCollision(false);
            }
            
            // The box is added only after the test, so a figure is never checked against itself.
            union_area.add( new Area(r) );
            figure.animationStep();
        }
    }

    public int getNextID() {
        // Pre-increment, so the first ID handed out is 1.
        return ++mId;
    }
    
    public Dimension getDrawingExtent() {
        double xMax = 0.0;
        double yMax = 0.0;
        
        FigureEnumeration figEnum = figures();
        while ( figEnum.hasMoreElements() ) {
            Figure figure = (Figure)figEnum.nextElement();
            Rectangle rect = figure.displayBox();
            
            xMax = Math.max(xMax, rect.getMaxX());
            yMax = Math.max(yMax, rect.getMaxY());
        }
        
        // For example, a farthest corner at (240,180) gives 250x190. An empty drawing gives 10x10,
        // and fractional edges are truncated.
        return new Dimension((int)xMax + EXTENT_MARGIN, (int)yMax + EXTENT_MARGIN);
    }

    public Dimension getDrawingMinimum() {
        // Starting at 1000 caps each coordinate of the result at 990. An empty drawing gives
        // 990x990.
        double xMin = 1000.0;
        double yMin = 1000.0;
        
        FigureEnumeration figEnum = figures();
        while ( figEnum.hasMoreElements() ) {
            Figure figure = (Figure)figEnum.nextElement();
            Rectangle rect = figure.displayBox();
            
            xMin = Math.min(xMin, rect.getMinX());
            yMin = Math.min(yMin, rect.getMinY());
        }
        
        // For example, a nearest corner at (30,50) gives (20,40). Figures near the origin make the
        // result negative.
        return new Dimension((int)xMin - EXTENT_MARGIN, (int)yMin - EXTENT_MARGIN);
    }    
}
