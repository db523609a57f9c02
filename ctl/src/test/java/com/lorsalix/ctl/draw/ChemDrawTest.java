/*
 * Drives a ChemDraw editor the way a user does and checks what lands in its drawing. Before each
 * test open() builds a fresh editor on an empty CDrawing, and after each test close() disposes it,
 * so counts and selections start from nothing. Helpers turn coordinates into mouse and key events
 * dispatched on the view, find palette buttons by tooltip and Edit menu items by their text, and
 * strip decorations with peekBehindDecoration so assertions compare the shapes themselves. Most
 * tests end with Undo and Redo from the menu to check that each user action is exactly one undo
 * step.
 */
package com.lorsalix.ctl.draw;

import static org.junit.jupiter.api.Assertions.*;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Handle;

import com.lorsalix.ctl.draw.command.ChangeShapeAttributeCommand;
import com.lorsalix.ctl.draw.command.DuplicateFiguresCommand;
import com.lorsalix.ctl.draw.command.MultipleUndoableCommand;
import com.lorsalix.ctl.draw.figure.*;
import com.lorsalix.ctl.draw.handle.*;
import com.lorsalix.ctl.draw.tool.*;

import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JViewport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The editor, driven as a user drives it: palette buttons, mouse events on the canvas, Edit menu items. */
class ChemDrawTest {
    /**
     * Modifier mask used for synthetic mouse and key events; the select tool reads it to extend or
     * toggle the selection, and shifted arrow keys turn the selection instead of moving it.
     */
    static final int SHIFT = InputEvent.SHIFT_DOWN_MASK;
    /**
     * The editor under test and its view. Both are replaced before every test, so no figure or
     * undo step carries over from one test to the next.
     */
    ChemDraw ed;
    CView v;

    @BeforeEach
    void open() {
        // A new empty drawing per test keeps figureCount() at zero at the start, which the count
        // assertions rely on.
        ed = new ChemDraw("t", new CDrawing());
        v = ed.getView();
    }

    @AfterEach
    void close() {
        // Tests that call setVisible(true) put the frame on screen, so it has to be disposed or
        // windows pile up across tests.
        ed.dispose();
    }

    // ---------------------------------------------------------------- helpers

    /** Clicks the palette button with the tooltip. */
    void pick(String tip) {
        // The palette is reached by position: child 0 of child 1 of the editor panel. Every child
        // is cast to CToolButton, so any other component there would throw ClassCastException.
        // doClick fires the button's actions as a real click would.
        for (Component c : ((Container) ((Container) ed.getEditorPanel().getComponent(1)).getComponent(0)).getComponents())
            if (tip.equals(((CToolButton) c).getToolTipText())) {
                ((CToolButton) c).doClick();
                return;
            }
        // Failing here makes a renamed tool fail loudly instead of leaving the previous tool
        // active for the events that follow.
        fail("no tool " + tip);
    }

    /** Clicks the Edit menu item. */
    void menu(String name) {
        // getItem returns null for separators, hence the null check before comparing the item
        // text.
        for (int i = 0; i < ed.getEditMenu().getItemCount(); i++) {
            JMenuItem item = ed.getEditMenu().getItem(i);
            if (item != null && name.equals(item.getText())) {
                item.doClick();
                return;
            }
        }
        fail("no menu item " + name);
    }

