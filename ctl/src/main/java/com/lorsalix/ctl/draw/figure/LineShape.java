/*
 * Draws one or more parallel straight lines between the start and end points kept by
 * AbstractShape, and lets each end attach to another figure through a Connector. Each end begins
 * on a lazily built null connector whose owner is a NullTarget of this line. connectStart and
 * connectEnd swap in real connectors and register the line as a change listener on their owners,
 * so figureChanged calls updateConnection, which re-orients the line between the points the
 * connectors report. Whether an end counts as attached is decided either by connector identity
 * (isConnected) or by the owner's 0×0 display box (isNullTarget). writeXML, read and clone rely on
 * that test or on resetting both ends to null connectors.
 */
package com.lorsalix.ctl.draw.figure;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.standard.LocatorConnector;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.StorableInput;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.handle.BoundsHandle;
import com.lorsalix.ctl.draw.handle.ConnectionEndHandle;
import com.lorsalix.ctl.draw.handle.ConnectionStartHandle;
import com.lorsalix.ctl.draw.handle.LineConnector;
import com.lorsalix.ctl.draw.handle.NullTarget;
import com.lorsalix.ctl.draw.xml.IReadWriteXML;
import com.lorsalix.ctl.draw.xml.IReadWriteXMLHelper;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

import lombok.SneakyThrows;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 * A line figure.
 */
public class LineShape extends AbstractShape implements ConnectionFigure
{
    /**
     * for number of lines to display
     */
    public static final String NUM_LINES_ATTR_NAME = "num_lines";

    /**
     * Number of pixels in the minimum side.
     */
    public static final int MIN_SIDE_DISPLAYBOX = 4;

    /**
     * Extension to display box along the direction of the line.
     */
    public static final double EXTEND_DISPLAY_BOX = 6.0;

    /**
     * Minimum width and height that displayBox pads up to; numberLines raises it to 8 for more
     * than two lines, and other counts leave whatever value it already has.
     */
    public int mMinSideDisplaybox = MIN_SIDE_DISPLAYBOX;

    /**
     * Connection being tracked at the start point.
     * 
     * @serial
     */
    protected Connector fStart = null;

    /**
     * Connection being tracked at the end point.
     * 
     * @serial
     */
    protected Connector fEnd = null;

    /**
     * Cached fallback start connector from getNullStartConnector; isStartConnected compares fStart
     * against it by identity.
     */
    protected Connector fNullStart = null;

    /**
     * Cached fallback end connector from getNullEndConnector; isEndConnected compares fEnd against
     * it by identity.
     */
    protected Connector fNullEnd = null;

    /**
     * Creates a single line.
     */
    public LineShape()
    {
        this(1, "line");
    }

    /**
     * Constructor.
     * 
     * @param numLines
     *            number of lines to draw.
     */
    public LineShape(int numLines)
    {
        this(numLines, "line");
    }

    /**
     * Class Constructor.
     */
    public LineShape(int numLines, String type)
    {
        super(type);
        numberLines(numLines);

        setAttribute("IsEquilateral", new Boolean(false));
        // Both ends start on null connectors, so updateConnection can call findStart and findEnd
        // right after construction.
        fStart = getNullStartConnector();
        fEnd = getNullEndConnector();

        LineConnector.addLineConnectors(this, mConnectors);
    }

    /**
     * Built once and cached, so the facing direction is read only on the first call and later
     * flips do not move this connector; the relative locator is (0,0), with x = 1 when facing left
     * and y = 1 when facing up.
     */
    public Connector getNullStartConnector()
    {
        if (fNullStart == null)
        {
            int widthMultiple = 0;
            if (isFacingLeft())
            {
                widthMultiple = 1;
            }

            int heightMultiple = 0;
            if (isFacingUp())
            {
                heightMultiple = 1;
            }

            fNullStart = new LocatorConnector(new NullTarget(this, true),
                    new RelativeLocator(widthMultiple, heightMultiple));
        }

        return fNullStart;
    }

    /**
     * Mirror of getNullStartConnector with the defaults inverted to (1,1), so the two null
     * connectors sit at opposite corners for every facing.
     */
    public Connector getNullEndConnector()
    {
        if (fNullEnd == null)
        {
            int widthMultiple = 1;
            if (isFacingLeft())
            {
                widthMultiple = 0;
            }

            int heightMultiple = 1;
            if (isFacingUp())
            {
                heightMultiple = 0;
            }

            fNullEnd = new LocatorConnector(new NullTarget(this, false),
                    new RelativeLocator(widthMultiple, heightMultiple));
        }

        return fNullEnd;
    }

