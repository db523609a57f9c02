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
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the frames and the GIF export rest on: the frames model and AnimatedGIFWrapper. */
class AnimatorRulesTest {
    AnimatorFilmSliderModel m = new AnimatorFilmSliderModel();

    List<Integer> range() { return List.of(m.getMinimum(), m.getValue(), m.getMaximum(), m.getExtent()); }

    /** The panel rebuilds the strip and sets dirty only on structural events; going to a frame is none. */
    @Test void everyStructuralChangeFiresOnceEvenWhenTheValueStaysAndExtentStaysZero() {
        AnimationFrame a = new AnimationFrame("", 1, null), b = new AnimationFrame("", 1, null), c = new AnimationFrame("", 1, null);
        List<Boolean> events = new ArrayList<>(); // isStructureChanged as each event saw it
        m.addChangeListener(e -> events.add(m.isStructureChanged()));
        m.addFrame(1, a);
        m.addFrame(2, b);
        m.addFrame(3, c);
        assertEquals(List.of(1, 3, 3, 0), range());
        m.setValue(2);
        m.removeFrame(2);
        assertEquals(List.of(1, 2, 2, 0), range());
        m.setValue(1);
        m.moveFrame(2, 1);
        assertEquals(List.of(true, true, true, false, true, false, true), events);
        assertEquals(List.of(1, 1, 2, 0), range());
        assertEquals(List.of(c, a), List.of(m.getFrame(1), m.getFrame(2)));
        assertFalse(m.isStructureChanged());
    }

    static ChemDrawingMemento memento(int w, int h) throws Exception {
        ChemDrawingMemento memento = new ChemDrawingMemento("");
        Figure f = FigureFactory.createShape("square");
        f.displayBox(new Point(0, 0), new Point(w, h));
        memento.getDrawing().add(f);
        return memento;
    }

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
        assertThrows(Exception.class, () -> w.saveGIF(null));
        w.dispose();
        ImageReader r = ImageIO.getImageReadersByFormatName("gif").next();
        r.setInput(ImageIO.createImageInputStream(file));
        assertEquals(3, r.getNumImages(true));
        BufferedImage first = r.read(0), second = r.read(1);
        assertEquals(List.of(300, 250, 300, 250), List.of(first.getWidth(), first.getHeight(), second.getWidth(), second.getHeight()));
        assertTrue(dark(first, 250) > 0);
        assertEquals(0, dark(second, 200));
    }
}
