/*
 * Saves a three-frame animated GIF through AnimatedGIFWrapper and reads it back with ImageIO's GIF
 * reader. It checks the frame count, the shared frame size, and that each frame shows only its own
 * drawing. Each drawing holds one square spanning (0,0) to the given size.
 */
package com.lorsalix.chemsense.animator;

import static org.junit.jupiter.api.Assertions.*;

import com.lorsalix.chemsense.Memento;
import com.lorsalix.chemsense.draw.ChemDrawingMemento;
import com.lorsalix.ctl.draw.figure.FigureFactory;
import CH.ifa.draw.framework.Figure;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the GIF export rests on: AnimatedGIFWrapper. */
class AnimatorRulesTest {
    static ChemDrawingMemento memento(int w, int h) throws Exception {
        ChemDrawingMemento memento = new ChemDrawingMemento("");
        Figure f = FigureFactory.createShape("square");
        f.displayBox(new Point(0, 0), new Point(w, h));
        memento.getDrawing().add(f);
        return memento;
    }

    /**
     * Counts pixels from column x0 rightward whose lowest byte, the blue component, is below 128.
     */
    static int dark(BufferedImage i, int x0) {
        int n = 0;
        for (int x = x0; x < i.getWidth(); x++)
            for (int y = 0; y < i.getHeight(); y++)
                if ((i.getRGB(x, y) & 0xff) < 128) n++;
        return n;
    }

    @Test void gifFitsTheWidestAndTallestDrawingAndEachFrameShowsOnlyItsOwn(@TempDir Path dir) throws Exception {
        AnimatedGIFWrapper w = new AnimatedGIFWrapper(new Memento[] {memento(290, 90), memento(190, 240), memento(90, 40)}, new int[] {100, 100, 100});
        File file = dir.resolve("a.gif").toFile();
        w.saveGIF(file);
        // Saving to a null file must throw, even on a wrapper that has already saved once and is
        // not yet disposed.
        assertThrows(Exception.class, () -> w.saveGIF(null));
        w.dispose();
        ImageReader r = ImageIO.getImageReadersByFormatName("gif").next();
        r.setInput(ImageIO.createImageInputStream(file));
        assertEquals(3, r.getNumImages(true));
        BufferedImage first = r.read(0), second = r.read(1);
        // Both frames are 300 by 250, ten more than the widest drawing (290) and the tallest
        // (240).
        assertEquals(List.of(300, 250, 300, 250), List.of(first.getWidth(), first.getHeight(), second.getWidth(), second.getHeight()));
        // The first square reaches x=290, so dark pixels lie right of column 250. The second
        // reaches only 190, so none may lie from 200 on, although the first frame drew there.
        assertTrue(dark(first, 250) > 0);
        assertEquals(0, dark(second, 200));
    }
}
