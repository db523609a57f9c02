/*
 * Stand-in for Jimi (com.sun.jimi.core), which no registry serves: a thin shim over
 * javax.imageio with only the members the project calls.
 */
package com.sun.jimi.core;

import java.awt.Image;
import java.io.OutputStream;

/** Writes images in the format named by a MIME type ("image/jpeg" or "image/png"). */
public class Jimi {
    public static JimiWriter createJimiWriter(String mime, OutputStream out) throws JimiException {
        if (mime.equals("image/jpeg"))
            return new JimiWriter("jpeg");
        if (mime.equals("image/png"))
            return new JimiWriter("png");
        throw new JimiException("unknown image type " + mime);
    }

    public static void putImage(String mime, Image image, OutputStream out) throws JimiException {
        JimiWriter writer = createJimiWriter(mime, out);
        writer.setSource(image.getSource());
        writer.putImage(out);
    }
}
