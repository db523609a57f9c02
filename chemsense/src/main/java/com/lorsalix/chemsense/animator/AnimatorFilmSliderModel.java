package com.lorsalix.chemsense.animator;

import java.util.Vector;

import javax.swing.DefaultBoundedRangeModel;

/**
 * The animator's frames model: the ordered frames, numbered 1..N, and the number of the frame on
 * display as the value. The extent is always 0, so the value can reach the last frame. Every add,
 * remove and move fires a ChangeEvent, even when the value does not change, and
 * isStructureChanged tells the listeners it was one of those.
 */
public class AnimatorFilmSliderModel extends DefaultBoundedRangeModel
{
    private Vector mFrames = new Vector();

    /** True only while the event of an add, remove or move is being fired. */
    private boolean mStructureChanged = false;

    /** Set while the range is updated, so that one structural change fires one event. */
    private boolean mMuted = false;

    public AnimatorFilmSliderModel()
    {
        super(AnimatorFilmBar.SLIDER_MINIMUM, 0, AnimatorFilmBar.SLIDER_MINIMUM, AnimatorFilmBar.SLIDER_MINIMUM);
    }

    /**
     * @param frameNumber  1-based frame number
     */
    public AnimationFrame getFrame(int frameNumber) {
        return (AnimationFrame) mFrames.elementAt(frameNumber - 1);
    }

    /**
     * @return the frame's 1-based number, 0 if it is not in the model
     */
    public int indexOf(AnimationFrame frame) {
        return mFrames.indexOf(frame) + 1;
    }

    public boolean hasFrames() {
        return !mFrames.isEmpty();
    }

    public boolean isStructureChanged() {
        return mStructureChanged;
    }

    /**
     * Inserts the frame as number frameNumber and displays it.
     */
    public void addFrame(int frameNumber, AnimationFrame frame)
    {
        mFrames.insertElementAt(frame, frameNumber - 1);
        structureChanged(frameNumber);
    }

    /**
     * Removes frame number frameNumber; the value keeps pointing at the same frame, or at the
     * one that took the removed frame's place.
     * @return the removed frame
     */
    public AnimationFrame removeFrame(int frameNumber)
    {
        AnimationFrame frame = (AnimationFrame) mFrames.remove(frameNumber - 1);
        int value = getValue();
        if (frameNumber < value || value > mFrames.size()) {
            value--;
        }
        structureChanged(Math.max(AnimatorFilmBar.SLIDER_MINIMUM, value));
        return frame;
    }

    /**
     * Moves frame number from to just left of the frame that is now number to (to = N+1 means
     * the end), and displays it.
     */
    public void moveFrame(int from, int to)
    {
        AnimationFrame frame = (AnimationFrame) mFrames.remove(from - 1);
        int newNumber = (to > from) ? to - 1 : to;
        mFrames.insertElementAt(frame, newNumber - 1);
        structureChanged(newNumber);
    }

    protected void fireStateChanged()
    {
        if (!mMuted) {
            super.fireStateChanged();
        }
    }

    private void structureChanged(int value)
    {
        mMuted = true;
        setRangeProperties(value, 0, AnimatorFilmBar.SLIDER_MINIMUM, Math.max(AnimatorFilmBar.SLIDER_MINIMUM, mFrames.size()), false);
        mMuted = false;
        mStructureChanged = true;
        try {
            fireStateChanged();
        }
        finally {
            mStructureChanged = false;
        }
    }
}
