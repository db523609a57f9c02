package com.lorsalix.ctl.draw.xml;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 * An object saved as an element of the CANVAS format.
 */
public interface IReadWriteXML
{
    /**
     * This object as an XML element.
     */
    XML writeXML();

    /**
     * Fills this object in from the element and returns the object read (usually this one).
     */
    Object readXML(float xml_version, Element elm);
}
