package com.lorsalix.chemsense.periodic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * A tiny periodic table, one small cell per element. Pointing at an element makes it the current
 * one (highlighted); a click is passed on to the window's mouse listeners, so the dialog around
 * the table can close on it.
 */
public class TinyPeriodicTable extends JPanel {
  private static final int GROUPS = 18;
  private static final int PERIODS = 6;
  private static final int CELL = 15;
  private static final Font SYMBOL_FONT = new Font("SansSerif", Font.PLAIN, 9);
  /** Elements by [period - 1][group - 1], read once from elements.txt; null for an empty cell */
  private static final Element[][] sElements = load();

  private Element mCurrentElement;

  public TinyPeriodicTable() {
    setBackground(Color.white);
    setPreferredSize(new Dimension(GROUPS * CELL + 1, PERIODS * CELL + 1));
    MouseInputAdapter mouse = new MouseInputAdapter() {
      public void mouseMoved(MouseEvent e) {
        point(e);
      }

      public void mouseClicked(MouseEvent e) {
        point(e);
        // The table's own listeners keep the click from the window, whose listeners get it here.
        Window window = SwingUtilities.getWindowAncestor(TinyPeriodicTable.this);
        MouseEvent windowEvent = SwingUtilities.convertMouseEvent(TinyPeriodicTable.this, e, window);
        MouseListener[] listeners = window.getMouseListeners();
        for (int i = 0; i < listeners.length; i++)
          listeners[i].mouseClicked(windowEvent);
      }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
    // The dialog is reused, so a selection from the last time it was shown does not count.
    addHierarchyListener(new HierarchyListener() {
      public void hierarchyChanged(HierarchyEvent e) {
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
          mCurrentElement = null;
          repaint();
        }
      }
    });
  }

  /** True if the user has pointed at or clicked an element since the table was last shown */
  public boolean isElementSelected() {
    return mCurrentElement != null;
  }

  /** The element last pointed at, or null */
  public Element getCurrentElement() {
    return mCurrentElement;
  }

  /** Makes the element under the mouse, if any, the current one */
  private void point(MouseEvent e) {
    int group = e.getX() / cellWidth();
    int period = e.getY() / cellHeight();
    if (group < GROUPS && period < PERIODS && sElements[period][group] != null
        && sElements[period][group] != mCurrentElement) {
      mCurrentElement = sElements[period][group];
      repaint();
    }
  }

  private int cellWidth() {
    return (getWidth() - 1) / GROUPS;
  }

  private int cellHeight() {
    return (getHeight() - 1) / PERIODS;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int w = cellWidth();
    int h = cellHeight();
    g.setFont(SYMBOL_FONT);
    FontMetrics metrics = g.getFontMetrics();
    for (int period = 0; period < PERIODS; period++) {
      for (int group = 0; group < GROUPS; group++) {
        Element element = sElements[period][group];
        if (element == null)
          continue;
        int x = group * w;
        int y = period * h;
        g.setColor(element.getColor());
        g.fillRect(x, y, w, h);
        g.setColor(Color.gray);
        g.drawRect(x, y, w, h);
        g.setColor(Color.black);
        g.drawString(element.getSymbol(), x + (w - metrics.stringWidth(element.getSymbol())) / 2 + 1,
            y + (h + metrics.getAscent()) / 2 - 1);
      }
    }
    if (mCurrentElement != null) {
      int x = (mCurrentElement.mGroup - 1) * w;
      int y = (mCurrentElement.mPeriod - 1) * h;
      g.setColor(Color.red);
      g.drawRect(x, y, w, h);
      g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }
  }

  /** Reads elements.txt: one element per line, fields separated by blanks or commas, # comments */
  private static Element[][] load() {
    Element[][] elements = new Element[PERIODS][GROUPS];
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        TinyPeriodicTable.class.getResourceAsStream("elements.txt"), "US-ASCII"))) {
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#"))
          continue;
        Element element = new Element(line.split("[\\s,]+"));
        elements[element.mPeriod - 1][element.mGroup - 1] = element;
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return elements;
  }
}
