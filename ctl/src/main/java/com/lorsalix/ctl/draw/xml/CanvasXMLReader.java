package com.lorsalix.ctl.draw.xml;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.figure.FigureFactory;
import com.lorsalix.ctl.draw.figure.GroupShape;
import com.lorsalix.ctl.draw.figure.LineShape;
import com.lorsalix.ctl.draw.figure.ShapeVector;
import com.lorsalix.ctl.draw.handle.ConnectionFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Reads the figures of a CANVAS element, as CanvasXMLWriter writes it.
 */
public class CanvasXMLReader
{
    /**
     * The top-level figures, undecorated, in document order. A file without a version counts
     * as version 1.0.
     */
    public static ShapeVector readXML(Element root)
    {
        float version = 1.0f;
        String versionStr = root.attributeValue("version");
        if (versionStr != null)
        {
            try
            {
                version = Float.parseFloat(versionStr);
            }
            catch (NumberFormatException e)
            {
                Debug.println("cannot read canvas version: " + versionStr);
            }
        }

        ShapeVector shapes = new ShapeVector();
        Vector elements = new Vector();
        for (Iterator iter = root.elementIterator(); iter.hasNext();)
        {
            Element elm = (Element) iter.next();
            Figure figure = null;
            if (elm.getName().equals("SHAPE"))
            {
                figure = FigureFactory.createShape(elm.attributeValue("KIND"));
                if (figure instanceof IReadWriteXML)
                {
                    figure = (Figure) ((IReadWriteXML) figure).readXML(version, elm);
                }
            }
            else if (elm.getName().equals("GROUP"))
            {
                figure = (Figure) new GroupShape().readXML(version, elm);
            }
            if (figure != null)
            {
                shapes.addElement(figure);
                elements.addElement(elm);
            }
        }

        // every figure has its ID now, so the bonds can find theirs
        connectLines(shapes, elements, version);
        return shapes;
    }

    /**
     * Connects each line to the figures its CONNECTOR elements name, among the figures beside
     * it; inside a group, the members (SHAPE elements first, then GROUP elements, as GroupShape
     * reads them).
     */
    private static void connectLines(List figures, List elements, float version)
    {
        ShapeVector shapes = new ShapeVector();
        shapes.addAll(figures);
        for (int i = 0; i < figures.size() && i < elements.size(); i++)
        {
            Element elm = (Element) elements.get(i);
            if (figures.get(i) instanceof LineShape)
            {
                LineShape line = (LineShape) figures.get(i);
                ConnectionFactory.connect(line, version, elm, shapes);
                line.updateConnection();
            }
            else if (figures.get(i) instanceof GroupShape)
            {
                List children = new ArrayList(elm.elements("SHAPE"));
                children.addAll(elm.elements("GROUP"));
                connectLines(((GroupShape) figures.get(i)).figureList(), children, version);
            }
        }
    }
}
