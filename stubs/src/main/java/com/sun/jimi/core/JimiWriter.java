/*
 * Stand-in for Jimi (com.sun.jimi.core), which no registry serves: a thin shim over
 * javax.imageio with only the members the project calls.
 */
package com.sun.jimi.core;

import com.sun.jimi.core.options.FormatOptionSet;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/** Writes the image of a producer in one format through ImageIO. */
public class JimiWriter {
    private String fFormat;
    private ImageProducer fSource;

    JimiWriter(String format) {
        fFormat = format;
    }

    public void setSource(ImageProducer source) {
        fSource = source;
    }

    /** The options are not used: ImageIO's defaults apply. */
    public void setOptions(FormatOptionSet options) {}

    /** Loads the source image fully, draws it into a BufferedImage and writes that. */
    public void putImage(OutputStream out) throws JimiException {
        Image image = new ImageIcon(Toolkit.getDefaultToolkit().createImage(fSource)).getImage();
        int type = fFormat.equals("jpeg") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        BufferedImage buffer = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
        Graphics g = buffer.getGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        try {
            if (!ImageIO.write(buffer, fFormat, out))
                throw new JimiException("no " + fFormat + " writer");
        } catch (IOException e) {
            throw new JimiException(e.getMessage());
        }
    }
}
