package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.contrib.PolygonFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.figure.LineShape;
import com.lorsalix.ctl.draw.figure.ShapeVector;
import com.lorsalix.ctl.draw.xml.IReadWriteXML;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 * This factory lets connector classes reattach to {@link Figure} objects.
 */
public class ConnectionFactory {

    /**
     * Maps CONNTYPE names to factories. Keys must match the type strings passed to
     * writeConnectionXML.
     */
    private static Hashtable sConnectorHash = new Hashtable();
    
    static {
        sConnectorHash.put("polyvertex", new Factory() {
            // Index 0 is a default; readXML replaces it with the stored AVERTEX.
            Connector create(Figure owner) { return new PolygonVertexConnector((PolygonFigure) owner, 0);}
        });
        sConnectorHash.put("polymid", new Factory() {
            Connector create(Figure owner) { return new PolygonMidVertexConnector((PolygonFigure) owner, 0, 1);}
        });
        sConnectorHash.put("chopbox", new Factory() {
            Connector create(Figure owner) { return new CChopBoxConnector(owner); }
        });
    }
    
    private ConnectionFactory() {
    }
    
    /**
     * Reads the CONNECTOR subelements of the xml Element and connects
     * the line to the figures they refer to
     */
    public static void connect(LineShape lineShape, float xml_version, Element elm, ShapeVector shapes) {
        // Only direct CONNECTOR children are read.
        List list = elm.selectNodes("./CONNECTOR");
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Element element = (Element) iter.next();
            String type = element.attributeValue("CONNTYPE");
            String figure_id = element.attributeValue("FIGID");
            Integer fig_id;
            Figure figure;
            boolean successful;
            int i;
            // A missing or non-numeric FIGID skips this element.
            try {
                fig_id = Integer.valueOf(figure_id);
                // search for a match in the shapes
                figure = null;
                successful = false;
                i = 0;
            } catch (Exception e) {
                Debug.println("ConnectionFactory cannot find figure_id in element:" + element);
                continue;
            }
            
            // Linear scan; with duplicate IDs, the first matching figure wins.
            for (; i<shapes.size(); i++) {
                figure = (Figure) shapes.get(i);
                Integer id = (Integer) figure.getAttribute("ID");
                if (fig_id.equals(id)) {
                    successful = true;
                    break;
                }
            }
                
            if (!successful) {
                Debug.println("ConnectionFactory cannot find figure with ID:" + figure_id);
            } else {
                // CONNTYPE must be a registered key, and the created connector must implement
                // IReadWriteXML.
                Connector connector = createConnector(type, figure);
                // read the extra stuff in the xmlelm into the connector
                IReadWriteXML iReadWriteXML = (IReadWriteXML) connector;
                iReadWriteXML.readXML(xml_version, element);
                
                // apply the connector to the connectiontype so that the
                // line is joined to the desired location on the other figure
                String term = element.attributeValue("TERM");
                // TERM must be exactly "start" or "end"; anything else is logged and leaves the
                // line unconnected.
                if ("start".equals(term)) {
                    lineShape.connectStart(connector);
                } else if ("end".equals(term)) {
                    lineShape.connectEnd(connector);
                } else {
                    Debug.println("ConnectionFactory cannot read termination of connector: " + connector);
                }
            }
        }
    }
    
    /**
     * Adds a vertex connector for each of the owner's numPoints vertices and a midpoint connector
     * for each edge (i, i+1 mod numPoints)
     */
    public static void addPolygonConnectors(PolygonFigure owner, int numPoints, Vector connectors) {
        for (int i = 0; i < numPoints; i++) {
            connectors.addElement(new PolygonVertexConnector(owner, i));
            connectors.addElement(new PolygonMidVertexConnector(owner, i, (i + 1) % numPoints));
        }
    }

    /**
     * Creates the connector of the named type for the given owner
     */
    public static Connector createConnector(String type, Figure owner) {
        // Polygon types cast the owner to PolygonFigure, so the owner must be one.
        ConnectionFactory.Factory factory = (ConnectionFactory.Factory) sConnectorHash.get(type);
        return factory.create(owner);
    }
    
     /**
      * Connector classes use this to write their common attributes
      */
     public static XML writeConnectionXML(Connector connector, String type) {
         XML xml = new XML("CONNECTOR");
         xml.addXMLAttribute("CONNTYPE", type);
         int id = 0;
         Integer id_integer = (Integer) connector.owner().getAttribute("ID");
         if (id_integer != null) {
             id = id_integer.intValue();
         }
         // An ID that is missing or 0 writes no FIGID, so connect skips this connector on reading.
         if (id != 0) {
             xml.addXMLAttribute("FIGID", String.valueOf(id));
         }
         return xml;
     }

    abstract static class Factory {
        abstract Connector create(Figure owner);
    }
    
    
}
