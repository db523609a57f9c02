/*
 * Tests the animator end to end by building an AnimatorPanel, adding its first frame and turning
 * the film strip on, then driving it through its own buttons, spinner, slider, drop zones and
 * editor on the Swing event thread. Small helpers find components by type in tree order, fake drop
 * events without a real drag session, and put a stub file chooser into the panel through
 * reflection so Save and Export run without a dialog. Each test then checks the frames model, the
 * thumbnails and their tooltips, the drawing shown in the editor and the dirty flag.
 */
package com.lorsalix.chemsense.animator;

import static org.junit.jupiter.api.Assertions.*;

import com.lorsalix.chemsense.draw.ChemDrawingMemento;
import com.lorsalix.ctl.draw.CDrawing;
import com.lorsalix.ctl.draw.CView;
import com.lorsalix.ctl.draw.command.AddShapeCommand;
import com.lorsalix.ctl.draw.figure.FigureFactory;
import CH.ifa.draw.framework.Figure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.*;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Node;

/** What the Animator does, through AnimatorPanel built as AnimatorApplication builds it. */
class AnimatorPanelTest {
    /**
     * Lets the lambdas passed to edt throw checked exceptions.
     */
    interface Job { void run() throws Exception; }

    AnimatorPanel p;
    AnimatorFilmSliderModel m;

    /**
     * addFirstFrame and setShowFilm only queue their work with invokeLater.
     */
    @BeforeEach void start() throws Exception {
        p = new AnimatorPanel();
        p.addFirstFrame();
        p.setShowFilm(true);
        // An empty task waits on the event queue, which runs the two queued tasks first, so the
        // first frame and the strip exist before the model is read.
        edt(() -> {});
        m = p.getFramesModel();
    }

    /**
     * Runs the job on the event thread and waits for it; an exception thrown inside is kept in the
     * array and rethrown here, on the test thread.
     */
    static void edt(Job j) throws Exception {
        Exception[] ex = {null};
        SwingUtilities.invokeAndWait(() -> { try { j.run(); } catch (Exception e) { ex[0] = e; } });
        if (ex[0] != null) throw ex[0];
    }

