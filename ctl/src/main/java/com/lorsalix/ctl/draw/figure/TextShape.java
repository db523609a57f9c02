package com.lorsalix.ctl.draw.figure;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.standard.RelativeLocator;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.ChemProps;
import com.lorsalix.ctl.draw.handle.AngleHandle;
import com.lorsalix.ctl.draw.handle.BoundsHandle;
import com.lorsalix.ctl.draw.handle.CChopBoxConnector;
import com.lorsalix.ctl.draw.handle.CFontSizeHandle;
import com.lorsalix.ctl.draw.xml.IReadWriteXML;
import com.lorsalix.ctl.draw.xml.IReadWriteXMLHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Vector;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/** 
 * A text figure that can have an angle and can be scaled.
 */
public class TextShape extends TextFigure implements IReadWriteXML  {

   /**
    * Cached rotation reused by getTransform; transient, so it is rebuilt lazily after
    * deserialization.
    */
   private transient AffineTransform mRotateTransform;

   /**
    * Defaults that readXML overrides only when the file carries non-empty values.
    */
   public TextShape() {
      setAttribute("TypeCode", "text");
      setAttribute("FontName", "SansSerif");
      setAttribute("FontStyle", new Integer(Font.PLAIN));
      setAttribute("FontSize", new Integer(14));
      setAttribute("IsEquilateral", new Boolean(false));
      setAttribute("FillColor", ChemProps.TRANSPARENT_COLOR);
   }

    /**
     * Sets the display box and scales the font size by the
     * change in height of the model box.
     */
    public void basicDisplayBox(Point origin, Point corner) {
        // Captured before the box changes, because the font scale needs the old height.
        Rectangle orig = AbstractShape.modelBox(this);
        super.basicDisplayBox(origin, corner);
        AbstractShape.basicDisplayBox(this, origin, corner);
        Rectangle finalRect = AbstractShape.modelBox(this);
        double dy = finalRect.height - orig.height;
        // Ratio of new to old model height. For example, old height 20 and new height 30 give 1.5,
        // so a 14 point font becomes 21.
        double newToOldRatio = (orig.height + dy) / orig.height;
        // The cast truncates, and the font never drops below 2 points.
        int newSize = Math.max(2, (int) (getFont().getSize() * newToOldRatio));
        // setFont refits the model box to the rescaled text via resetModelRect.
        setFont(new Font(getFont().getName(), getFont().getStyle(), newSize));
    }
     
    @Override
    public void basicMoveBy(int dx, int dy) {
       // Both moves are needed: the inherited one and the one AbstractShape applies to this
       // figure.
       super.basicMoveBy(dx, dy);
       AbstractShape.basicMoveBy(this, dx, dy);
    }


   /** Default connection point of figure
    */
   public Connector connectorAt(int x, int y) {
      // The click position is ignored; every connection gets a chop-box connector.
      return new CChopBoxConnector(this);
   }


   /**
    * Checks whether this figure should be filled with the fill color
    */
   public boolean isFilled() {
      return AbstractShape.isFilled(this);
   }

   /**
    * Checks whether this figure has a "pen" glyph around it
    */
   public boolean isPenned(){
      return AbstractShape.isPenned(this);
   }


   /**
    * Stroke or text color
    */
   public Color getPenColor(){
      return AbstractShape.getPenColor(this);
   }

   /**
    * Sets the fill color
    */
   public void setFillColor(Color color) {
      AbstractShape.setFillColor(this, color);
   }



   /**
    * Write out this shape as a subelement of the parent xmlelement
    */
   public XML writeXML() {
      XML xml = IReadWriteXMLHelper.writeXML(this);
      // URL-encoded so any characters survive as an attribute value; a null text is written as an
      // empty string.
      xml.addXMLAttribute("TEXT", (getText() != null ? URLEncoder.encode(getText()) : ""));
      if (getFont() != null) {
         String font_name = "";
         // The default SansSerif is written as an empty name, which readXML skips so the
         // constructor default applies.
         if (!getFont().getName().equals("SansSerif")) {
            font_name = getFont().getName();
         }
         xml.addXMLAttribute("FONTNAME", font_name);
         xml.addXMLAttribute("FONTSTYLE", String.valueOf(getFont().getStyle()));
         xml.addXMLAttribute("FONTSIZE", String.valueOf(getFont().getSize()));
      }
      return xml;
   }
   
