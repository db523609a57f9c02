/*
 * Tests the image helpers. ImageFilter accepts folders and files with image extensions. ImageGrid
 * holds one component per added image and drops it on removal. TransparentFilter clears only
 * pixels of its colour. The output of writePNG and writeJpeg, read back through readImage, keeps
 * its size and its red fill.
 */
package com.lorsalix.ctl.draw.image;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BiConsumer;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image file chooser's filter and the image writers and reader. */
class ImageTest {

    @Test
    void filterAcceptsImagesAndFoldersOnly(@TempDir File dir) {
        ImageFilter filter = new ImageFilter();
        // The temporary directory itself is accepted, so the chooser can browse into folders.
        assertTrue(filter.accept(dir));
        for (String name : new String[] {"a.gif", "b.PNG", "c.jpg", "d.bmp", "e.tiff"})
            assertTrue(filter.accept(new File(dir, name)), name);
        // The rejects cover no extension, a name that is only ".png", an empty extension after the
        // dot, and a name whose last extension is zip.
        for (String name : new String[] {"notes.txt", "noext", ".png", "a.", "a.png.zip"})
            assertFalse(filter.accept(new File(dir, name)), name);
    }

    /** Writes a red 37x23 picture with the writer and reads it back, drawn into a fresh image. */
    static BufferedImage roundTrip(BiConsumer<Image, ByteArrayOutputStream> writer) throws Exception {
        // A 37x23 picture has unequal sides, so swapped width and height would show.
        BufferedImage img = new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 37, 23);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.accept(img, out);
        Image read = ImageUtils.readImage(new ByteArrayInputStream(out.toByteArray()));
        // Waits until the image is loaded. Until then getWidth(null) and getHeight(null) can
        // return -1, and Math.max(1, ...) keeps the BufferedImage size positive.
        ImageUtils.waitForImage(new JPanel(), read);
        BufferedImage back = new BufferedImage(Math.max(1, read.getWidth(null)), Math.max(1, read.getHeight(null)), BufferedImage.TYPE_INT_RGB);
        back.getGraphics().drawImage(read, 0, 0, null);
        return back;
    }

    @Test
    void gridHoldsAButtonAnImage() {
        ImageGrid grid = new ImageGrid();
        Image a = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), b = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        grid.addImage("a", a, null);
        grid.addImage("b", b, null);
        assertEquals(2, grid.getComponentCount());
        grid.removeImage(a);
        assertEquals(1, grid.getComponentCount());
        grid.removeImage(b);
        assertEquals(0, grid.getComponentCount(), "removing the last image leaves no button");
    }

    @Test
    void transparentFilterClearsOnlyItsColour() {
        TransparentFilter black = new TransparentFilter(Color.black);
        // The top 8 bits of the ARGB value are alpha, so 0 means fully transparent.
        assertEquals(0, black.filterRGB(0, 0, Color.black.getRGB()) >>> 24, "black turns transparent");
        assertEquals(Color.red.getRGB(), black.filterRGB(0, 0, Color.red.getRGB()), "red stays");
    }

    @Test
    void pngAndJpegReadBackAtTheirSize() throws Exception {
        BufferedImage png = roundTrip(ImageUtils::writePNG);
        assertEquals(37, png.getWidth());
        assertEquals(23, png.getHeight());
        // The centre pixel (18,11) must be exactly red, since PNG is lossless.
        assertEquals(Color.red.getRGB(), png.getRGB(18, 11));
        BufferedImage jpeg = roundTrip(ImageUtils::writeJpeg);
        assertEquals(37, jpeg.getWidth());
        assertEquals(23, jpeg.getHeight());
        Color c = new Color(jpeg.getRGB(18, 11));
        // JPEG only has to stay close to red: red above 200 and green and blue below 60.
        assertTrue(c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60, "lossy but red: " + c);
    }
}
