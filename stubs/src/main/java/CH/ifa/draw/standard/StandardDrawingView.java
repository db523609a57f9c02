/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Swing panel that shows a drawing with the handles of its selected figures, and passes
 * mouse and key events to the editor's current tool.
 */
public class StandardDrawingView extends javax.swing.JPanel
        implements DrawingView, MouseListener, MouseMotionListener, KeyListener {
    protected Drawing fDrawing;
    protected DrawingEditor fEditor;
    protected Vector fSelection = new Vector();
    private Rectangle fRubberBand;

    public StandardDrawingView(DrawingEditor editor, int width, int height) {
        fEditor = editor;
        setPreferredSize(new Dimension(width, height));
        setBackground(Color.white);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        setFocusable(true);
    }

    public DrawingEditor editor() {
        return fEditor;
    }

    public Drawing drawing() {
        return fDrawing;
    }

    public void setDrawing(Drawing d) {
        clearSelection();
        fDrawing = d;
        repaint();
    }

    public Figure add(Figure figure) {
        return drawing().add(figure);
    }

    public Figure remove(Figure figure) {
        fSelection.removeElement(figure);
        return drawing().remove(figure);
    }

    public void addAll(Vector figures) {
        for (int i = 0; i < figures.size(); i++)
            add((Figure) figures.elementAt(i));
    }

    public void addToSelection(Figure figure) {
        if (!fSelection.contains(figure))
            fSelection.addElement(figure);
    }

    public void removeFromSelection(Figure figure) {
        fSelection.removeElement(figure);
    }

    public void toggleSelection(Figure figure) {
        if (fSelection.contains(figure))
            removeFromSelection(figure);
        else
            addToSelection(figure);
    }

    public void clearSelection() {
        fSelection.removeAllElements();
    }

    public int selectionCount() {
        return fSelection.size();
    }

    /** A copy of the selection. */
    public Vector selection() {
        return (Vector) fSelection.clone();
    }

    public FigureEnumeration selectionElements() {
        return new FigureEnumerator(fSelection);
    }

    public Vector selectionZOrdered() {
        Vector result = new Vector();
        FigureEnumeration k = drawing().figures();
        while (k.hasMoreElements()) {
            Figure f = k.nextFigure();
            if (fSelection.contains(f))
                result.addElement(f);
        }
        return result;
    }

    public Handle findHandle(int x, int y) {
        for (int i = 0; i < fSelection.size(); i++) {
            Enumeration k = ((Figure) fSelection.elementAt(i)).handles().elements();
            while (k.hasMoreElements()) {
                Handle h = (Handle) k.nextElement();
                if (h.containsPoint(x, y))
                    return h;
            }
        }
        return null;
    }

    /**
     * Repaints the whole panel; JHotDraw's view instead repaints only the areas its drawing
     * reports as damaged.
     */
    public void checkDamage() {
        repaint();
    }

    /** The rubber band painted dashed over the drawing; null for none. */
    public void setRubberBand(Rectangle r) {
        fRubberBand = r;
        repaint();
    }

    /** Paints the background, the drawing, the handles of the selection and the rubber band. */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        fDrawing.draw(g);
        for (int i = 0; i < fSelection.size(); i++) {
            Enumeration k = ((Figure) fSelection.elementAt(i)).handles().elements();
            while (k.hasMoreElements())
                ((Handle) k.nextElement()).draw(g);
        }
        if (fRubberBand != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(Color.black);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {3, 3}, 0));
            g2.drawRect(fRubberBand.x, fRubberBand.y, fRubberBand.width, fRubberBand.height);
            g2.dispose();
        }
    }

    public void mousePressed(MouseEvent e) {
        requestFocus();
        editor().tool().mouseDown(e, e.getX(), e.getY());
        checkDamage();
    }

    public void mouseDragged(MouseEvent e) {
        editor().tool().mouseDrag(e, e.getX(), e.getY());
        checkDamage();
    }

    public void mouseReleased(MouseEvent e) {
        editor().tool().mouseUp(e, e.getX(), e.getY());
        checkDamage();
    }

    public void mouseMoved(MouseEvent e) {
        editor().tool().mouseMove(e, e.getX(), e.getY());
        checkDamage();
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    /**
     * Every key goes to the tool in this stub, with no repaint after it. JHotDraw's view deletes
     * the selection itself on Delete or Backspace and moves it on the arrow keys, passes only
     * other keys to the tool, and then checks for damage.
     */
    public void keyPressed(KeyEvent e) {
        editor().tool().keyDown(e, e.getKeyCode());
    }

    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}
}
