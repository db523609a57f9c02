package com.lorsalix.ctl.draw.figure;

import CH.ifa.draw.contrib.PolygonFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.Geom;

import com.lorsalix.ctl.draw.ChemProps;
import com.lorsalix.ctl.draw.handle.AngleHandle;
import com.lorsalix.ctl.draw.handle.BoundsHandle;
import com.lorsalix.ctl.draw.handle.CChopBoxConnector;
import com.lorsalix.ctl.draw.handle.ResizeHandle;
import com.lorsalix.ctl.draw.xml.IReadWriteXML;
import com.lorsalix.ctl.draw.xml.IReadWriteXMLHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 * The base of the project's shapes. The state lives in figure attributes, so the static helpers
 * work on any Figure (TextShape and GroupShape use them too):
 * the model box "X1", "Y1", "Width", "Height" (un-rotated, un-scaled, sizes unsigned);
 * the direction "FacingLeft", "FacingUp" (the start is the box corner the shape is drawn from,
 * the end the opposite one); the rotation "AngleRadiansFromVert" about the model box centre;
 * the kind "TypeCode"; the colours "FillColor" and "FrameColor" (the pen).
 */
public abstract class AbstractShape extends PolygonFigure implements IReadWriteXML, IDirectional
{
    public static final String ANGLE_ATTR_NAME = "AngleRadiansFromVert";