    /** The components of type c under p, in tree order. */
    static <T> List<T> find(Container p, Class<T> c) {
        // Walks depth first, so a matching container comes before the components inside it.
        List<T> l = new ArrayList<>();
        for (Component k : p.getComponents()) {
            if (c.isInstance(k)) l.add(c.cast(k));
            if (k instanceof Container) l.addAll(find((Container) k, c));
        }
        return l;
    }
    Container tools() { return (Container) p.getAnimatorComponent(); }
    /**
     * The first button with exactly this text; get throws when none matches, so after Play the
     * same button is found only as "Stop".
     */
    JButton button(String text) { return find(tools(), JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get(); }
    void click(String text) throws Exception { edt(() -> button(text).doClick()); }
    /**
     * The first spinner in the tool pane is the speed spinner, whose listener writes the speed to
     * the current frame.
     */
    void speed(int s) throws Exception { edt(() -> find(tools(), JSpinner.class).get(0).setValue(s)); }
    CView view() { return find(p, CView.class).get(0); }
    static CDrawing drawing(AnimationFrame f) { return ((ChemDrawingMemento) f.createMemento()).getDrawing(); }
    /** An edit through the editor: a circle added by an undoable command. */
    void draw(int x) throws Exception {
        // The circle is added through the editor's execute, the same path a user's edit takes, so
        // the memento's listeners are told.
        edt(() -> { CView v = view(); Figure f = FigureFactory.createShape("circle");
            f.displayBox(new Point(x, 10), new Point(x + 40, 50)); v.getEditor().execute(new AddShapeCommand(v, f)); });
    }
    List<AnimationFrame> frames() {
        List<AnimationFrame> l = new ArrayList<>();
        // With no frames the maximum still stays at the minimum, so hasFrames keeps getFrame off
        // an empty model.
        for (int i = 1; m.hasFrames() && i <= m.getMaximum(); i++) l.add(m.getFrame(i));
        return l;
    }
    /** The thumbnails in strip order. */
    List<JRadioButton> thumbs() { return find(find(p, AnimatorFilmBar.class).get(0), JRadioButton.class); }
    /**
     * The tooltips show the numbering given to the frames after each add, delete or move.
     */
    List<String> tips() { return thumbs().stream().map(JRadioButton::getToolTipText).collect(Collectors.toList()); }
    /**
     * Zone k in this list lies left of frame k+1; with three frames, zone 3 is the end zone, index
     * 4.
     */
    List<AnimatorFilmDropTarget> zones() { return find(p, AnimatorFilmDropTarget.class); }
    /** Drops the payload on the zone as the DnD system would; returns the dropComplete result. */
    static boolean drop(AnimatorFilmDropTarget zone, String payload) {
        // Records the dropComplete result, since the faked event has no real drag session to
        // report it to.
        boolean[] ok = {false};
        zone.drop(new DropTargetDropEvent(zone.getDropTarget().getDropTargetContext(), new Point(),
                DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
            // The payload is offered as plain text, the string flavour the drop target parses as a
            // frame number.
            public Transferable getTransferable() { return new StringSelection(payload); }
            public void acceptDrop(int action) {}
            public void dropComplete(boolean success) { ok[0] = success; }
        });
        return ok[0];
    }
    /** Replaces the file dialog: the save and export code take their file from this chooser. */
    void choose(File file, boolean approve) throws Exception {
        // chooseFile creates a chooser only while this field is null, so the stub set here is used
        // for every later save or export.
        java.lang.reflect.Field f = AnimatorPanel.class.getDeclaredField("mFileChooser");
        f.setAccessible(true);
        f.set(p, new JFileChooser() {
            // Approve or cancel without showing a dialog.
            public int showSaveDialog(Component parent) { return approve ? APPROVE_OPTION : CANCEL_OPTION; }
            public File getSelectedFile() { return file; }
        });
    }

    @Test void startShowsFrameOneNotDirty() {
        // Minimum, value and maximum all start at 1 and the extent at 0, with a single frame.
        assertEquals(List.of(1, 1, 1, 0), List.of(m.getMinimum(), m.getValue(), m.getMaximum(), m.getExtent()));
        assertSame(drawing(m.getFrame(1)), view().getDrawing());
        assertEquals(List.of("Frame 1"), tips());
        assertTrue(m.getFrame(1).isSelected());
        assertTrue(p.isShowingFilm());
        assertFalse(p.isDirty());
        // With one frame there is nowhere to step, and the only frame cannot be deleted.
        assertFalse(button("<").isEnabled() || button(">").isEnabled() || button("Delete Frame").isEnabled());
        // The editor's Edit menu follows the File menu at index 1.
        assertEquals("Edit", find(p, JMenuBar.class).get(0).getMenu(1).getText());
    }

    @Test void addedFramesAreCopiesAndADropReordersThem() throws Exception {
        draw(10);
        // Each Add Frame inserts a copy at value + 1 and shows it, so after two clicks the value
        // is 3.
        click("Add Frame");
        click("Add Frame");
        List<AnimationFrame> f = frames();
        assertEquals(3, f.size());
        assertEquals(3, m.getValue());
        for (AnimationFrame k : f) assertEquals(f.get(0).getXML(), k.getXML());
        // The copies share the XML, yet each parses it into a drawing of its own.
        assertNotSame(drawing(f.get(0)), drawing(f.get(1)));
        assertTrue(p.isDirty());
        // Frame 3 dropped on the zone of index 1: moveFrame(3, 1) keeps the new number 1, since to
        // is below from, and shows it.
        edt(() -> assertTrue(drop(zones().get(0), "3")));
        assertEquals(List.of(f.get(2), f.get(0), f.get(1)), frames());
        assertEquals(List.of(f.get(2).getButton(), f.get(0).getButton(), f.get(1).getButton()), thumbs());
        assertEquals(List.of("Frame 1", "Frame 2", "Frame 3"), tips());
        assertEquals(1, m.getValue());
        assertSame(drawing(f.get(2)), view().getDrawing());
    }

    @Test void dropOnTheEndZoneMovesForwardAndBadDataMovesNothing() throws Exception {
        click("Add Frame");
        click("Add Frame");
        List<AnimationFrame> f = frames();
        // Frame 1 dropped on the end zone, index 4: to is above from, so the new number is 4 - 1 =
        // 3.
        edt(() -> assertTrue(drop(zones().get(3), "1")));
        assertEquals(List.of(f.get(1), f.get(2), f.get(0)), frames());
        assertEquals(3, m.getValue());
        // parseInt fails on this text, so the drop reports failure and nothing moves.
        edt(() -> assertFalse(drop(zones().get(0), "not a frame")));
        assertEquals(List.of(f.get(1), f.get(2), f.get(0)), frames());
    }

    @Test void deleteRemovesTheCurrentFrame() throws Exception {
        click("Add Frame");
        click("Add Frame");
        List<AnimationFrame> f = frames();
        // Setting the value is no structural change, so only the dirty flag cleared here can show
        // that the delete sets it.
        edt(() -> { m.setValue(2); p.setDirty(false); });
        // removeFrame(2) with value 2: 2 is not below 2 and 2 is not above the new size 2, so the
        // value stays 2 and now points at the old frame 3.
        click("Delete Frame");
        assertEquals(List.of(f.get(0), f.get(2)), frames());
        assertEquals(2, m.getValue());
        assertSame(drawing(f.get(2)), view().getDrawing());
        assertEquals(List.of(f.get(0).getButton(), f.get(2).getButton()), thumbs());
        assertEquals(List.of("Frame 1", "Frame 2"), tips());
        assertFalse(Collections.list(p.getFramesButtonGroup().getElements()).contains(f.get(1).getButton()));
        assertTrue(p.isDirty());
    }

    @Test void deleteAtTheEndShowsTheNewLastFrameAndTheOnlyFrameStays() throws Exception {
        click("Add Frame");
        AnimationFrame first = m.getFrame(1);
        // The value is 2 of 2; after the removal it exceeds the size 1, so it drops to 1.
        click("Delete Frame");
        assertEquals(List.of(first), frames());
        assertEquals(1, m.getValue());
        assertSame(drawing(first), view().getDrawing());
        assertFalse(button("Delete Frame").isEnabled());
    }

    @Test void goToAFrameBySliderPreviousNextAndThumbnail() throws Exception {
        click("Add Frame");
        click("Add Frame");
        List<AnimationFrame> f = frames();
        edt(() -> p.setDirty(false));
        // Add Frame left the value at the last frame, 3, so only stepping backward is possible.
        assertTrue(button("<").isEnabled());
        assertFalse(button(">").isEnabled());
        edt(() -> find(tools(), JSlider.class).get(0).setValue(2));
        assertSame(drawing(f.get(1)), view().getDrawing());
        assertTrue(f.get(1).isSelected());
        assertEquals("2", find(p, AnimatorFilmBar.class).get(0).getSliderValueLabel().getText());
        assertTrue(button("<").isEnabled() && button(">").isEnabled());
        click("<");
        assertEquals(1, m.getValue());
        assertFalse(button("<").isEnabled());
        click(">");
        click(">");
        assertEquals(3, m.getValue());
        assertFalse(button(">").isEnabled());
        assertSame(drawing(f.get(2)), view().getDrawing());
        edt(() -> f.get(0).getButton().doClick());
        assertEquals(1, m.getValue());
        assertSame(drawing(f.get(0)), view().getDrawing());
        // Stepping, the slider and the thumbnails only change the value, so the dirty flag stays
        // clear.
        assertFalse(p.isDirty(), "going to a frame changes nothing");
    }

    int[] thumbnail(AnimationFrame f) throws Exception {
        // The icon paints inside its button's insets, whatever the image's size; the pixels are
        // compared, not shown.
        BufferedImage i = new BufferedImage(AnimatorFilmBar.FRAME_WIDTH, AnimatorFilmBar.FRAME_HEIGHT, BufferedImage.TYPE_INT_RGB);
        edt(() -> f.getButton().getIcon().paintIcon(f.getButton(), i.getGraphics(), 0, 0));
        return i.getRGB(0, 0, i.getWidth(), i.getHeight(), null, 0, i.getWidth());
    }

    @Test void anEditOrUndoInTheEditorSetsDirtyAndTheThumbnailFollows() throws Exception {
        int[] blank = thumbnail(m.getFrame(1));
        List<JComponent> repainted = new CopyOnWriteArrayList<>();
        // Records every component that asks to be repainted during the edit; setting null in
        // finally brings the default manager back.
        RepaintManager.setCurrentManager(new RepaintManager() {
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) { repainted.add(c); }
        });
        try {
            draw(10);
        } finally {
            RepaintManager.setCurrentManager(null);
        }
        assertTrue(repainted.contains(m.getFrame(1).getButton()));
        assertTrue(p.isDirty());
        // The thumbnail reads the drawing at paint time, so its pixels change after the edit.
        assertFalse(Arrays.equals(blank, thumbnail(m.getFrame(1))));
        edt(() -> { p.setDirty(false); view().getEditor().undo(); });
        assertTrue(p.isDirty());
        // Undo fires the memento again and the thumbnail returns pixel for pixel to blank.
        assertArrayEquals(blank, thumbnail(m.getFrame(1)));
    }

