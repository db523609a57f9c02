package com.lorsalix.ctl.draw.figure;

import java.awt.Rectangle;

import org.dom4j.Element;

/**
 * A hexagon.
 */
public class Hexagon extends DirectedPolygonFigure
{
    /**
     * Constructs a Hexagon.
     */
    public Hexagon()
    {
        // Six sides, with a default 54 by 54 box.
        super("hexagon", 6);
        displayBox(new Rectangle(0, 0, 54, 54));
    }

    /*
     * shapes read from version 2.0 files are moved 8 pixels to the right
     */
    public Object readXML(float xml_version, Element elm)
    {
        DirectedPolygonFigure s = (DirectedPolygonFigure) super.readXML(xml_version, elm);
        
        // Exact float comparison: only files of version 2.00 are shifted.
        if (xml_version == 2.00f)
        {
        	s.basicMoveBy(8, 0);
        }
        return s;        
    }    
}