   public Object readXML(float xml_version, Element elm) {
      TextShape s = (TextShape) IReadWriteXMLHelper.readXML(this,xml_version,elm);
      if (xml_version <= 2.0f) {
          // shift text up by 5 pixels for older file versions
          basicMoveBy(0,-5);
      }
      String superscript = elm.attributeValue("SUPERSCRIPT");
      String subscript = elm.attributeValue("SUBSCRIPT");
      String text = "";
      try {
         // Subscript and superscript are appended to the plain text, subscript first. A decode
         // failure keeps whatever was built so far, which is empty if TEXT itself is missing.
         text = URLDecoder.decode(elm.attributeValue("TEXT"));
         if (subscript != null && subscript.length() > 0) {
            text = text + URLDecoder.decode(subscript);
         }
         if (superscript != null && superscript.length() > 0) {
            text = text + URLDecoder.decode(superscript);
         }
      } catch (Exception e) {
         Debug.println("Couldn't decode text attribute");
      }
      // setText refits the model box to the decoded text.
      s.setText(text);

      String font_name = elm.attributeValue("FONTNAME");
      if (font_name != null && font_name.length() > 0) {
         s.setAttribute("FontName", font_name);
      }

      // A missing size keeps the default, and a non-numeric size is logged and also keeps the
      // default.
      try {
         String size = elm.attributeValue("FONTSIZE");
         if (size != null) {
            s.setAttribute("FontSize", new Integer(size));
         }
      } catch (Exception e) {
         Debug.println("Couldn't set font size XML");
         Debug.printStackTrace(e);
      }

      try {
         String style = elm.attributeValue("FONTSTYLE");
         if (style != null) {
            s.setAttribute("FontStyle", new Integer(style));
         }
      } catch (Exception e) {
         Debug.println("Couldn't set font style XML");
         Debug.printStackTrace(e);
      }

      return s;
   }


   /**
    * The color and transform are saved and restored so the rotation and pen color do not leak into
    * figures drawn afterwards.
    */
   public void draw(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;

      Color saveColor = g2.getColor();
      AffineTransform saveXform = null;

      if (AbstractShape.isAngled(this)) {
         saveXform = g2.getTransform();
         // Concatenates the rotation onto the current transform rather than replacing it.
         g2.transform(getTransform());
      }

      super.draw(g2);

      if (saveXform != null) {
         g2.setTransform(saveXform);
      }
      g2.setColor(saveColor);
   }



   /**
    * Gets the "handles", or selection widgets, that can be used
    * to alter the shape of this graphical object.
    * @return Vector of the bounds, font size and angle handles
    */
   public Vector handles() {
      // Bounds outline, font-size handle at the south-east corner, and the angle handle.
      Vector handles = new Vector();
      handles.add(new BoundsHandle(this));
      handles.add(new CFontSizeHandle(this, RelativeLocator.southEast()));
      handles.add(new AngleHandle(this));
      return handles;
   }

   /**
    * DisplayBox must answer the area affected by the given affine
    * transform; otherwise, unclean repaints occur in the Drawing View.
    */
   public Rectangle displayBox() {
      Rectangle result = super.displayBox();
      if (AbstractShape.isAngled(this)) {
         // Widens the box to cover the rotated text.
         result = AbstractShape.displayBox(result, getTransform());
      }
      return result;
   }

   /**
    * Computes the affine transform that rotates this text
    * by its angle around its center
    */
   private AffineTransform getTransform() {
      // Created once and reset to identity on each call, so rotations never accumulate. Callers
      // share the returned object, which the next call overwrites.
      if (mRotateTransform == null) {
         mRotateTransform = new AffineTransform();
      }
      mRotateTransform.setToIdentity();
      Point center = AbstractShape.center(this);
      double angle = AbstractShape.getAngle(this);
      mRotateTransform.rotate(angle, center.x, center.y);
      return mRotateTransform;
   }

   /**
    * If this figure should be filled, fills a slightly enlarged
    * rect behind the text.
    */
   public void drawBackground(Graphics g) {
      if (AbstractShape.isFilled(this)) {
         Rectangle r = AbstractShape.modelBox(this);
         // Grows by 10% per side. For example, 100x20 becomes 120x24, offset 10 left and 2 up.
         r.grow((int) (r.width * .1), (int) (r.height * .1));
         // Fills with whatever color the Graphics currently holds.
         g.fillRect(r.x, r.y, r.width, r.height);
      }
   }

   /**
    * Sets the text and resizes the model rect to fit it.
    */
   public void setText(String newText) {
      // Text goes in first so the refit measures the new string.
      super.setText(newText);
      resetModelRect();
   }

   /**
    * Keeps the top-left location and sizes the model box to the text's extent in the current font.
    */
   public void resetModelRect() {
      Point loc = AbstractShape.getLocation(this);
      Dimension dim = AbstractShape.textExtent(getFont(), getText());
      int width = (int) dim.getWidth();
      int height = (int) dim.getHeight();
      Point corner = new Point(loc.x+width, loc.y+height);
      AbstractShape.basicDisplayBox(this, loc, corner);
   }

    /**
     * When the font changes, the size of this figure will also
     * change.
     */
    public void setFont(Font newFont) {
        // The new font must be set before refitting, since resetModelRect measures with getFont().
        super.setFont(newFont);
        resetModelRect();
    }

   /**
    * The center of this figure's model box.
    */
   public Point center() {
      return AbstractShape.center(this);
   }


}
