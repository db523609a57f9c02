package com.lorsalix.chemsense.animator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JLabel;

/**
 * A drop zone of the film strip, just left of frame number mIndex (mIndex = N+1 is the zone
 * after the last frame). A thumbnail dropped here moves to this place. The drag carries the
 * dragged frame's number as text (AnimationFrame.dragGestureRecognized).
 */
public class AnimatorFilmDropTarget extends JLabel implements DropTargetListener
{
    private int mIndex;

    private AnimatorPanel mAnimator;

    /**
     * @param width     the zone's width; it is a little taller than a thumbnail
     * @param index     the number of the frame this zone lies left of
     * @param animator  the animator whose frames model is changed
     */
    public AnimatorFilmDropTarget(int width, int index, AnimatorPanel animator)
    {
        mIndex = index;
        mAnimator = animator;
        Dimension size = new Dimension(width, AnimatorFilmBar.FRAME_HEIGHT + 18);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setBackground(Color.GRAY);
        new DropTarget(this, this);
    }

    /** The zone is shaded while a thumbnail is over it. */
    public void dragEnter(DropTargetDragEvent dtde) {
        dtde.acceptDrag(DnDConstants.ACTION_MOVE);
        setOpaque(true);
        repaint();
    }

    public void dragOver(DropTargetDragEvent dtde) {
        dtde.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public void dragExit(DropTargetEvent dte) {
        setOpaque(false);
        repaint();
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    /**
     * Moves the dragged frame to just left of this zone. The model then fires, and the
     * animator's listener renumbers the frames and rebuilds the strip, this zone included.
     */
    public void drop(DropTargetDropEvent dtde)
    {
        setOpaque(false);
        int from;
        try {
            dtde.acceptDrop(DnDConstants.ACTION_MOVE);
            from = Integer.parseInt((String) dtde.getTransferable().getTransferData(DataFlavor.stringFlavor));
        }
        catch (Exception e) {
            dtde.dropComplete(false);
            return;
        }
        dtde.dropComplete(true);
        // Dropping beside itself leaves the frame where it is.
        if (from != mIndex && from + 1 != mIndex) {
            mAnimator.getFramesModel().moveFrame(from, mIndex);
        }
    }
}
