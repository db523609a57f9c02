package com.lorsalix.ctl.draw;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.StandardDrawingView;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

/**
 * The canvas of a ChemDraw editor, showing a CDrawing.
 */
public class CView extends StandardDrawingView {

    public CView(ChemDraw editor, int width, int height) {
        super(editor, width, height);
    }

    /** The selected figures in drawing (z) order. */
    public Figure[] selectionArray() {
        Vector v = selectionZOrdered();
        return (Figure[]) v.toArray(new Figure[v.size()]);
    }

    public boolean hasSelectedShapes() {
        return selectionCount() > 0;
    }

    public CDrawing getDrawing() {
        return (CDrawing) drawing();
    }

    public ChemDraw getEditor() {
        return (ChemDraw) editor();
    }

    /**
     * Public, so the drawing can be painted into any Graphics (GIF frames). The background is
     * filled here, since the view need not be showing.
     */
    public void paintComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paintComponent(g);
    }
}
