/*
 * Creates the command that starts or stops random motion. create() checks the editor's state and
 * returns an end command while motion is running and a start command otherwise. The factory holds
 * the running Animator and the figures' start positions, which those commands set and read. Each
 * instance adds itself to a static list so that killAllAnimation() can end every animator still
 * stored.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.samples.javadraw.Animator;

import com.lorsalix.ctl.draw.ChemDraw;

import java.awt.Point;
import java.util.Vector;

public class RandomMotionCommandFactory extends CommandFactory
{
    private Animator mAnimator;
    private Point[] mAnimationStartPositions;
    /**
     * Filled by the constructor so that killAllAnimation() can reach every factory.
     */
    private static Vector sInstances = new Vector();
    
    public static void killAllAnimation()
    {
        for (int i = 0; i < sInstances.size(); i++) {
            RandomMotionCommandFactory factory =
                (RandomMotionCommandFactory) sInstances.get(i);
            // This only ends the animator; unlike ending motion through a command, it does not
            // clear the stored animator or move figures back to their start positions.
            if (factory.animator() != null) {
                factory.animator().end();
            }
        }
    }
    
    public RandomMotionCommandFactory() {
        super("Stop/Start Random Motion");
        sInstances.add(this);
    }

    public UndoableCommand create(DrawingView view)
    {
        ChemDraw editor = (ChemDraw)view.editor();
        if (editor.editorState().isBrownianMotion()) {
            return new EndRandomMotionCommand(view, this);
        } else {
            return new StartRandomMotionCommand(view, this);
        }    
    }
    
    public Animator animator()
    {
        return mAnimator;
    }
    
    public void animator(Animator animator)
    {
        // Set to a running animator when motion starts, and back to null when it ends through a
        // command.
        mAnimator = animator;
    }
    
    public Point[] animationStartPositions()
    {
        return mAnimationStartPositions;
    }
    
    public void animationStartPositions(Point[] animationStartPositions)
    {
        mAnimationStartPositions = animationStartPositions;
    }
 
    /* (non-Javadoc)
     * @see com.lorsalix.ctl.draw.command.CommandFactory#canEnable(CH.ifa.draw.framework.DrawingView)
     */
    public boolean canEnable(DrawingView view)
    {
        // "stop random motion" is always enabled, but it won't do
        // anything if it's currently stopped.
        return true;
    }
}