    /**
     * Returns the encompassing rectange of the figure.
     */
    public Rectangle displayBox()
    {
        Point start = getStart(this);
        Point end = getEnd(this);
        double hypot = getHypotenuse();
        // Pads the box by 6 pixels beyond each end along the line, e.g. start (0,0), end (30,40),
        // hypotenuse 50 gives dx 3, dy 4 and a box from (-3,-4) to (33,44); with a zero hypotenuse
        // the NaN casts to 0, so no padding is added.
        int dx = (int) (EXTEND_DISPLAY_BOX * (end.x - start.x) / hypot);
        int dy = (int) (EXTEND_DISPLAY_BOX * (end.y - start.y) / hypot);
        Rectangle r = new Rectangle(new Point(start.x - dx, start.y - dy));
        r.add(new Point(end.x + dx, end.y + dy));

        // Rectangle.grow adds to both sides, so a short side grows by twice the shortfall, e.g. a
        // horizontal line with height 0 and minimum 4 ends up 8 high.
        if (r.width < mMinSideDisplaybox)
        {
            r.grow(mMinSideDisplaybox - r.width, 0);
        }

        if (r.height < mMinSideDisplaybox)
        {
            r.grow(0, mMinSideDisplaybox - r.height);
        }

        return r;
    }

    /**
     * Moves the line unless both ends are connected.
     */
    protected void basicMoveBy(int dx, int dy)
    {
        // A line with a real target at both ends stays put; otherwise both end points are shifted
        // and then re-derived from the connectors by updateConnection.
        if (!isFullyConnected())
        {
            AbstractShape.basicMoveBy(this, dx, dy);
            updateConnection();
        }
    }

    public int numberLines()
    {
        // Defaults to one line when the attribute has never been set.
        int result = 1;

        Integer numLinesInt = (Integer) getAttribute(NUM_LINES_ATTR_NAME);

        if (numLinesInt != null)
        {
            result = numLinesInt.intValue();
        }
        return result;
    }

    public void numberLines(int n)
    {
        setAttribute(NUM_LINES_ATTR_NAME, new Integer(n));
        // Three or more lines need a larger minimum box to enclose the parallel copies drawn 3
        // pixels apart.
        if (n > 2)
        {
            mMinSideDisplaybox = 8;
        }
    }

    public void doDraw(Graphics2D g2)
    {
        // An unpenned line draws nothing.
        if (!isPenned())
        {
            return;
        }
        Point start = getStart(this);
        Point end = getEnd(this);

        g2.setColor(getPenColor());
        g2.drawLine(start.x, start.y, end.x, end.y);

        int numLines = numberLines();
        if (numLines > 1)
        {
            int dx = 0;
            int dy = 3;
            // Copies are offset 3 pixels per line downward for lines at least as wide as tall and
            // rightward otherwise, always on one side, e.g. three wide lines sit at y offsets 0, 3
            // and 6.
            if (getWidth() < getHeight())
            {
                dx = 3;
                dy = 0;
            }

            for (int i = 1; i < numLines; i++)
            {
                g2.drawLine(start.x + i * dx, start.y + i * dy, end.x + i * dx, end.y + i * dy);
            }
        }
    }

    /**
     * Connects a figure
     */
    public void connectStart(Connector start)
    {
        // Unlike connectEnd this does not call handleConnect, which runs once with both figures
        // when the end is connected afterwards.
        fStart = start;
        if (startFigure() != null)
        {
            startFigure().addFigureChangeListener(this);
        }
    }

    public void connectEnd(Connector end)
    {
        fEnd = end;
        if (endFigure() != null)
        {
            endFigure().addFigureChangeListener(this);
        }
        handleConnect(startFigure(), endFigure());
    }

    public void disconnectStart()
    {
        // The hook gets only the figure being dropped; the listener is removed before the field is
        // cleared, leaving start() null until connectStart is called again.
        if (startFigure() != null)
        {
            handleDisconnect(startFigure(), null);
            startFigure().removeFigureChangeListener(this);
        }
        fStart = null;
    }

    public void disconnectEnd()
    {
        if (endFigure() != null)
        {
            handleDisconnect(null, endFigure());
            endFigure().removeFigureChangeListener(this);
        }
        fEnd = null;
    }

    public boolean connectsSame(ConnectionFigure other)
    {
        // Compares connectors by identity, not the figures they belong to.
        return (other.start() == start() && other.end() == end());
    }

