package com.lorsalix.ctl.draw.xml;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.ChemProps;
import com.lorsalix.ctl.draw.figure.AbstractShape;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 * Writes and reads the attributes every SHAPE element has, for AbstractShapes and other figures
 * (text) alike: KIND, ID (when not 0), ANGLE (radians), the model box as its start X1,Y1 and
 * end X2,Y2 (so the order gives the direction), FILLCOLOR, PENCOLOR, TEXTCOLOR (when set: "none"
 * for the "None" colour, else the ARGB value) and EQUILATERAL (when set). The reader also takes
 * the text attributes FONTNAME, FONTSTYLE and FONTSIZE, so a text sizes its box in its own font.
 */
public class IReadWriteXMLHelper
{
    /** The common SHAPE element of the figure. */
    public static XML writeXML(Figure f)
    {
        XML xml = new XML("SHAPE");
        xml.addXMLAttribute("KIND", AbstractShape.getShapeKind(f));
        int id = AbstractShape.getId(f);
        if (id != 0)
        {
            xml.addXMLAttribute("ID", String.valueOf(id));
        }
        xml.addXMLAttribute("ANGLE", String.valueOf(AbstractShape.getAngle(f)));
        Point start = AbstractShape.getStart(f);
        Point end = AbstractShape.getEnd(f);
        xml.addXMLAttribute("X1", String.valueOf(start.x));
        xml.addXMLAttribute("Y1", String.valueOf(start.y));
        xml.addXMLAttribute("X2", String.valueOf(end.x));
        xml.addXMLAttribute("Y2", String.valueOf(end.y));
        writeColor(xml, "FILLCOLOR", f.getAttribute("FillColor"));
        writeColor(xml, "PENCOLOR", f.getAttribute("FrameColor"));
        writeColor(xml, "TEXTCOLOR", f.getAttribute("TextColor"));
        Object equilateral = f.getAttribute("IsEquilateral");
        if (equilateral != null)
        {
            xml.addXMLAttribute("EQUILATERAL", equilateral.toString());
        }
        return xml;
    }

    /** Reads the common attributes into the figure and returns it. */
    public static Object readXML(Figure f, float xml_version, Element elm)
    {
        try
        {
            String value = elm.attributeValue("ID");
            if (value != null)
            {
                f.setAttribute("ID", Integer.valueOf(value));
            }
            value = elm.attributeValue("ANGLE");
            if (value != null)
            {
                f.setAttribute(AbstractShape.ANGLE_ATTR_NAME, Double.valueOf(value));
            }
            readColor(f, "FillColor", elm.attributeValue("FILLCOLOR"));
            readColor(f, "FrameColor", elm.attributeValue("PENCOLOR"));
            readColor(f, "TextColor", elm.attributeValue("TEXTCOLOR"));
            value = elm.attributeValue("EQUILATERAL");
            if (value != null)
            {
                f.setAttribute("IsEquilateral", Boolean.valueOf(value));
            }
            value = elm.attributeValue("FONTNAME");
            if (value != null && value.length() > 0)
            {
                f.setAttribute("FontName", value);
            }
            value = elm.attributeValue("FONTSTYLE");
            if (value != null)
            {
                f.setAttribute("FontStyle", Integer.valueOf(value));
            }
            value = elm.attributeValue("FONTSIZE");
            if (value != null)
            {
                f.setAttribute("FontSize", Integer.valueOf(value));
            }
            value = elm.attributeValue("X1");
            if (value != null)
            {
                Point start = new Point(Integer.parseInt(value), Integer.parseInt(elm.attributeValue("Y1")));
                Point end = new Point(Integer.parseInt(elm.attributeValue("X2")), Integer.parseInt(elm.attributeValue("Y2")));
                if (f instanceof AbstractShape)
                {
                    ((AbstractShape) f).orient(start, end);
                }
                else
                {
                    // moving carries a text's own origin along with its model box
                    Rectangle r = new Rectangle(start);
                    r.add(end);
                    Point loc = AbstractShape.getLocation(f);
                    f.moveBy(r.x - loc.x, r.y - loc.y);
                    AbstractShape.basicDisplayBox(f, r);
                }
            }
        }
        catch (Exception e)
        {
            Debug.println("cannot read shape attributes from XML: " + elm.asXML());
            Debug.printStackTrace(e);
        }
        return f;
    }

    private static void writeColor(XML xml, String name, Object color)
    {
        if (color != null)
        {
            xml.addXMLAttribute(name, (color == ChemProps.TRANSPARENT_COLOR) ? "none" : String.valueOf(((Color) color).getRGB()));
        }
    }

    private static void readColor(Figure f, String name, String value)
    {
        if (value != null)
        {
            f.setAttribute(name, value.equals("none") ? ChemProps.TRANSPARENT_COLOR : new Color(Integer.parseInt(value), true));
        }
    }
}
