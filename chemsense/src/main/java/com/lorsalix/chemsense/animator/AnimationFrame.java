package com.lorsalix.chemsense.animator;

import com.lorsalix.chemsense.Memento;
import com.lorsalix.chemsense.MementoAccess;
import com.lorsalix.chemsense.MementoListener;
import com.lorsalix.chemsense.draw.ChemDrawingMemento;
import com.lorsalix.chemsense.util.DebugUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.dom4j.DocumentException;

/**
 * This class is used to create a frame thumbnail drawing for one individual frame
 */
public class AnimationFrame extends Component implements MementoListener, MementoAccess,
                                                         DragSourceListener, DragGestureListener
{
    // The parent GUI element
    private AnimatorPanel mAnimator;

    /**
     *  The radio button itself - each frame is represented by a button
     */
    private JRadioButton  mButton = null;

    /**
     * The drawing in which a scaled version of the frame is rendered
     * within our button.
     */
    private FilmStripCanvas mScaledChemDrawView;

    /**
     * This stays null if the XML in the constructor cannot be parsed. getXML then throws
     * NullPointerException.
     */
    private ChemDrawingMemento mMemento;

    private DragSource  mDragSource   = null;

    /**
     *  The frame's speed
     *  @see #getSpeed
     *  @see #setSpeed
     */
    private int mSpeed  = 1;

    /** Constructor, constructs new frame from its parameters
     *  @param xml              The XML of the frame's drawing
     *  @param speed            The initial speed
     *  @param animator         The associated animator panel
      */
    public AnimationFrame(String xml, int speed, AnimatorPanel animator)
    {
        // A parse failure is logged rather than thrown, so construction still completes, with a
        // null memento.
        try
        {
            mMemento = new ChemDrawingMemento(xml);
        }
        catch (DocumentException e)
        {
            DebugUtils.println("cannot read xml for drawing: ");
            e.printStackTrace();
        }

        DebugUtils.println("Constructing new Frame", DebugUtils.VERBOSE);

        mSpeed = speed;

        mAnimator  = animator;

        // Listening to the memento lets mementoChanged repaint the thumbnail.
        if (mMemento != null) {
            mMemento.addMementoListener(this);
        }

    }

    /**
     * Get the XML-item representation of this AnimationFrame.
     * @return the XML-item representation (can be used later by the
     *         ChemDrawingMemento object wrapping it to construct the
     *         entire Drawing object)
     */
    public String getXML()
    {
        return mMemento.getXML();
    }


    /**
     * Get the client's internal state as a memento
     *
     * @return the memento object
     */
    public Memento createMemento() {
        return mMemento;
    }

    /**
     * Pass the client a new state memento with which it should set its
     * internal state
     */
    public void setMemento(Memento memento) {
        // The memento must be a ChemDrawingMemento, or the cast throws. The frame listens to the
        // new memento instead of the old one.
        if (mMemento != null) {
            mMemento.removeMementoListener(this);
        }
        mMemento = (ChemDrawingMemento) memento;
        mMemento.addMementoListener(this);
    }


    /**
     * The button is built on first call and cached. Building it joins the animator's button group,
     * creates the thumbnail icon and registers the drag recognizer.
     */
    public JRadioButton getButton()
    {
         if(mButton == null)
        {
             mButton = new JRadioButton();
             Dimension scaledSize = new Dimension(AnimatorFilmBar.FRAME_WIDTH, AnimatorFilmBar.FRAME_HEIGHT);
             mButton.setPreferredSize(scaledSize);
             mButton.setMaximumSize(scaledSize);
             mButton.setMinimumSize(scaledSize);
             mButton.setHorizontalAlignment(SwingConstants.CENTER);

             mButton.setBorderPainted(true);
             mAnimator.getFramesButtonGroup().add(mButton);

             mScaledChemDrawView = new FilmStripCanvas(this, mAnimator, mMemento);
             mButton.setIcon(mScaledChemDrawView);

             mButton.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent e)
                     {
                         // The frame number is parsed from the tooltip set by updateFrameText, so
                         // the tooltip must keep the "Frame N" form.
                         String framename = ( (JRadioButton) (e.getSource())).getToolTipText();
                         DebugUtils.println(framename + " got pressed by the user", DebugUtils.VERBOSE);
                         // The framename is in the format "Frame X" where X is the frame number
                         int space = framename.indexOf(" ");
                         int framenum = Integer.parseInt(framename.substring(space + 1));
                         mAnimator.getFramesModel().setValue(framenum);
                     }});


             mDragSource = new DragSource();
             // Move gestures on the button are reported to dragGestureRecognized.
             mDragSource.createDefaultDragGestureRecognizer(mButton, DnDConstants.ACTION_MOVE, this);
             updateFrameText();


             if (DebugUtils.sDebugLevel >= DebugUtils.VERBOSE)
                 DebugUtils.println("created thumbnail");

        }
        return mButton;
    }

    /** Return the frame's speed
     *  @return the frame's speed.
     */
    public int getSpeed()
    {
        return mSpeed;
    }

    /** Set the frame's speed
     *  @param speed  The new speed
     */
    public void setSpeed(int speed)
    {
        mSpeed=speed;
    }

    public void updateFrameText()
    {
        if(mButton != null)
        {
            // The number shown is this frame's current index in the frames model, so it has to be
            // refreshed whenever frames are reordered.
            mButton.setToolTipText("Frame "+mAnimator.getFramesModel().indexOf(this));
        }
    }

    ////////////////////////////////
    //
    //       MementoListener interface
    //

    public void mementoChanged() {
        
        // getButton builds the button if it does not exist yet, so a change before first display
        // also creates the thumbnail.
        getButton().repaint();
    }


    //////////////////////////////////////////
    // Dragging buttons support
    ////////////////////////////////////////////

    public void dragExit( DragSourceEvent dse )
    {}

    public void dragDropEnd( DragSourceDropEvent dsde )
    {
        if ( dsde.getDropSuccess() )
        {
            // If a drag actually happens, the frameSlider stateChanged()
            // will be invoked as a result of the AnimatorFilmDropTarget.drop()
            // code, and, accordingly, the frame number will be recomputed within
            // the frameSlider stateChanged listener.
        }
    }

    public void dragOver (DragSourceDragEvent dsde )
    {}

    /**
     * The move cursor is shown only when the user's drop action includes a move.
     */
    public void dragEnter( DragSourceDragEvent dsde )
    {
        DragSourceContext context = dsde.getDragSourceContext();
        //intersect the user drop gesture action
        //with the source drop actions
        if ( (dsde.getDropAction() & DnDConstants.ACTION_MOVE) != 0 )
        {
            //if move then set cursor to move
            context.setCursor(DragSource.DefaultMoveDrop);
        }
        else
        {
            context.setCursor(DragSource.DefaultMoveNoDrop);
        }
    }

    public void dragGestureRecognized( DragGestureEvent dge )
    {
        if (mAnimator.isEditable())
        {
            // The transferred data is this frame's model index as text. Drags start only while the
            // animator is editable.
            mDragSource.startDrag(dge, DragSource.DefaultMoveDrop, new StringSelection(mAnimator.getFramesModel().indexOf(this) + ""), this);
        }
    }

    public void dropActionChanged( DragSourceDragEvent dsde )
    {

    }

    /**
     * Releases resources held by this frame.
     */
    public void cleanUp() {
        mDragSource = null;
        mDragSource = null;
    }

    public boolean isSelected()
    {
        boolean result = false;
        if (mButton != null)
        {
            // Returns false until the button has been built.
            result = mButton.isSelected();
        }
        return result;
    }

}
