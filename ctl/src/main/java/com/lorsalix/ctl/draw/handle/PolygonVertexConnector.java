/*
 * Attaches a connection to one vertex of a polygon figure through a PolygonVertexLocator, saving
 * the vertex index as AVERTEX under the type name polyvertex, the key ConnectionFactory uses to
 * create it with index 0 before reading.
 */
package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.contrib.PolygonFigure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.xml.IReadWriteXML;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

class PolygonVertexConnector extends CLocatorConnector implements IReadWriteXML {

    private int mNodeIndex;

    PolygonVertexConnector(PolygonFigure owner, int nodeIndex) {
        super(owner, new PolygonVertexLocator(nodeIndex));
        mNodeIndex = nodeIndex;
    }
    
    public Object readXML(float xml_version, Element e) {
        try {
            String index = e.attributeValue("AVERTEX");
            mNodeIndex = Integer.parseInt(index);
            // A missing or non-numeric AVERTEX is logged and leaves the previous locator in place.
            locator(new PolygonVertexLocator(mNodeIndex));
        } catch (Exception ex) {
            Debug.println("PolygonVertexConnector.readXML cannot process element: " + e);
        }
        return this;
    }
    public XML writeXML() {
        XML xml = ConnectionFactory.writeConnectionXML(this, "polyvertex");
        xml.addAttribute("AVERTEX", String.valueOf(mNodeIndex));
        return xml;
    }

}
