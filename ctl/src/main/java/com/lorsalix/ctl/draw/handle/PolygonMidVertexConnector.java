/*
 * Attaches a connection to the midpoint between two vertices of a polygon figure, with the
 * position computed by a PolygonMidVertexLocator and both indices saved as AVERTEX and BVERTEX
 * under the type name polymid, which ConnectionFactory maps to this class.
 */
package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.contrib.PolygonFigure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.xml.IReadWriteXML;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

class PolygonMidVertexConnector extends CLocatorConnector implements IReadWriteXML {

    private int mNodeIndex;
    private int mNeighborIndex;

    PolygonMidVertexConnector(PolygonFigure owner, int nodeIndex, int neighborIndex) {
        super(owner, new PolygonMidVertexLocator(nodeIndex, neighborIndex));
        mNodeIndex = nodeIndex;
        mNeighborIndex = neighborIndex;
    }
    
    public Object readXML(float xml_version, Element e) {
        try {
            String index = e.attributeValue("AVERTEX");
            mNodeIndex = Integer.parseInt(index);
            index = e.attributeValue("BVERTEX");
            mNeighborIndex = Integer.parseInt(index);
            
            // The locator keeps its own copies of the indices, so it is rebuilt; a missing or
            // non-numeric attribute is logged and keeps the old locator, though AVERTEX may
            // already be applied.
            locator(new PolygonMidVertexLocator(mNodeIndex, mNeighborIndex));
        } catch (Exception ex) {
            Debug.println("PolygonMidVertexConnector.readXML cannot process element: " + e);
        }
        return this;
    }
    public XML writeXML() {
        XML xml = ConnectionFactory.writeConnectionXML(this, "polymid");
        xml.addAttribute("AVERTEX", String.valueOf(mNodeIndex));
        xml.addAttribute("BVERTEX", String.valueOf(mNeighborIndex));
        return xml;
    }

}
