package com.lorsalix.chemsense.animator;

import com.lorsalix.chemsense.util.DebugUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A horizontal strip of frame thumbnail buttons, with a slider that shares the animator's frames
 * model. In editable mode, drop zones sit between thumbnails, and auto-scroll labels sit at both
 * ends.
 */
public class AnimatorFilmBar extends Box implements ChangeListener
{
    /**
     * The thumbnail frame button's overall pixel dimensions.
     */
    public static final int     FRAME_WIDTH   = 40;    // These two are the size of the frame button
    /**
     * AnimationFrame also uses these to fix the size of each thumbnail button.
     */
    public static final int     FRAME_HEIGHT  = 30;

    /**
     * The pixel width of the space allocated between frame thumbnails
     * which act as "frame drop zones" for drag and drop gestures of
     * the thumbnails.
     */
    public static final int   DROP_TARGET_WIDTH = 10;

    /**
     * The left-most value on the slider bar (which indicates the actual
     * frame number) - currently, there is no meaningful frame zero.
     */
    public static final int SLIDER_MINIMUM = 1;

    /**
     * The GUI component that contains this film strip view
     */
    protected AnimatorPanel mAnimator          = null;
    /**
     * Holds the frame buttons, each preceded by a drop zone (editable) or a strut of the same
     * width, plus one trailing zone or strut.
     */
    protected Box mFramePane         = null;

    //The following variables are used for the slider which directly
    // controls which view is displayed via the various possible frame
    // button views.

    // The following is used to indicate the displayed frame number in addition
    // to the slider itself:
    protected JLabel  mSliderValueLabel = null;
    protected JSlider mSlider = null;
    protected JScrollBar mScrollBar = null;

    private JScrollPane mScrollpane = null;

    private Dimension mSliderSize = new Dimension(70, 28); // For slider : sliderWidth, SLIDE_HEIGHT

