package com.lorsalix.ctl.draw.figure;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.image.ImageUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JPanel;

import org.apache.ecs.xml.XML;
import org.dom4j.Element;

/**
 * A picture from a file, drawn into its model box. The path is kept in the "ImagePath" attribute
 * and saved (URL-encoded) as PATH; an unreadable file shows as a grey box.
 */
public class ImageFigure extends AbstractShape
{
    public static final String PATH_ATTR_NAME = "ImagePath";

    public static final int DEFAULT_SIDE = 40;

    /** Gives the image loader a component to wait on. */
    private static final JPanel sLoadTarget = new JPanel();

    private transient Image mImage;

    public ImageFigure()
    {
        super("image");
        displayBox(new Rectangle(0, 0, DEFAULT_SIDE, DEFAULT_SIDE));
    }

    public String getPath()
    {
        return (String) getAttribute(PATH_ATTR_NAME);
    }

    /** Shows the picture in the file, at its own size. */
    public void setPath(String path)
    {
        willChange();
        loadImage(path);
        if (mImage != null)
        {
            Rectangle r = modelBox(this);
            r.setSize(mImage.getWidth(null), mImage.getHeight(null));
            basicDisplayBox(this, r);
        }
        changed();
    }

    private void loadImage(String path)
    {
        setAttribute(PATH_ATTR_NAME, path);
        mImage = null;
        try (InputStream in = new FileInputStream(path))
        {
            Image image = ImageUtils.readImage(in);
            ImageUtils.waitForImage(sLoadTarget, image);
            if (image.getWidth(null) > 0)
            {
                mImage = image;
            }
        }
        catch (IOException e)
        {
            Debug.println("cannot read image: " + path);
        }
    }

    public void doDraw(Graphics2D g2)
    {
        Rectangle r = modelBox(this);
        if (mImage != null)
        {
            g2.drawImage(mImage, r.x, r.y, r.width, r.height, null);
        }
        else
        {
            g2.setColor(Color.gray);
            g2.drawRect(r.x, r.y, r.width, r.height);
        }
    }

    public XML writeXML()
    {
        XML xml = super.writeXML();
        xml.addAttribute("PATH", URLEncoder.encode(getPath() == null ? "" : getPath(), StandardCharsets.UTF_8));
        return xml;
    }

    /** Keeps the saved box; the picture is drawn into it. */
    public Object readXML(float xml_version, Element elm)
    {
        super.readXML(xml_version, elm);
        String path = elm.attributeValue("PATH");
        if (path != null && path.length() > 0)
        {
            loadImage(URLDecoder.decode(path, StandardCharsets.UTF_8));
        }
        return this;
    }
}