    @Test void playStepsEachFrameAtItsSpeedUntilStop() throws Exception {
        speed(2);
        click("Add Frame");
        speed(20);
        // Each added frame copies the current speed, so the frames end with speeds 2, 20 and 2.
        click("Add Frame");
        speed(2);
        edt(() -> m.setValue(1));
        java.lang.reflect.Field f = AnimatorPanel.class.getDeclaredField("mPlayTimer");
        f.setAccessible(true);
        Timer t = (Timer) f.get(p);
        // Play and its ticks in one task on the event thread, so the timer's own ticks wait
        List<Object> steps = new ArrayList<>();
        // All in one event-thread task, so the timer's real ticks cannot run between the listener
        // calls made here.
        edt(() -> {
            button("Play").doClick();
            steps.add(button("Add Frame").isEnabled() || view().getEditor().getEditMenu().isEnabled());
            steps.add(t.getInitialDelay());
            for (int i = 0; i < 3; i++) {
                // The third tick is at the maximum, 3, and wraps to the minimum, 1; speed 20 gives
                // 1000 / 20 = 50 ms.
                t.getActionListeners()[0].actionPerformed(null);
                steps.add(m.getValue());
                steps.add(t.getInitialDelay());
            }
            button("Stop").doClick();
        });
        // speed 2 shows a frame for 500 ms, speed 20 for 50 ms, and after the last comes the first
        assertEquals(List.of(false, 500, 2, 50, 3, 500, 1, 500), steps);
        // Stop stops the timer, and the editor becomes editable again.
        assertFalse(t.isRunning());
        assertTrue(button("Add Frame").isEnabled() && view().getEditor().getEditMenu().isEnabled());
    }