    /** Stroke for dashed bonds. */
    public static final Stroke DASHED_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER, 10.0f, new float[] {4.0f, 4.0f}, 0.0f);

    /** A click this close to a line hits it. */
    private static final int LINE_HIT_DISTANCE = 5;

    /** Measures text; no window is needed. */
    private static final Graphics sScratch =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();

    /** The figure's own connectors; connectorAt picks the nearest. */
    protected Vector mConnectors = new Vector();

    private boolean mIsResizable = true;
    private boolean mIsRotatable = true;
    private boolean mIsConnectorVisible = false;

    /**
     * Stores the kind as the TypeCode attribute.
     */
    public AbstractShape(String type)
    {
        setAttribute("TypeCode", type);
    }

    // ------------------------------------------------------------ static helpers for any Figure

    /** The un-rotated, un-scaled box as stored, as a fresh copy. */
    public static Rectangle modelBox(Figure f)
    {
        return new Rectangle(intAttr(f, "X1"), intAttr(f, "Y1"), intAttr(f, "Width"), intAttr(f, "Height"));
    }

    /** Sets the stored model box directly. */
    public static void basicDisplayBox(Figure f, Rectangle r)
    {
        basicDisplayBox(f, r.getLocation(), new Point(r.x + r.width, r.y + r.height));
    }

    /** Sets the stored model box from two corners, in any order. The direction is kept. */
    public static void basicDisplayBox(Figure f, Point origin, Point corner)
    {
        f.setAttribute("X1", Integer.valueOf(Math.min(origin.x, corner.x)));
        f.setAttribute("Y1", Integer.valueOf(Math.min(origin.y, corner.y)));
        setWidth(f, corner.x - origin.x);
        setHeight(f, corner.y - origin.y);
    }

    /** Moves the stored model box. */
    public static void basicMoveBy(Figure f, int dx, int dy)
    {
        f.setAttribute("X1", Integer.valueOf(intAttr(f, "X1") + dx));
        f.setAttribute("Y1", Integer.valueOf(intAttr(f, "Y1") + dy));
    }

    /** Bounds of the rectangle mapped through the transform. */
    public static Rectangle displayBox(Rectangle r, AffineTransform transform)
    {
        return transform.createTransformedShape(r).getBounds();
    }

    /** The centre of the model box, which is also the rotation centre. */
    public static Point center(Figure f)
    {
        return Geom.center(modelBox(f));
    }

    /** Top-left of the model box. */
    public static Point getLocation(Figure f)
    {
        return modelBox(f).getLocation();
    }

    /** Rotation in radians, 0 if unset. */
    public static double getAngle(Figure f)
    {
        Number angle = (Number) f.getAttribute(ANGLE_ATTR_NAME);
        return (angle == null) ? 0.0 : angle.doubleValue();
    }

    /** Sets the absolute angle; attached bonds follow. */
    public static void setAngle(Figure f, double angle)
    {
        f.willChange();
        f.setAttribute(ANGLE_ATTR_NAME, Double.valueOf(angle));
        f.changed();
    }

    /**
     * Drag-rotate: the original angle plus the angle swept from origin to current about the
     * figure's centre.
     */
    public static void setAngle(Figure f, double originalAngle, Point origin, Point current)
    {
        Point c = center(f);
        double swept = Math.atan2(current.y - c.y, current.x - c.x) - Math.atan2(origin.y - c.y, origin.x - c.x);
        setAngle(f, originalAngle + swept);
    }

    /** Rotates by delta more. */
    public static void addAngle(Figure f, double delta)
    {
        setAngle(f, getAngle(f) + delta);
    }

    public static boolean isAngled(Figure f)
    {
        return getAngle(f) != 0.0;
    }

    /** The point rotated about center by the figure's angle. */
    public static Point rotate(Figure f, Point p, Point center)
    {
        Point2D q = AffineTransform.getRotateInstance(getAngle(f), center.x, center.y).transform(p, null);
        return new Point((int) Math.round(q.getX()), (int) Math.round(q.getY()));
    }

    /** The corner of the model box the shape is drawn from. */
    public static Point getStart(Figure f)
    {
        Rectangle r = modelBox(f);
        return new Point(isSet(f, "FacingLeft") ? r.x + r.width : r.x, isSet(f, "FacingUp") ? r.y + r.height : r.y);
    }

    /** The corner opposite the start. */
    public static Point getEnd(Figure f)
    {
        Rectangle r = modelBox(f);
        return new Point(isSet(f, "FacingLeft") ? r.x : r.x + r.width, isSet(f, "FacingUp") ? r.y : r.y + r.height);
    }

    /** Stores the unsigned model width. */
    public static void setWidth(Figure f, int width)
    {
        f.setAttribute("Width", Integer.valueOf(Math.abs(width)));
    }

    /** Stores the unsigned model height. */
    public static void setHeight(Figure f, int height)
    {
        f.setAttribute("Height", Integer.valueOf(Math.abs(height)));
    }

    /** The ID attribute, or 0. */
    public static int getId(Figure f)
    {
        return intAttr(f, "ID");
    }

    /** The TypeCode, or null. */
    public static String getShapeKind(Figure f)
    {
        return (String) f.getAttribute("TypeCode");
    }

    /** True when a fill colour other than the "None" colour is set. */
    public static boolean isFilled(Figure f)
    {
        Object fill = f.getAttribute("FillColor");
        return fill != null && fill != ChemProps.TRANSPARENT_COLOR;
    }

    /** True unless the pen is the "None" colour. */
    public static boolean isPenned(Figure f)
    {
        return getPenColor(f) != ChemProps.TRANSPARENT_COLOR;
    }

    /** The pen colour (FrameColor), black when unset. */
    public static Color getPenColor(Figure f)
    {
        Color pen = (Color) f.getAttribute("FrameColor");
        return (pen == null) ? Color.black : pen;
    }

    public static void setFillColor(Figure f, Color color)
    {
        f.setAttribute("FillColor", color);
    }

    public static void setPenColor(Figure f, Color color)
    {
        f.setAttribute("FrameColor", color);
    }

    /** Pixel size of the text in the font, one line per '\n'. */
    public static Dimension textExtent(Font font, String text)
    {
        String[] lines = (text == null ? "" : text).split("\n", -1);
        FontMetrics metrics;
        synchronized (sScratch)
        {
            metrics = sScratch.getFontMetrics(font);
        }
        int width = 0;
        for (int i = 0; i < lines.length; i++)
        {
            width = Math.max(width, metrics.stringWidth(lines[i]));
        }
        return new Dimension(width, lines.length * metrics.getHeight());
    }

    private static int intAttr(Figure f, String name)
    {
        Integer value = (Integer) f.getAttribute(name);
        return (value == null) ? 0 : value.intValue();
    }

    private static boolean isSet(Figure f, String name)
    {
        return Boolean.TRUE.equals(f.getAttribute(name));
    }

    // ------------------------------------------------------------ instance API

    public boolean isFilled()
    {
        return isFilled(this);
    }

    public boolean isPenned()
    {
        return isPenned(this);
    }

    public Color getPenColor()
    {
        return getPenColor(this);
    }

    public Color getFillColor()
    {
        return (Color) getAttribute("FillColor");
    }

    public void setFillColor(Color color)
    {
        setFillColor(this, color);
    }

    /** Without it the figure has no resize handle. */
    public void isResizable(boolean isResizable)
    {
        mIsResizable = isResizable;
    }

    /** Without it the figure has no angle handle. */
    public void isRotatable(boolean isRotatable)
    {
        mIsRotatable = isRotatable;
    }

    public Point getStart()
    {
        return getStart(this);
    }

    public Point getEnd()
    {
        return getEnd(this);
    }

    /** end.x - start.x */
    public int getSignedWidth()
    {
        return getEnd(this).x - getStart(this).x;
    }

    /** end.y - start.y */
    public int getSignedHeight()
    {
        return getEnd(this).y - getStart(this).y;
    }

    public int getWidth()
    {
        return modelBox(this).width;
    }

    public int getHeight()
    {
        return modelBox(this).height;
    }

    /** Start-to-end length. */
    public double getHypotenuse()
    {
        return getStart(this).distance(getEnd(this));
    }

    /** The start-to-end angle with y pointing up. */
    public double computeThetaOnUnitCircle()
    {
        return Math.atan2(-getSignedHeight(), getSignedWidth());
    }

    public boolean isBottomRightQuadrant()
    {
        return getSignedWidth() >= 0 && getSignedHeight() >= 0;
    }

    public boolean isUpperRightQuadrant()
    {
        return getSignedWidth() >= 0 && getSignedHeight() < 0;
    }

    public boolean isUpperLeftQuadrant()
    {
        return getSignedWidth() < 0 && getSignedHeight() < 0;
    }

    public boolean isFacingLeft()
    {
        return isSet(this, "FacingLeft");
    }

    public boolean isFacingUp()
    {
        return isSet(this, "FacingUp");
    }

    public double getAngle()
    {
        return getAngle(this);
    }

    /** The centre of the model box. */
    public Point center()
    {
        return center(this);
    }

    public String getShapeKind()
    {
        return getShapeKind(this);
    }

    /** Lays the shape out from start to end: the model box spans them, the direction points from start to end. */
    public void orient(Point start, Point end)
    {
        basicDisplayBox(this, start, end);
        setAttribute("FacingLeft", Boolean.valueOf(end.x < start.x));
        setAttribute("FacingUp", Boolean.valueOf(end.y < start.y));
    }

    /** A filled arrow head, its tip at (x,y), pointing along theta (y up), width pixels wide. */
    public void drawArrow(Graphics g, int x, int y, double theta, int width)
    {
        double length = 1.5 * width;
        double baseX = x - length * Math.cos(theta);
        double baseY = y + length * Math.sin(theta);
        double halfX = width / 2.0 * Math.sin(theta);
        double halfY = width / 2.0 * Math.cos(theta);
        int[] xpoints = {x, (int) Math.round(baseX + halfX), (int) Math.round(baseX - halfX)};
        int[] ypoints = {y, (int) Math.round(baseY + halfY), (int) Math.round(baseY - halfY)};
        g.fillPolygon(xpoints, ypoints, 3);
    }

    // ------------------------------------------------------------ figure

    /** The model box, or its rotated bounds. */
    public Rectangle displayBox()
    {
        Rectangle r = modelBox(this);
        return isAngled(this) ? displayBox(r, rotation()) : r;
    }

    /**
     * Sets the model box. A creation drag passes (anchor, cursor): when the origin is the start,
     * or the corner lies left of or above it, the drag sets the direction too. A resize passes a
     * normalised box and keeps the direction.
     */
    public void basicDisplayBox(Point origin, Point corner)
    {
        boolean isDirecting = getStart(this).equals(origin) || corner.x < origin.x || corner.y < origin.y;
        basicDisplayBox(this, origin, corner);
        if (isDirecting)
        {
            setAttribute("FacingLeft", Boolean.valueOf(corner.x < origin.x));
            setAttribute("FacingUp", Boolean.valueOf(corner.y < origin.y));
        }
    }

    protected void basicMoveBy(int dx, int dy)
    {
        basicMoveBy(this, dx, dy);
    }

    /** Too small to keep: the model box is under 3 pixels both ways. */
    public boolean isEmpty()
    {
        Rectangle r = modelBox(this);
        return r.width < 3 && r.height < 3;
    }

    /** A two-point shape (a line) is hit near its segment, others inside their box. */
    public boolean containsPoint(int x, int y)
    {
        if (pointCount() == 2)
        {
            Point start = getStart(this);
            Point end = getEnd(this);
            return Line2D.ptSegDist(start.x, start.y, end.x, end.y, x, y) <= LINE_HIT_DISTANCE;
        }
        return displayBox().contains(x, y);
    }

    /** The own connector nearest the point, or a chop-box connector when there are none. */
    public Connector connectorAt(int x, int y)
    {
        Connector result = null;
        double best = Double.MAX_VALUE;
        for (Enumeration e = mConnectors.elements(); e.hasMoreElements();)
        {
            Connector connector = (Connector) e.nextElement();
            Rectangle r = connector.displayBox();
            double distance = Point2D.distance(x, y, r.getCenterX(), r.getCenterY());
            if (distance < best)
            {
                best = distance;
                result = connector;
            }
        }
        return (result == null) ? new CChopBoxConnector(this) : result;
    }

    /** Shows the own connectors while a bond is dragged over the figure. */
    public void connectorVisibility(boolean isVisible)
    {
        mIsConnectorVisible = isVisible;
        invalidate();
    }

    /** Bounds, then resize and angle handles unless switched off. */
    public Vector handles()
    {
        Vector handles = new Vector();
        handles.add(new BoundsHandle(this));
        if (mIsResizable)
        {
            handles.add(new ResizeHandle(this));
        }
        if (mIsRotatable)
        {
            handles.add(new AngleHandle(this));
        }
        return handles;
    }

    /** Rotates the graphics about the centre, then draws the shape in model space. */
    public void draw(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        AffineTransform saveXform = g2.getTransform();
        Color saveColor = g2.getColor();
        if (isAngled(this))
        {
            g2.transform(rotation());
        }
        doDraw(g2);
        g2.setTransform(saveXform);
        if (mIsConnectorVisible)
        {
            g2.setColor(Color.blue);
            for (Enumeration e = mConnectors.elements(); e.hasMoreElements();)
            {
                Rectangle r = ((Connector) e.nextElement()).displayBox();
                g2.drawRect(r.x, r.y, r.width, r.height);
            }
        }
        g2.setColor(saveColor);
    }

    /** Paints in model space: the background in the fill colour, the frame in the pen colour. */
    public void doDraw(Graphics2D g2)
    {
        if (isFilled())
        {
            g2.setColor(getFillColor());
            drawBackground(g2);
        }
        if (isPenned())
        {
            g2.setColor(getPenColor());
            drawFrame(g2);
        }
    }

    /** The rotation about the model box centre. */
    AffineTransform rotation()
    {
        Point c = center();
        return AffineTransform.getRotateInstance(getAngle(), c.x, c.y);
    }

    /** The connectors belong to this figure, so the copy starts without; subclasses add its own. */
    public Object clone()
    {
        AbstractShape shape = (AbstractShape) super.clone();
        shape.mConnectors = new Vector();
        shape.mIsConnectorVisible = false;
        return shape;
    }

    public XML writeXML()
    {
        return IReadWriteXMLHelper.writeXML(this);
    }

    public Object readXML(float xml_version, Element elm)
    {
        return IReadWriteXMLHelper.readXML(this, xml_version, elm);
    }
}
