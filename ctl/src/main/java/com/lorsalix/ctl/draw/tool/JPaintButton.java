/*
 * Makes a tool button whose icon draws a sample figure on a 30 by 30 square, with the tooltip text
 * centered over it. The button's mouse listener flips the icon's selected flag on enter and exit,
 * and paintIcon uses that flag to pick a darker gray background. The button and its icon hold the
 * same Figure, and painting moves it, because each paint resets its display box.
 */
package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.figure.AbstractShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

public class JPaintButton extends JButton {
  public static final Font TINY_FONT = new Font("SansSerif", Font.PLAIN, 8);
  PaintIcon mIcon;
  Figure mFigure;

  public JPaintButton(Figure f, String tip) {
    mFigure = f;
    mIcon = new PaintIcon(f);
    setIcon(mIcon);
    setBorderPainted(true);
    setContentAreaFilled(true);
    setToolTipText(tip);
    setEnabled(true);
    setSize(mIcon.getIconWidth(), mIcon.getIconHeight());
    setMargin(new Insets(0, 0, 0, 0));
    setHorizontalAlignment(CENTER);
    setVerticalAlignment(CENTER);
    addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        mIcon.setSelected(true);
      }

      public void mouseExited(MouseEvent e) {
        mIcon.setSelected(false);
      }
    });
  }

  class PaintIcon implements Icon {
    public static final int ICON_WIDTH = 30;
    boolean mIsSelected = false;
    Figure mFigure;
    int mHeight = ICON_WIDTH;
    int mWidth = ICON_WIDTH;

    public PaintIcon(Figure f) {
      mFigure = f;
      mFigure.displayBox(new Rectangle(0, 0, mWidth, mHeight));
    }

    public int getIconHeight() {
      return mHeight;
    }

    public int getIconWidth() {
      return mWidth;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      Color background = Color.lightGray;
      if (mIsSelected)
        background = Color.gray;
      g.setColor(background);
      g.fillRect(x, y, mWidth, mHeight);
      g.setColor(Color.black);
      // Insets the figure by one pixel. For example, at x=0 and y=0 the box is at (1,1) with size
      // 29 by 29, and a label 20 wide and 10 high is drawn at (4, 19).
      Rectangle r = new Rectangle(x + 1, y + 1, mWidth - 1, mHeight - 1);
      mFigure.displayBox(r);
      mFigure.draw(g);
      // The cast requires the icon to be painted on a JPaintButton.
      String text = ((JPaintButton) c).getToolTipText();
      Dimension d = AbstractShape.textExtent(TINY_FONT, text);
      g.setFont(TINY_FONT);
      g.drawString(text, x + (r.width - (int) d.getWidth()) / 2, y + r.height / 2
          + (int) d.getHeight() / 2);
    }

    public void setSelected(boolean b) {
      mIsSelected = b;
    }
  }

}
