/*
 * Builds a triangle figure that starts in a 31 by 23 box, with vertices taken from the parent's
 * equilateral construction or from the model box; files of version 2.0 or older get their box
 * narrowed and shortened after the parent has read them.
 */
package com.lorsalix.ctl.draw.figure;

import java.awt.Polygon;
import java.awt.Rectangle;

import org.dom4j.Element;

public class TriangleShape extends DirectedPolygonFigure {

    public TriangleShape() {
        super("triangle", 3);
        setAttribute("IsEquilateral", new Boolean(false));
        displayBox(new Rectangle(0, 0, 31, 23));
    }

    /**
     * Creates the triangle: equilateral if so marked, otherwise
     * fitted to the model box with a horizontal base.
     */
    @Override
    public Polygon createPolygon() {
        Polygon result = null;
        if (isEquilateral()) {
            result = super.createPolygon();
        } else {
            Rectangle r = AbstractShape.modelBox(this);
            int[] x = new int[3];
            int[] y = new int[3];
            // Facing up puts the base on the top edge and the third vertex at bottom center;
            // otherwise box (0,0,31,23) gives apex (15,0) and base (0,23), (31,23).
            if (isFacingUp()) {
                x[0] = r.x;
                y[0] = r.y;
                x[1] = r.x + r.width;
                y[1] = r.y;
                x[2] = r.x + r.width / 2;
                y[2] = r.y + r.height;
            } else {
                x[0] = r.x + r.width / 2;
                y[0] = r.y;
                x[1] = r.x;
                y[1] = r.y + r.height;
                x[2] = r.x + r.width;
                y[2] = r.y + r.height;
            }
            result = new Polygon(x, y, 3);
        }
        return result;
    }
    
    @Override
    public Object readXML(float xml_version, Element elm) {
        TriangleShape s = (TriangleShape) super.readXML(xml_version, elm);
        // if we're reading an old xml file, adjust coordinates 
        // to make the triangle more slender
        if (xml_version <= 2.0f) {
            // Takes a fifth of the width off each side and a third off the height, so 31 by 23
            // becomes 19 by 16.
            Rectangle r = AbstractShape.modelBox(s);
            r.grow(-r.width / 5, 0);
            r.height -= r.height / 3;
            s.displayBox(r);
        }
        return s;
    }
}