    /**
     * Creates the film bar for the given animator.
     */
    public AnimatorFilmBar(final AnimatorPanel animator)
    {
        super(BoxLayout.X_AXIS);
        mAnimator = animator;

        Box centerPanel = new Box(BoxLayout.Y_AXIS);
        mFramePane       = new Box(BoxLayout.X_AXIS);
        // Both scrollbars are hidden. The horizontal position is still driven through mScrollBar
        // in stateChanged.
        mScrollpane    = new JScrollPane(mFramePane, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        mScrollBar     = mScrollpane.getHorizontalScrollBar();
        centerPanel.add(mScrollpane);
        centerPanel.setBackground(Color.WHITE);
        mFramePane.setBackground(Color.WHITE);
        // This gives the pane some height before any frames exist. recreateFilm removes it along
        // with everything else.
        mFramePane.add(Box.createVerticalStrut(FRAME_WIDTH));
        // The left scroller (false) goes before the strip, and the right scroller goes after it.
        if (mAnimator.isEditable())
        {
            this.add(new FilmAutoScroller(false));
        }

        this.add(centerPanel);
        if (mAnimator.isEditable())
        {
            this.add(new FilmAutoScroller(true));
        }

        // Create the frame slider.  The model actually contains the data.
        mSlider = new JSlider(mAnimator.getFramesModel());
        // Preferred, maximum and minimum are all set, which pins the slider at 70x28.
        mSlider.setPreferredSize(mSliderSize);
        mSlider.setMaximumSize(mSliderSize);
        mSlider.setMinimumSize(mSliderSize);
        mSlider.setPaintTicks(false);
        mSlider.setPaintLabels(false);
        mSlider.setPaintTrack(true);
        mSlider.setEnabled(true);
        mSlider.setToolTipText("Choose frame for display");
        // The label, the scroll-button states and the scroll position follow every model change,
        // including those made by frame buttons and drops.
        mAnimator.getFramesModel().addChangeListener(this);
        mSliderValueLabel = new JLabel("" + mSlider.getValue());
        mSliderValueLabel.setToolTipText("Currently displayed frame");
    }


    public JSlider getSlider()
    {
        return mSlider;
    }

    public Dimension getSliderSize() {
        return mSliderSize;
    }

    public JLabel getSliderValueLabel() {
        return mSliderValueLabel;
    }

    /**
     * Convenience method
     */
    public void nextFrame() {
       // Does nothing at the last frame. previousFrame likewise does nothing at the first.
       if (mSlider.getValue() < mSlider.getMaximum())
       {
             gotoFrame(mSlider.getValue()+1);
       }
    }

    /**
     * Convenience method
     */
    public void previousFrame() {

        if (mSlider.getValue() > mSlider.getMinimum())
        {
            gotoFrame(mSlider.getValue()-1);
        }
    }

    /**
     * Display the specified frame number.
     */
    public void gotoFrame(int frameNum) {

         // The model value is set before the button is selected, so listeners already see the new
         // frame.
         mAnimator.getFramesModel().setValue(frameNum);
         AnimationFrame frame = mAnimator.getFramesModel().getFrame(frameNum);
         frame.getButton().setSelected(true); // Make sure the button reflects that this is the current frame
         
    }

    public void recreateFilm()
    {
        // Only rebuild the strip while the film is being shown
         if (mAnimator.isShowingFilm())
         {
            long startTime = System.currentTimeMillis();
            DebugUtils.println("Recreating Filmbar",DebugUtils.VERBOSE);

            // Remove all radioButtons and drop targets from the
            // container, and instead, generate them freshly from
            // the data as stored in the model of the JSlider that controls the
            // filmbar.
            this.mFramePane.removeAll();
            // Add the list of all radio buttons to the cleared panel

            JRadioButton radioButton = null;
            AnimatorFilmDropTarget dropTarget = null;

            AnimatorFilmSliderModel frameModel = mAnimator.getFramesModel();

            int i;
            // The loop also stops when the model has no frames. Afterwards i is one past the last
            // frame and names the trailing zone. For frames 1..3, zones 1, 2 and 3 precede each
            // button and zone 4 follows the last.
            for (i = frameModel.getMinimum(); i<=frameModel.getMaximum() && frameModel.hasFrames(); i++)
            {
                DebugUtils.println("Adding frame "+i,DebugUtils.VERBOSE);

                if ( mAnimator.isEditable()) {
                    // Add the drop target that will identify the "zone"
                    // in the frame bar that is associated with a drop.  The index
                    // value indicates the frame number that the zone resides
                    // to the left of.

                    dropTarget = new AnimatorFilmDropTarget(DROP_TARGET_WIDTH, i, mAnimator);
                    // The drop zone is 18 pixels taller than a thumbnail button.
                    dropTarget.setSize(new Dimension(DROP_TARGET_WIDTH, FRAME_HEIGHT+18));
                    this.mFramePane.add(dropTarget);
                }
                else {
                    // When not editable, a plain strut of the same width takes
                    // the place of the drop target.
                    mFramePane.add(Box.createHorizontalStrut(DROP_TARGET_WIDTH));
                }
                radioButton = frameModel.getFrame(i).getButton();
                radioButton.setSize(new Dimension(FRAME_WIDTH, FRAME_HEIGHT));

                this.mFramePane.add(radioButton);
            }
            if ( mAnimator.isEditable())  {
                dropTarget = new AnimatorFilmDropTarget(DROP_TARGET_WIDTH, i, mAnimator);
                mFramePane.add(dropTarget);
            }
            else {
                mFramePane.add(Box.createHorizontalStrut(DROP_TARGET_WIDTH));
            }

            // Invalidating here lets revalidateToolPane lay out the new children.
            this.mFramePane.invalidate();
            invalidate();
            mAnimator.revalidateToolPane();

            if ( DebugUtils.sDebugLevel >= DebugUtils.VERBOSE) {
                long currentTime = System.currentTimeMillis();
                DebugUtils.println( (currentTime - startTime) + " ms to create film frames.",DebugUtils.VERBOSE);
            }
        }
    }

    /**
     * Releases resources held by the film bar; currently there is nothing to release.
     */
    public void cleanUp() {

    }


    public void stateChanged(ChangeEvent changeEvent) {

        if ( DebugUtils.sDebugLevel >= DebugUtils.VERBOSE)
            DebugUtils.println("in stateChanged: slider current/ext/min/max: " + mSlider.getValue() + "/" + mSlider.getExtent() + "/" + mSlider.getMinimum() + "/" + mSlider.getMaximum());

        AnimatorFilmSliderModel frameModel = mAnimator.getFramesModel();

        mSliderValueLabel.setText(String.valueOf(frameModel.getValue()));

        // The backward control is disabled at the first frame and the forward control at the last.
        // With a single frame, both are disabled.
        if (frameModel.getValue() == frameModel.getMinimum()) {
            mAnimator.enableScrollBackward(false);
        }
        else {
            mAnimator.enableScrollBackward(true);
        }

        if (frameModel.getValue() == frameModel.getMaximum()) {
            mAnimator.enableScrollForward(false);
        }
        else {
            mAnimator.enableScrollForward(true);
        }

        // In case this is called before slider initialization, make sure max is nonzero.
        
        if (mSlider.getMaximum() != 0) {
            // Scroll the viewport toward the currently selected frame.

            int focusFrame = (mScrollBar.getMaximum() / mSlider.getMaximum())*mSlider.getValue()
                                    - (AnimatorFilmBar.FRAME_WIDTH)*((frameModel.getMinimum() + 1));

            // Integer division is used. With a scroll maximum of 500, a slider maximum of 10,
            // value 4 and minimum 1, the result is (500/10)*4 - 40*2 = 120. JScrollBar keeps the
            // value within its own range.
            mScrollBar.setValue(focusFrame);
        }

        mAnimator.revalidateToolPane();
    }

    public void setThumbnailsVisible(boolean wantVisible) {
        // Only the thumbnail scroll pane is hidden. The slider and its label are not part of it.
        mScrollpane.setVisible(wantVisible);
    }

    /////////////////////////////////////////////////////////
    //
    //  Drag and drop
    //
    // The auto-scroller Label responds to a drag-over event in either
    // the scroll forward or scroll backward direction
    //

    protected class FilmAutoScroller extends JLabel implements DropTargetListener
    {
        // Used for the drag-over events:

        private DropTarget dropTarget   = null;

        /**
         * The autoscroller scroll direction: true for autoscroll right, false for autoscroll left.
         */
        private boolean ScrollToTheRight  = true;

        /**
         * The size is fixed at 15x15 and the text is blank, so the label shows as an empty hover
         * area.
         */
        public FilmAutoScroller(boolean ScrollRight) {

            ScrollToTheRight = ScrollRight;

            setPreferredSize(new Dimension(15,15));
            setMaximumSize(new Dimension(15,15));
            setMinimumSize(new Dimension(15,15));
            // The label is its own drop target, so drags over it reach dragOver.
            dropTarget = new DropTarget(this, this);
            if (ScrollRight) {
                setText("  ");
                setToolTipText("Dragging a frame over this will scroll to the right");
            }
            else {
                setText("  ");
                setToolTipText("Dragging a frame over this will scroll to the left");
            }
        }

        ////////////////////////////////////////////

        /**
         * Called while the drag is over the drop target and an event is
         * generated to be delivered to this drop target.
         *
         * @param dtde  the <code>DropTargetDragEvent</code>
         */
        public void dragOver(DropTargetDragEvent dtde) {
            // dragOver keeps firing while a drag hovers, and each event moves one frame, stopping
            // at the slider's ends.
            if (ScrollToTheRight) {
                DebugUtils.println("Scrolling to the Right");
                if (mSlider.getValue() < mSlider.getMaximum()) {
                    mSlider.setValue(mSlider.getValue() + 1);
                }
            }
            else {
                DebugUtils.println("Scrolling to the Left");
                if (mSlider.getValue() > mSlider.getMinimum()) {
                    mSlider.setValue(mSlider.getValue() - 1);
                }
            }
        }

        /**
         * Used by the DropTargetListener interface.
         */
         public void drop(DropTargetDropEvent dtde) {
             // Frames cannot be dropped on the auto-scroller
             dtde.rejectDrop();
         }

         /**
          * Called while a drag operation is ongoing, when the mouse pointer enters
          * the operable part of the drop site for the '<code>DropTarget</code>'
          * registered with this listener.
          *
          * @param dtde the <code>DropTargetDragEvent</code>
          */
         public void dragEnter(DropTargetDragEvent dtde) {
            // Accepting the move lets the drag hover here, while drop still rejects it.
            dtde.acceptDrag(DnDConstants.ACTION_MOVE);

          }
          /////////////////////////////////
          /**
           *
           * @param dte The drop target event
           */
          public void dragExit(DropTargetEvent dte) {
          }

          /**
           * Called if the user has modified the current drop gesture.
           *
           * @param dtde the <code>DropTargetDragEvent</code>
           */
          public void dropActionChanged(DropTargetDragEvent dtde) {
          }
      }
}