    /**
     * Hook for subclasses, called with only the dropped end's figure and the other side null; does
     * nothing here.
     */
    protected void handleDisconnect(Figure start, Figure end)
    {
    }

    /**
     * Hook for subclasses, called from connectEnd with both end figures once their listeners are
     * registered; does nothing here.
     */
    protected void handleConnect(Figure start, Figure end)
    {
    }

    /**
     * Owner of the current start connector, or null after disconnectStart.
     */
    public Figure startFigure()
    {
        if (start() != null)
        {
            return start().owner();
        }

        return null;
    }

    public Figure endFigure()
    {
        if (end() != null)
        {
            return end().owner();
        }

        return null;
    }

    public Connector start()
    {
        return fStart;
    }

    public Connector end()
    {
        return fEnd;
    }

    /**
     * The line itself never accepts connections from other lines.
     */
    public boolean canConnect()
    {
        return false;
    }

    public boolean canConnect(Figure start, Figure end)
    {
        // Both figures must be non-null, distinct and willing to connect.
        return ((start != end) && start.canConnect() && end.canConnect());
    }

    /**
     * Keeps the current end point and re-orients the line toward the new start.
     */
    public void startPoint(int x, int y)
    {
        Point end = endPoint();
        orient(new Point(x, y), end);
    }

    public void endPoint(int x, int y)
    {
        Point start = startPoint();
        orient(start, new Point(x, y));
    }

    public Point startPoint()
    {
        return AbstractShape.getStart(this);
    }

    public Point endPoint()
    {
        return AbstractShape.getEnd(this);
    }

    public Vector handles()
    {
        // Adds a bounds handle plus start and end handles bound to the null connectors.
        Vector handles = new Vector(2);

        handles.add(new BoundsHandle(this));
        handles.addElement(new ConnectionStartHandle(this, getNullStartConnector()));
        handles.addElement(new ConnectionEndHandle(this, getNullEndConnector()));

        return handles;
    }

    /**
     * not relevant to line shape.
     */
    public void setPointAt(Point p, int i)
    {
        // Lines have no interior points, so the point and index are ignored and the line is only
        // re-laid out.
        Debug.println("received LineShape.setPointAt()", Debug.VERBOSE);
        layoutConnection();
    }

    /**
     * not relevant to line shape.
     */
    public void insertPointAt(Point p, int i)
    {
        Debug.println("received LineShape.insertPointAt()", Debug.VERBOSE);
        layoutConnection();
    }

    /**
     * not relevant to line shape.
     */
    public void removePointAt(int i)
    {
        Debug.println("received LineShape.removePointAt()", Debug.VERBOSE);
        layoutConnection();
    }

    public void updateConnection()
    {
        // Both connectors must be set; calling this between a disconnect and the next connect
        // dereferences null.
        Point start = fStart.findStart(this);
        Point end = fEnd.findEnd(this);
        orient(start, end);
    }

    public void layoutConnection()
    {
        updateConnection();
    }

    public void figureChanged(FigureChangeEvent e)
    {
        // Fired by a connected figure's change notification, so the attached end follows the
        // figure.
        updateConnection();
    }

    public void figureRemoved(FigureChangeEvent e)
    {
        // ignore
    }

    public void figureRequestRemove(FigureChangeEvent e)
    {
        // ignore
    }

    public void figureInvalidated(FigureChangeEvent e)
    {
        // ignore
    }

    public void figureRequestUpdate(FigureChangeEvent e)
    {
        // ignore
    }

    public void release()
    {
    }

    public boolean joinSegments(int x, int y)
    {
        // A straight line has no segments to join; always reports no change.
        Debug.println("received LineShape.joinSegments()", Debug.VERBOSE);
        return false;
    }

    public int splitSegment(int x, int y)
    {
        // Nothing is split; always returns 0.
        Debug.println("received LineShape.splitSegment()", Debug.VERBOSE);
        return 0;
    }

    public int pointCount()
    {
        return 2;
    }

    public Point pointAt(int index)
    {
        // Returns null for every index; the two end points come from startPoint() and endPoint().
        return null;
    }

