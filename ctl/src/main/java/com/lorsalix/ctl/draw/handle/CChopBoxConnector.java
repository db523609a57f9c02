package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.ChopBoxConnector;

import com.lorsalix.ctl.draw.xml.IReadWriteXML;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 * A chop-box connector that is saved with its line ("chopbox"); it has nothing of its own to read.
 */
public class CChopBoxConnector extends ChopBoxConnector implements IReadWriteXML {

    public CChopBoxConnector(Figure owner) {
        super(owner);
    }

    public XML writeXML() {
        return ConnectionFactory.writeConnectionXML(this, "chopbox");
    }

    public Object readXML(float xml_version, Element e) {
        return this;
    }
}