    void mouse(int id, int x, int y, int mods) {
        // The event carries time 0, click count 1 and button 1. Component.dispatchEvent processes
        // it on the calling thread, so the tool has handled it before mouse() returns.
        v.dispatchEvent(new MouseEvent(v, id, 0, mods, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Presses at the first point, drags through the others, releases at the last. */
    void drag(int mods, int... p) {
        // p holds x,y pairs. For example, drag(0, 1,2, 3,4) presses at (1,2), drags to (3,4) and
        // releases at (3,4), so the last pair is both dragged to and released at.
        mouse(MouseEvent.MOUSE_PRESSED, p[0], p[1], mods);
        for (int i = 2; i < p.length; i += 2)
            mouse(MouseEvent.MOUSE_DRAGGED, p[i], p[i + 1], mods);
        // With a single pair the drag loop is skipped and press and release fall on the same
        // point, which is how click() is built.
        int n = p.length;
        mouse(MouseEvent.MOUSE_RELEASED, p[n - 2], p[n - 1], mods);
    }

    void click(int x, int y, int mods) {
        drag(mods, x, y);
    }

    /** Draws with a stamp tool and returns the figure (undecorated). */
    Figure stamp(String tip, int x, int y) {
        pick(tip);
        click(x, y, 0);
        return top();
    }

    /** The top figure, undecorated. */
    Figure top() {
        // The last figure in the drawing is the one painted on top, so right after a draw it is
        // the new figure.
        return raw(v.getDrawing().lastFigure());
    }

    static Figure raw(Figure f) {
        // Figures in the drawing may be wrapped in decorators; comparing unwrapped figures lets
        // assertSame and instanceof see the shape the tool created.
        return DuplicateFiguresCommand.peekBehindDecoration(f);
    }

    int count() {
        return v.getDrawing().figureCount();
    }

    Vector rawSelection() {
        // The result keeps the view's selection order. Vector.equals compares elements in order
        // with any List, so tests can compare it with List.of(...).
        Vector r = new Vector();
        for (Figure f : v.selectionArray())
            r.add(raw(f));
        return r;
    }

    static Point vertex(Figure ring, int i) {
        // The ring must be a DirectedPolygonFigure; point i of its polygon is the ring's i-th
        // vertex.
        Polygon p = ((DirectedPolygonFigure) ring).getPolygon();
        return new Point(p.xpoints[i], p.ypoints[i]);
    }

    static Handle handle(Figure f, Class kind) {
        // Returns the first handle of that class, or null when the figure offers none.
        for (Object h : f.handles())
            if (kind.isInstance(h))
                return (Handle) h;
        return null;
    }

    /** A bond drawn with the Solid Bond tool from (x0,y0) to (x1,y1); the select tool is picked again. */
    LineShape bond(int x0, int y0, int x1, int y1) {
        pick("Solid Bond");
        // The drag passes through the midpoint so the tool sees at least one drag step before the
        // release. The select tool is picked again afterwards because the tests that follow click
        // and drag figures.
        drag(0, x0, y0, (x0 + x1) / 2, (y0 + y1) / 2, x1, y1);
        pick("Move/Select");
        return (LineShape) top();
    }

    /** Drags the figure's angle handle a quarter turn about its centre. */
    void turn(Figure f) {
        // The target point turns q a quarter turn about the centre c: the offset (dx, dy) becomes
        // (-dy, dx). For example, with c=(200,200) and q=(200,150), the offset (0,-50) becomes
        // (50,0) and the drag ends at (250,200), which the tests read back as an angle near PI/2.
        Point q = handle(f, AngleHandle.class).locate(), c = f.center();
        drag(0, q.x, q.y, c.x + (c.y - q.y), c.y + (q.x - c.x));
    }

    // ---------------------------------------------------------------- tests

    @Test
    void paletteToolsDrawTheirFigures() {
        Figure ring = stamp("Cyclohexane Ring", 100, 100);
        assertTrue(ring instanceof Hexagon);
        assertEquals(new Point(100, 100), ring.center());
        // Right after the stamp the editor's tool is checked to be the select tool again, with no
        // palette click in between.
        assertTrue(ed.tool() instanceof CSelectionTool, "a stamp hands back to the select tool");

        LineShape line = bond(300, 100, 360, 100);
        assertEquals("line", line.getShapeKind());
        assertEquals(new Point(300, 100), line.startPoint());
        assertEquals(new Point(360, 100), line.endPoint());

        pick("Wedge");
        // The wedge is expected to start at the press point (150,300) and end at the release point
        // (100,260); the middle point only makes it a drag.
        drag(0, 150, 300, 120, 280, 100, 260);
        WedgeShape wedge = (WedgeShape) top();
        assertEquals(new Point(150, 300), wedge.getStart());
        assertEquals(new Point(100, 260), wedge.getEnd());
        assertEquals(Color.black, wedge.getFillColor(), "wedges start filled black");

        assertTrue(stamp("Circle", 400, 300) instanceof CircleFigure);
        // The four figures are ring, bond, wedge and circle. Undo then removes only the circle,
        // and Redo puts it back on top.
        assertEquals(4, count());
        menu("Undo");
        assertEquals(3, count(), "each drawn figure is one undo step");
        menu("Redo");
        assertTrue(top() instanceof CircleFigure);
    }

    @Test
    void shortBondsAndRingBonds() {
        // a click with the bond tool drops a default bond; a drag under bond length is stretched to it
        pick("Solid Bond");
        click(100, 100, 0);
        // A plain click with the bond tool puts the end at the click point offset by the tool's
        // default X and Y lengths.
        assertEquals(new Point(100 + CConnectionTool.X_DEFAULT_LENGTH, 100 + CConnectionTool.Y_DEFAULT_LENGTH), ((LineShape) top()).endPoint());
        drag(0, 200, 100, 205, 100, 210, 100);
        // The 10-pixel drag from (200,100) to (210,100) ends at (228,100), 28 pixels from the
        // press point along the drag direction.
        assertEquals(new Point(228, 100), ((LineShape) top()).endPoint());
        // a click on a free bond end starts a new bond turned 60 degrees (zig-zag)
        click(228, 100, 0);
        LineShape next = (LineShape) top();
        assertEquals(new Point(228, 100), next.startPoint());
        // The new bond's end offset is (14,-24). That is about 28 pixels long at 60 degrees from
        // the previous bond's direction: 28·cos60 = 14 and 28·sin60 ≈ 24.
        assertEquals(new Point(242, 76), next.endPoint());
    }

    /**
     * On another thread: types the text into the next text dialog, then presses OK or closes the
     * dialog, again while it still shows (an answer given before the dialog's own shown event is lost).
     */
    static void answerTextDialog(String text, boolean ok) {
        // Runs on its own thread because the test thread goes on to the click that opens the
        // dialog. The thread polls every 50 ms for a showing dialog with the given title and then
        // follows only that window. On each poll while the dialog shows it queues another answer,
        // so an answer lost before the dialog is ready gets repeated. It ends when that dialog
        // stops showing or when the thread is interrupted.
        new Thread(() -> {
            for (Window shown = null;;) {
                for (Window w : Window.getWindows())
                    if ((shown == null || w == shown) && w.isShowing() && w instanceof Dialog && "Edit text or formula".equals(((Dialog) w).getTitle())) {
                        shown = w;
                        // Swing components are only touched on the event dispatch thread, so the
                        // typing and the button press are queued there.
                        EventQueue.invokeLater(() -> {
                            // Every text component inside the dialog gets the text, not just the
                            // first one found.
                            for (Object c : find(w, javax.swing.text.JTextComponent.class))
                                ((javax.swing.text.JTextComponent) c).setText(text);
                            if (ok) {
                                for (Object c : find(w, javax.swing.JButton.class))
                                    if ("OK".equals(((javax.swing.JButton) c).getText()))
                                        ((javax.swing.JButton) c).doClick();
                            } else
                                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
                        });
                    }
                if (shown != null && !shown.isShowing())
                    return;
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        }).start();
    }

    /**
     * Depth-first search: c itself is checked first, then each child in order, recursing into
     * nested containers. Every match is returned.
     */
    static List find(Component c, Class kind) {
        List found = new java.util.ArrayList();
        if (kind.isInstance(c))
            found.add(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                found.addAll(find(child, kind));
        return found;
    }

    @Test
    void textToolTakesTheTextOnlyOnOk() {
        ed.setVisible(true); // the Text button opens its dialog beside itself on screen
        // The answering thread is started before the click so that it is already polling when the
        // dialog appears.
        answerTextDialog("H2O", true);
        pick("Text");
        click(200, 200, 0);
        assertEquals("H2O", ((TextShape) top()).getText());
        answerTextDialog("CO2", false);
        pick("Text");
        click(300, 200, 0);
        assertEquals("H2O", ((TextShape) top()).getText(), "closing the dialog after typing keeps the last text");
    }

    @Test
    void selectByClickShiftClickAndRubberBand() {
        // The three circles sit at (100,100), (200,100) and (300,300); the clicks and bands below
        // are placed around these centres.
        Figure a = stamp("Circle", 100, 100), b = stamp("Circle", 200, 100), c = stamp("Circle", 300, 300);
        click(100, 100, 0);
        assertEquals(List.of(a), rawSelection());
        click(200, 100, SHIFT);
        assertEquals(List.of(a, b), rawSelection());
        click(100, 100, SHIFT);
        assertEquals(List.of(b), rawSelection(), "shift-click toggles");
        // (500,400) lies clear of all three circles.
        click(500, 400, 0);
        assertEquals(0, v.selectionCount(), "a click on empty canvas clears");
        // The band spans (50,50) to (250,150). It covers a and b but not c at (300,300); the
        // middle drag point does not change the band.
        drag(0, 50, 50, 150, 100, 250, 150);
        assertEquals(List.of(a, b), rawSelection(), "the band selects the figures inside it");
        // The second band spans (250,250) to (350,350) and only reaches c. c is appended after a
        // and b.
        drag(SHIFT, 250, 250, 350, 350);
        assertEquals(List.of(a, b, c), rawSelection(), "shift keeps the old selection");
    }

    @Test
    void dragMovesSelectionAsOneUndoStep() {
        Figure a = stamp("Circle", 100, 100), b = stamp("Cyclobutane Ring", 200, 200);
        // A band from (0,0) to (300,300) selects both figures, so the later drag moves them
        // together.
        drag(0, 0, 0, 300, 300);
        Point a0 = a.center(), b0 = b.center();
        // The press lands on a's centre. The net move is last point minus first: (140-100,
        // 120-100) = (40,20), applied to every selected figure.
        drag(0, 100, 100, 120, 110, 140, 120);
        assertEquals(new Point(a0.x + 40, a0.y + 20), a.center());
        assertEquals(new Point(b0.x + 40, b0.y + 20), b.center());
        menu("Undo");
        assertEquals(a0, a.center());
        assertEquals(b0, b.center());

        // a step of several commands is undone last command first
        Object fill = a.getAttribute("FillColor");
        // Two attribute changes run as one command: original to red, then red to green. After a
        // single Undo the original fill is back, so the whole composite is one step.
        ed.execute(new MultipleUndoableCommand("Fill", new Vector(List.of(
            new ChangeShapeAttributeCommand(a, "FillColor", fill, Color.red),
            new ChangeShapeAttributeCommand(a, "FillColor", Color.red, Color.green)))));
        assertEquals(Color.green, a.getAttribute("FillColor"));
        menu("Undo");
        assertEquals(fill, a.getAttribute("FillColor"));
    }

    @Test
    void handlesResizeAndRotateUndoably() {
        Figure ring = stamp("Cyclohexane Ring", 200, 200);
        // The click selects the ring, which makes its handles live for findHandle.
        click(200, 200, 0);
        Rectangle box = AbstractShape.modelBox(ring);
        Point p = handle(ring, ResizeHandle.class).locate();
        // findHandle at the handle's location is checked to return the resize handle, so the press
        // below grabs the handle rather than the ring.
        assertSame(ResizeHandle.class, v.findHandle(p.x, p.y).getClass());
        // The net drag is (30,20), and the model box is expected to grow by exactly that in width
        // and height.
        drag(0, p.x, p.y, p.x + 10, p.y + 10, p.x + 30, p.y + 20);
        assertEquals(new Dimension(box.width + 30, box.height + 20), AbstractShape.modelBox(ring).getSize());
        menu("Undo");
        assertEquals(box, AbstractShape.modelBox(ring), "undo restores the box");

        turn(ring);
        // The tolerance of 0.05 covers the target point of turn() being rounded to whole pixels.
        assertEquals(Math.PI / 2, AbstractShape.getAngle(ring), 0.05);
        menu("Undo");
        assertEquals(0.0, AbstractShape.getAngle(ring));
    }

    @Test
    void bondsAttachFollowAndReattach() {
        Figure ring = stamp("Cyclohexane Ring", 200, 200);
        Point top = vertex(ring, 0);
        // The press lands on vertex 0, which attaches the bond's start to the ring; the bond runs
        // 60 pixels straight up.
        LineShape line = bond(top.x, top.y, top.x, top.y - 60);
        assertSame(ring, line.startFigure(), "the bond starts on the ring");
        assertEquals(top, line.startPoint());

        // A press on the ring's centre moves it by (40,30). The bond start is expected to move
        // with vertex 0.
        drag(0, 200, 200, 220, 215, 240, 230);
        assertEquals(vertex(ring, 0), line.startPoint(), "the bond follows the moved ring");
        assertEquals(new Point(top.x + 40, top.y + 30), line.startPoint());
        menu("Undo");
        assertEquals(top, line.startPoint());

        // its end handle, dropped on a circle, attaches the end there
        Figure circle = stamp("Circle", 400, 200);
        Point end = line.endPoint();
        // The bond is vertical, so this click 20 pixels below its end lands on the bond. That
        // selects it and makes its end handle available.
        click(end.x, end.y + 20, 0);
        // The end handle is dragged onto the circle's centre at (400,200), which connects the end
        // to the circle.
        drag(0, end.x, end.y, 300, 200, 400, 200);
        assertSame(circle, line.endFigure());
        assertTrue(line.endPoint().distance(circle.center()) <= 20);
        // Moves the circle by (20,20) from its centre. The connected end must stay within 20
        // pixels of the circle's new centre.
        drag(0, 400, 200, 420, 220);
        assertTrue(line.endPoint().distance(circle.center()) <= 20, "the end follows the circle");

        // Clears the selection first, so that the click that follows selects only the ring before
        // turning it.
        click(500, 400, 0);
        click(200, 200, 0);
        turn(ring);
        // After the turn the bond's start is expected at the centre of the box that line.start()
        // reports.
        assertEquals(CH.ifa.draw.util.Geom.center(line.start().displayBox()), line.startPoint(), "the bond follows the turned ring");
    }

    @Test
    void penAndFillColours() {
        // The tool bar is child 0 of the editor panel. The first combo box found is taken as the
        // pen; any later one overwrites fill, so fill ends up as the last combo box.
        Container tool = (Container) ed.getEditorPanel().getComponent(0);
        JComboBox pen = null, fill = null;
        for (Component c : tool.getComponents())
            if (c instanceof JComboBox) {
                if (pen == null) pen = (JComboBox) c;
                else fill = (JComboBox) c;
            }
        // The pen is set before stamping so that the new figure's frame colour comes from it.
        pen.setSelectedItem(Color.red);
        Figure ring = stamp("Cyclohexane Ring", 200, 200);
        assertEquals(Color.red, ring.getAttribute("FrameColor"), "new figures take the pen colour");

        click(200, 200, 0);
        Object before = ring.getAttribute("FillColor");
        // With the ring selected, choosing a fill colour recolours it at once as an undoable step.
        fill.setSelectedItem(Color.green);
        assertEquals(Color.green, ring.getAttribute("FillColor"), "the selected figure is filled");
        menu("Undo");
        assertEquals(before, ring.getAttribute("FillColor"), "the colour change is undone");
        // The selection is cleared before choosing None, so None only affects figures drawn
        // afterwards.
        click(500, 400, 0);
        fill.setSelectedItem(ColorTool.NONE_COLOR);
        assertFalse(AbstractShape.isFilled(stamp("Circle", 400, 300)), "None fills nothing");
    }

    /** The selected figure of the class, undecorated. */
    Figure selected(Class kind) {
        // Returns the first selected figure of that class in selection order, or null if there is
        // none.
        for (Object f : rawSelection())
            if (kind.isInstance(f))
                return (Figure) f;
        return null;
    }

    @Test
    void clipboardEntriesKeepBondsOnTheirRings() throws Exception {
        Figure ring = stamp("Cyclohexane Ring", 200, 200);
        Point top = vertex(ring, 0);
        bond(top.x, top.y, top.x, top.y - 60);
        // The band covers the ring and the whole bond on top of it, so both are copied.
        drag(0, 100, 100, 300, 300);
        menu("Copy");
        // Copy puts text on the system clipboard; the CANVAS XML prefix is what Paste accepts.
        assertTrue(((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)).startsWith("<CANVAS"));
        menu("Paste");
        assertEquals(4, count());
        Figure ring2 = selected(Hexagon.class);
        LineShape line2 = (LineShape) selected(LineShape.class);
        assertNotSame(ring, ring2);
        assertSame(ring2, line2.startFigure(), "the pasted bond hangs on the pasted ring");
        // The pasted bond starts where the original did, so Paste adds no offset, unlike Duplicate
        // below.
        assertEquals(top, line2.startPoint());
        menu("Undo");
        assertEquals(2, count());

        // Re-selects the remaining ring and bond after the Undo before duplicating them.
        drag(0, 100, 100, 300, 300);
        menu("Duplicate");
        assertEquals(4, count());
        Figure ring3 = selected(Hexagon.class);
        LineShape line3 = (LineShape) selected(LineShape.class);
        // The duplicate ring sits at (200+10, 200+10), and the bond start is shifted by the same
        // (10,10).
        assertEquals(new Point(210, 210), ring3.center(), "copies sit 10 pixels off");
        assertSame(ring3, line3.startFigure());
        assertEquals(new Point(top.x + 10, top.y + 10), line3.startPoint());

        // Duplicate left the copies selected, so Delete removes just those two.
        menu("Delete");
        assertEquals(2, count());
        menu("Undo");
        assertEquals(4, count());
        // A band over everything selects all four figures, so Cut empties the drawing.
        drag(0, 0, 0, 400, 400);
        menu("Cut");
        assertEquals(0, count());
        menu("Undo");
        assertEquals(4, count());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection("hello"), null);
        menu("Paste");
        assertEquals(4, count(), "text that is not CANVAS XML pastes nothing");
    }

    /** Selects two circles with the rubber band. */
    Figure[] twoCircles() {
        Figure[] f = {stamp("Circle", 100, 100), stamp("Circle", 200, 100)};
        // The band from (50,50) to (250,150) covers both circles.
        drag(0, 50, 50, 250, 150);
        return f;
    }

    @Test
    void groupAndUngroupEntries() {
        Figure[] ab = twoCircles();
        menu("Group");
        assertEquals(1, count());
        // The two circles are replaced by one group on top that holds both.
        assertEquals(2, ((GroupShape) top()).figureCount());
        menu("Ungroup");
        // After Ungroup the members come back selected, in their original order.
        assertEquals(List.of(ab), rawSelection());
        assertEquals(2, count());
        // The first Undo reverses the Ungroup, and the second reverses the Group.
        menu("Undo");
        assertTrue(top() instanceof GroupShape, "undo of ungroup groups again");
        menu("Undo");
        assertEquals(2, count());
    }

    @Test
    void undoOfUngroupGivesBackTheResizedGroup() {
        Figure ring = stamp("Cyclohexane Ring", 100, 100);
        Point top = vertex(ring, 0);
        bond(top.x, top.y, top.x, top.y - 40); // a bond on the ring, held before the circle
        Figure circle = stamp("Circle", 200, 100);
        // The band from (30,20) to (250,150) takes in the ring, its bond and the circle.
        drag(0, 30, 20, 250, 150);
        menu("Group");
        Figure group = top();
        Point q = handle(group, ResizeHandle.class).locate();
        // Dragging the group's resize handle by (40,20) scales the group as a whole.
        drag(0, q.x, q.y, q.x + 40, q.y + 20);
        Rectangle box = group.displayBox();
        menu("Ungroup");
        // The members' boxes just after Ungroup are what Redo must give back.
        Rectangle ringBox = AbstractShape.modelBox(ring), circleBox = AbstractShape.modelBox(circle);
        menu("Undo");
        // The group comes back with its scale, not at its size before the resize.
        assertEquals(box, top().displayBox());
        menu("Redo");
        assertEquals(ringBox, AbstractShape.modelBox(ring));
        assertEquals(circleBox, AbstractShape.modelBox(circle), "each member gets back its own box");
    }

    @Test
    void savedGroupKeepsItsMembers() throws Exception {
        twoCircles();
        // The grouped drawing is saved with getFiguresAsXML and read into a new drawing, whose
        // figure 0 must be the group.
        menu("Group");
        // The group holds its members, not the drawing's decorators, so they are saved.
        assertEquals(2, ((GroupShape) at(load(v.getDrawing().getFiguresAsXML()), 0)).figureCount());
    }

    @Test
    void duplicatedGroupTurnsAlone() {
        twoCircles();
        menu("Group");
        Figure group = top();
        // Duplicate selects the copy and puts it on top, so the turn below acts on the copy alone.
        menu("Duplicate");
        turn(top());
        assertNotEquals(0.0, AbstractShape.getAngle(top()));
        assertEquals(0.0, AbstractShape.getAngle(group), "the original keeps its own angle");
    }

    @Test
    void layerAndNudgeEntries() {
        Figure a = twoCircles()[0];
        // Clears the band's selection and then selects only a, so the layer entries move a single
        // figure.
        click(500, 400, 0);
        click(100, 100, 0);
        menu("Bring to Front");
        assertSame(a, top());
        menu("Send to Back");
        assertSame(a, raw(v.getDrawing().firstFigure()));
        // With two figures, one step forward from the back is already the top.
        menu("Bring Forward");
        assertSame(a, top());
        menu("Send Backward");
        // Undo of Send Backward brings a back to the top.
        menu("Undo");
        assertSame(a, top());

        Point c = a.center();
        // Each nudge moves by one pixel. One Undo only takes back the last nudge, so (c.x+1, c.y)
        // is left.
        menu("Nudge Right");
        menu("Nudge Down");
        assertEquals(new Point(c.x + 1, c.y + 1), a.center());
        menu("Undo");
        assertEquals(new Point(c.x + 1, c.y), a.center());
    }

    void key(int code, int mods) {
        // Only a key press is sent, with no typed character, as arrow keys produce.
        v.dispatchEvent(new KeyEvent(v, KeyEvent.KEY_PRESSED, 0, mods, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void arrowKeysNudgeAndShiftArrowsTurnTheSelection() {
        ed.setSize(300, 300); // keys reach only a canvas on screen; this one can scroll
        ed.setVisible(true);
        Figure ring = stamp("Cyclohexane Ring", 200, 200);
        key(KeyEvent.VK_RIGHT, 0);
        // With nothing selected, the arrow key does not move the ring.
        assertEquals(new Point(200, 200), ring.center(), "nothing selected: the key moves nothing");
        click(200, 200, 0);
        // Records the scroll position after selecting, to check that the arrow keys do not also
        // scroll the viewport.
        Point scrolled = ((JViewport) v.getParent()).getViewPosition();
        key(KeyEvent.VK_RIGHT, 0);
        key(KeyEvent.VK_UP, 0);
        // Right adds 1 to x and Up subtracts 1 from y, in screen coordinates.
        assertEquals(new Point(201, 199), ring.center());
        assertEquals(scrolled, ((JViewport) v.getParent()).getViewPosition(), "the canvas does not also scroll");
        key(KeyEvent.VK_LEFT, SHIFT);
        key(KeyEvent.VK_LEFT, SHIFT);
        key(KeyEvent.VK_RIGHT, SHIFT);
        // Two shifted Left presses and one shifted Right press leave one net step, with Left
        // negative: -2 + 1 = -1 ROTATE_STEP.
        assertEquals(-CSelectionTool.ROTATE_STEP, AbstractShape.getAngle(ring), 1e-9);
        assertEquals(new Point(201, 199), ring.center(), "a turn moves nothing");
        menu("Undo");
        // The first Undo reverses only the last shifted Right, leaving -2 steps.
        assertEquals(-2 * CSelectionTool.ROTATE_STEP, AbstractShape.getAngle(ring), 1e-9, "one undo a key press");
        menu("Undo");
        menu("Undo");
        menu("Undo");
        // The next three Undos reverse the two Left turns and then the Up nudge, leaving only the
        // Right nudge: (201,200).
        assertEquals(new Point(201, 200), ring.center());
        // A view-only editor ignores arrow keys, so the ring stays where it is.
        ed.setEditable(false);
        key(KeyEvent.VK_DOWN, 0);
        assertEquals(new Point(201, 200), ring.center(), "a view-only editor is not nudged");
    }

    @Test
    void randomMotionStopPutsFiguresBack() throws Exception {
        Figure a = stamp("Circle", 100, 100), b = stamp("Cyclohexane Ring", 300, 200);
        // bonds hanging from the ring: up-right from the top vertex, down-left from the upper left one
        LineShape up = bond(300, 173, 320, 123), down = bond(277, 187, 247, 217);
        // The free ends are recorded before the motion starts, to compare them after it stops.
        List ends = List.of(up.endPoint(), down.endPoint());
        Point a0 = a.center(), b0 = b.center();
        menu("Stop/Start Random Motion");
        assertTrue(ed.editorState().isBrownianMotion());
        // The motion runs without further events from the test; 300 ms gives it time to move the
        // figures.
        Thread.sleep(300);
        assertNotEquals(a0, a.center(), "the figures move");
        // Stopping the motion puts every figure back at its recorded place.
        menu("Stop/Start Random Motion");
        assertFalse(ed.editorState().isBrownianMotion());
        assertEquals(a0, a.center());
        assertEquals(b0, b.center());
        // A bond hanging from a ring is put back by its free end.
        assertEquals(ends, List.of(up.endPoint(), down.endPoint()), "bond ends are put back");
    }

    // ---------------------------------------------------------------- CANVAS XML

    static CDrawing load(String xml) throws Exception {
        // Reads into a fresh drawing, so nothing from the editor is mixed into what was read.
        CDrawing d = new CDrawing();
        d.setFiguresFromXML(xml);
        return d;
    }

    static Figure at(CDrawing d, int i) {
        // Figures are read by index from figureVec and undecorated, like top() does for the
        // editor's drawing.
        return raw((Figure) d.figureVec().elementAt(i));
    }

    @Test
    void xmlRoundTripKeepsFiguresAttributesAndBonds() throws Exception {
        Figure ring = stamp("Cyclohexane Ring", 200, 200), circle = stamp("Circle", 300, 100);
        // A fill and a non-zero angle are set so that both must survive the XML.
        ring.setAttribute("FillColor", Color.yellow);
        AbstractShape.setAngle(ring, 0.3);
        Point top = vertex(ring, 0);
        bond(top.x, top.y, top.x - 40, top.y - 40);
        // This bond runs from vertex 1 to the circle's centre, so both of its ends are connected.
        // The drawing order is ring 0, circle 1, free bond 2, connected bond 3, text 4.
        bond(vertex(ring, 1).x, vertex(ring, 1).y, 300, 100);
        // The formula text is made by the factory and added straight to the view, not with the
        // Text tool.
        TextShape text = (TextShape) FigureFactory.createShape("formula");
        text.setText("H2O");
        text.moveBy(50, 300);
        v.add(text);

        CDrawing d = load(v.getDrawing().getFiguresAsXML());
        assertEquals(5, d.figureCount());
        // Each of the five figures is compared at the same index: class, model box, angle, and
        // three attributes.
        for (int i = 0; i < 5; i++) {
            Figure a = at(v.getDrawing(), i), b = at(d, i);
            assertSame(a.getClass(), b.getClass());
            assertEquals(AbstractShape.modelBox(a), AbstractShape.modelBox(b));
            assertEquals(AbstractShape.getAngle(a), AbstractShape.getAngle(b));
            for (String attr : new String[] {"FillColor", "FrameColor", "TypeCode"})
                assertEquals(a.getAttribute(attr), b.getAttribute(attr), attr);
        }
        assertEquals("H2O", ((TextShape) at(d, 4)).getText());
        LineShape free = (LineShape) at(d, 2), both = (LineShape) at(d, 3);
        // The connections must point at figures in the loaded drawing, not at the editor's
        // figures.
        assertSame(at(d, 0), free.startFigure());
        assertFalse(free.isEndConnected());
        assertSame(at(d, 0), both.startFigure());
        assertSame(at(d, 1), both.endFigure());
        Point s = free.startPoint();
        ((Figure) d.figureVec().elementAt(0)).moveBy(10, 5);
        assertEquals(new Point(s.x + 10, s.y + 5), free.startPoint(), "the read bond follows its ring");

        // XML written from a loaded drawing must be a fixed point: loading it and saving again
        // yields the same text.
        String again = load(v.getDrawing().getFiguresAsXML()).getFiguresAsXML();
        assertEquals(again, load(again).getFiguresAsXML(), "saving a loaded drawing changes nothing");
    }

    @Test
    void legacyFilesAndBadXml() throws Exception {
        // A version 2.0 file with a hexagon, a text, a shape of unknown kind, and a line whose
        // connector names FIGID 99. No figure in the file has that ID.
        String old = "<CANVAS version='2.0'><SHAPE KIND='hexagon' ID='1' X1='100' Y1='100' X2='154' Y2='154'/>"
            + "<SHAPE KIND='text' ID='2' X1='10' Y1='50' X2='40' Y2='70' TEXT='Hi'/><SHAPE KIND='nosuch'/>"
            + "<SHAPE KIND='line' ID='3' X1='0' Y1='0' X2='30' Y2='0'><CONNECTOR CONNTYPE='chopbox' FIGID='99' TERM='start'/></SHAPE></CANVAS>";
        CDrawing d = load(old);
        assertEquals(3, d.figureCount(), "an unknown kind is skipped");
        assertFalse(((LineShape) at(d, 2)).isConnected(), "a bond naming no figure stays free");
        // The hexagon was written at X1=100 and is read at x=108.
        assertEquals(new Point(108, 100), AbstractShape.getLocation(at(d, 0)), "2.0 hexagons move 8 right");
        // The text was written at Y1=50 and is read at y=45.
        assertEquals(new Point(10, 45), AbstractShape.getLocation(at(d, 1)), "2.0 texts move 5 up");
        CDrawing e = load(d.getFiguresAsXML());
        // After saving and reading back, positions are unchanged, so the 2.0 shift is applied only
        // once.
        assertEquals(new Point(108, 100), AbstractShape.getLocation(at(e, 0)));
        assertEquals(new Point(10, 45), AbstractShape.getLocation(at(e, 1)));
        // Truncated XML makes dom4j throw, and the drawing keeps its three figures.
        assertThrows(org.dom4j.DocumentException.class, () -> e.setFiguresFromXML("<CANVAS><SHAPE"));
        assertEquals(3, e.figureCount(), "bad XML leaves the drawing as it was");
    }
}