    public XML writeXML()
    {
        XML xml = IReadWriteXMLHelper.writeXML(this);
        xml.addAttribute("NUMBER", "" + numberLines());
        // Connector XML is written only for ends whose owning figure does not have a 0×0 box, each
        // tagged TERM start or end.
        if (!isNullTarget(startFigure()))
        {
            try
            {
                // A connector that is not IReadWriteXML throws ClassCastException here, which is
                // logged, and that end is left out of the XML.
                IReadWriteXML connector = (IReadWriteXML) start();
                XML connXML = connector.writeXML();
                connXML.addXMLAttribute("TERM", "start");
                xml.addElement(connXML);
            }
            catch (Exception e)
            {
                Debug.println("cannot write start connection for lineshape: " + this);
            }
        }
        if (!isNullTarget(endFigure()))
        {
            try
            {
                IReadWriteXML connector = (IReadWriteXML) end();
                XML connXML = connector.writeXML();
                connXML.addXMLAttribute("TERM", "end");
                xml.addElement(connXML);
            }
            catch (Exception e)
            {
                Debug.println("cannot write end connection for lineshape: " + this);
            }
        }

        return xml;
    }

    public boolean isNullTarget(Figure figure)
    {
        // Decides purely by geometry: a figure with a 0×0 display box counts as no target.
        Rectangle r = figure.displayBox();
        return ((r.width == 0) && (r.height == 0));
    }

    public Object readXML(float xml_version, Element elm)
    {
        LineShape figure = null;
        figure = (LineShape) IReadWriteXMLHelper.readXML(this, xml_version, elm);

        // For boldline shapes NUMBER is ignored; otherwise a missing attribute keeps the current
        // count and an unparsable one is logged and ignored.
        if (!figure.getShapeKind().equals("boldline"))
        {
            try
            {
                String numStr = elm.attributeValue("NUMBER");
                if (numStr != null)
                {
                    numberLines(Integer.parseInt(numStr));
                }
            }
            catch (Exception e)
            {
                Debug.printStackTrace(e);
            }
        }

        return figure;
    }

    /**
     * Tells whether this line is empty. This is the case if it is too small
     * and neither end is connected.
     * 
     * @see Figure#isEmpty
     */
    public boolean isEmpty()
    {
        boolean sizingTooSmall = super.isEmpty();
        // Empty only when the base class finds it too small and neither end reaches a figure with
        // a non-zero box.
        return (sizingTooSmall && isNullTarget(startFigure()) && isNullTarget(endFigure()));
    }

    public boolean isFullyConnected()
    {
        // Fully connected means both end owners have non-zero display boxes.
        return (!isNullTarget(startFigure()) && !isNullTarget(endFigure()));
    }

    @SneakyThrows
    public Object clone()
    {
        LineShape line = (LineShape) super.clone();

        // Clearing the copied fields makes the lazy getters build new null connectors owned by the
        // clone rather than returning the original's.
        line.fStart = null;
        line.fEnd = null;
        line.fNullStart = null;
        line.fNullEnd = null;
        // Adds the clone's own line connectors to its connector collection, as the constructor
        // does for a new line.
        LineConnector.addLineConnectors(line, line.mConnectors);

        // Start is connected before end so that connectEnd's handleConnect sees both figures.
        line.connectStart(line.getNullStartConnector());
        line.connectEnd(line.getNullEndConnector());

        return line;
    }

    public void read(StorableInput dr) throws IOException
    {
        super.read(dr);
        // replace the deserialized connectors by fresh null connectors
        disconnectStart();
        // Disconnecting first removes this line as a listener from the previous owners before the
        // null connectors go in.
        disconnectEnd();
        connectStart(getNullStartConnector());
        connectEnd(getNullEndConnector());
    }

    public void basicDisplayBox(Point origin, Point corner)
    {
        int width = Math.abs(origin.x - corner.x);
        int height = Math.abs(origin.y - corner.y);

        // Only a tiny, unconnected line defers to the base class; otherwise origin becomes X1/Y1
        // and width and height are stored as absolute values, e.g. origin (10,10) with corner
        // (12,11) on a connected line stores width 2 and height 1.
        if (width < MIN_SIDE_DISPLAYBOX && height < MIN_SIDE_DISPLAYBOX && !isConnected())
        {
            super.basicDisplayBox(origin, corner);
        }
        else
        {
            setAttribute("X1", new Integer(origin.x));
            setAttribute("Y1", new Integer(origin.y));
            setWidth(this, width);
            setHeight(this, height);
        }
    }

    public boolean isConnected()
    {
        // Identity test against the null connectors, so a connector whose owner has a 0×0 box
        // still counts as connected here, unlike isFullyConnected.
        return isStartConnected() || isEndConnected();
    }

    public boolean isStartConnected()
    {
        return (fStart != null && fStart != fNullStart);
    }

    public boolean isEndConnected()
    {
        return (fEnd != null && fEnd != fNullEnd);
    }
}
