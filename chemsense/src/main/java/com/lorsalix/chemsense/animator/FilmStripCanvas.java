package com.lorsalix.chemsense.animator;

import com.lorsalix.chemsense.draw.ChemDrawingMemento;
import com.lorsalix.ctl.draw.CDrawing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * The thumbnail of a frame: its drawing scaled to fit the FRAME_WIDTH x FRAME_HEIGHT button, framed
 * by a red border when it is the current frame and a grey one otherwise. The drawing is read at each
 * paint, so the thumbnail follows edits when the frame repaints its button.
 */
public class FilmStripCanvas implements Icon
{
    private AnimationFrame mFrame;

    private AnimatorPanel mAnimator;

    /**
     * @param frame     the frame shown
     * @param animator  the animator, whose frames give the common scale
     * @param memento   the frame's memento at build time; the icon asks the frame for its memento
     *                  at paint time instead, since AnimationFrame.setMemento may replace it
     */
    public FilmStripCanvas(AnimationFrame frame, AnimatorPanel animator, ChemDrawingMemento memento)
    {
        mFrame = frame;
        mAnimator = animator;
    }

    public int getIconWidth() {
        return AnimatorFilmBar.FRAME_WIDTH;
    }

    public int getIconHeight() {
        return AnimatorFilmBar.FRAME_HEIGHT;
    }

    /**
     * Paints inside the button's insets, since the button is no larger than the icon.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        Insets insets = ((JComponent) c).getInsets();
        int width = c.getWidth() - insets.left - insets.right;
        int height = c.getHeight() - insets.top - insets.bottom;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(insets.left, insets.top);
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, width, height);

        ChemDrawingMemento memento = (ChemDrawingMemento) mFrame.createMemento();
        if (memento != null) {
            CDrawing drawing = memento.getDrawing();
            // All thumbnails share the GIF's scale: the largest extent over all frames, from the
            // canvas origin to the farthest figure corner, so the figures keep their place.
            Dimension extent = new Dimension();
            AnimatorFilmSliderModel frames = mAnimator.getFramesModel();
            for (int i = frames.getMinimum(); i <= frames.getMaximum(); i++) {
                Dimension d = ((ChemDrawingMemento) frames.getFrame(i).createMemento()).getDrawing().getDrawingExtent();
                extent.setSize(Math.max(extent.width, d.width), Math.max(extent.height, d.height));
            }
            double scale = Math.min((double) width / extent.width, (double) height / extent.height);
            Graphics2D gd = (Graphics2D) g2.create();
            gd.clipRect(0, 0, width, height);
            gd.scale(scale, scale);
            drawing.draw(gd);
            gd.dispose();
        }
        g2.setColor(mFrame.isSelected() ? Color.RED : Color.GRAY);
        g2.drawRect(0, 0, width - 1, height - 1);
        g2.dispose();
    }
}
