package com.lorsalix.chemsense;

import java.awt.Component;

import javax.swing.JMenuBar;

/**
 * These methods are used to access private members in the
 * AnimatorPanel on behalf of the ChemDraw extension 
 * (<code>AnimatorDrawingPanel</code>).  This is a separate class to reduce
 * (slightly) the coupling between the Animator and the ChemDraw plug-in.
 * In particular, it can be used for testing purposes.
 *
 */
public interface AnimatorAccess
{

    /**
     * Get a reference to the component that encloses the 
     * drawing panel portion of the AnimatorPanel UI.  In
     * standalone mode, this returns null.  In embedded mode
     * it returns reference to the Sketchpad along with other 
     * animator buttons and components below it in the AnimatorPanel
     * window.
     *
     * @return the component that encloses the the drawing panel 
     * portion of this panel's GUI.
     */

    public Component getAnimatorEnclosingPanel();

    /**
     * Get the animation component incorporated within this Animator
     *
     * @return the animation component (<code>AnimationPanel</code>)
     *         within this Animator.
     */
    public Component getAnimatorComponent();

    /**
     * Get the menu bar associated with this animation panel
     * (will be null when embedded).
     *
     * @return the menu bar
     */
    public JMenuBar getAnimatorMenuBar();

    /**
     * Indicate whether this animator contains changes that have not
     * been persisted (saved).
     * @return boolean value indicating if this instance of an animator
     * is in a dirty state (e.g. the memento has changed and not been persisted).
     * @see #setDirty
     */
    public boolean isDirty();

    /**
     * Enables/disables the dirty flag which is used to indicate whether the current
     * animation sensed the the memento changed but has not been persisted (saved).
     * @param isDirty
     */
    public void setDirty(boolean isDirty);

}