    @Test void speedSetsTheCurrentFrameAndFollowsTheFrameShown() throws Exception {
        speed(5);
        assertEquals(5, m.getFrame(1).getSpeed());
        // A new speed on the current frame counts as an unsaved change.
        assertTrue(p.isDirty());
        click("Add Frame");
        speed(3);
        edt(() -> m.setValue(1));
        // Going back to frame 1 sets the spinner to that frame's speed; setting it changes no
        // frame, since the speeds already match.
        assertEquals(5, find(tools(), JSpinner.class).get(0).getValue());
        assertEquals(List.of(5, 3), frames().stream().map(AnimationFrame::getSpeed).collect(Collectors.toList()));
    }

    @Test void saveWritesEveryFrameInOrderWithItsSpeedAndClearsDirty(@TempDir Path dir) throws Exception {
        draw(10);
        click("Add Frame");
        draw(60);
        speed(4);
        File file = dir.resolve("a.xml").toFile();
        choose(file, true);
        edt(() -> p.exportXML());
        assertFalse(p.isDirty());
        Element root = new SAXReader().read(file).getRootElement();
        assertEquals("ANIMATION", root.getName());
        List<Element> saved = root.elements("FRAME");
        assertEquals(2, saved.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(String.valueOf(m.getFrame(i + 1).getSpeed()), saved.get(i).attributeValue("SPEED"));
            // Both sides are parsed and written out again, so the comparison does not depend on
            // how the XML was spaced.
            assertEquals(DocumentHelper.parseText(m.getFrame(i + 1).getXML()).getRootElement().asXML(),
                         saved.get(i).element("CANVAS").asXML());
        }
        // a cancelled save writes nothing and keeps the changes unsaved
        draw(100);
        File other = dir.resolve("b.xml").toFile();
        // A cancelled chooser returns null, so exportXML returns before writing anything.
        choose(other, false);
        edt(() -> p.exportXML());
        assertFalse(other.exists());
        assertTrue(p.isDirty());
    }

    @Test void gifExportWritesEveryFrameWithItsDelay(@TempDir Path dir) throws Exception {
        draw(10);
        click("Add Frame");
        speed(4);
        File file = dir.resolve("a.gif").toFile();
        choose(file, true);
        edt(() -> p.exportGIF());
        // Speed 1 shows for 1000 ms and speed 4 for 250 ms, which the GIF stores as 100 and 25
        // hundredths.
        assertEquals(List.of(100, 25), gifDelays(file));
    }

    /** The delays, in hundredths of a second, of the GIF's frames. */
    static List<Integer> gifDelays(File gif) throws Exception {
        // The first GIF reader from ImageIO.
        ImageReader r = ImageIO.getImageReadersByFormatName("gif").next();
        r.setInput(ImageIO.createImageInputStream(gif));
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i < r.getNumImages(true); i++) {
            // In the standard GIF image metadata tree, each frame's delay is on its
            // GraphicControlExtension node.
            Node n = r.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0").getFirstChild();
            while (!n.getNodeName().equals("GraphicControlExtension")) n = n.getNextSibling();
            l.add(Integer.valueOf(((org.w3c.dom.Element) n).getAttribute("delayTime")));
        }
        return l;
    }
}
