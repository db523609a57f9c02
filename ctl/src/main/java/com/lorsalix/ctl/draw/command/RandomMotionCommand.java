package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.samples.javadraw.Animator;
import CH.ifa.draw.util.Animatable;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.CView;
import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.figure.AbstractShape;
import com.lorsalix.ctl.draw.figure.LineShape;

import java.awt.Point;
import java.util.Vector;

/**
 * Base for the start and stop random-motion commands. The animator and start positions live in the
 * factory, because each command object is created anew.
 */
abstract class RandomMotionCommand extends UndoableCommand
{
    public DrawingView view() { return mView; }
    
    DrawingView mView;
    RandomMotionCommandFactory mFactory;
    
    /*package*/ RandomMotionCommand(String name, DrawingView view,
        RandomMotionCommandFactory factory)
    {
        super(name);
        mView = view;
        mFactory = factory;
    }
    
    /**
     * Random Motion is not undoable.
     */
    public boolean isUnExecutable() { return false; }

    /**
     * Starts only when motion is not already running, the drawing is Animatable, and the factory
     * holds no animator. The position of every figure is recorded first so that stopping can
     * restore it.
     */
    protected void startRandomMotion()
    {
        ChemDraw editor = (ChemDraw)mView.editor();
        if (editor.editorState().isBrownianMotion()) {
            Debug.println("cannot start random motion since it is "+
                "already started");
        } else {
            if (view().drawing() instanceof Animatable) {
                // do test before getting figures
                if (mFactory.animator() == null) {
                    // store start point for every figure
                    Vector figVec =
                        ((CView)view()).getDrawing().figureVec();
                    Figure[] allFigures =
                        (Figure[]) figVec.toArray(new Figure[figVec.size()]);
                    
                    Point[] animationStartPositions =
                        new Point[allFigures.length];
        
                    for (int i = 0; i < animationStartPositions.length; i++) {
                        animationStartPositions[i] =
                            location(allFigures[i]);
                    }
                    
                    mFactory.animationStartPositions(animationStartPositions);
        
                    Animator animator = new Animator((Animatable)view().drawing(),
                        view());
                    animator.start();
                    mFactory.animator(animator);
                    
                    // The flag is set only when an animator was actually started. If the drawing
                    // is not Animatable, it stays false.
                    editor.editorState().setBrownianMotion(true);
                }
            }
        }
    }

    protected void stopRandomMotion()
    {
        ChemDraw editor = (ChemDraw)mView.editor();
        if (! editor.editorState().isBrownianMotion()) {
            Debug.println("cannot stop random motion since it is "+
                "already stopped");
        } else {
            // reset random positions of all figures
            editor.editorState().setBrownianMotion(false);
            // endBrownianMotion() does nothing when the factory holds no animator.
            endBrownianMotion();
        }
    }

    /**
     * Where a figure is put back to: a bond by the end that no figure holds (only its own moves
     * shift it), any other figure by its top-left corner.
     */
    static Point location(Figure figure)
    {
        Figure raw = DuplicateFiguresCommand.peekBehindDecoration(figure);
        if (raw instanceof LineShape)
            return ((LineShape) raw).isStartConnected() ? ((LineShape) raw).endPoint() : ((LineShape) raw).startPoint();
        return AbstractShape.getLocation(figure);
    }

    /**
     * Stops the animator and moves every figure back to its recorded start. Figures are matched by
     * drawing order.
     */
    protected void endBrownianMotion()
    {
        if (mFactory.animator() != null) {
            // stop animation, reset start position for every figure
            mFactory.animator().end();
            // Cleared so the next start creates a new animator.
            mFactory.animator(null);

            // current position of every figure
            Vector figVec = ((CView)view()).getDrawing().figureVec();
            Figure[] allFigures =
                (Figure[]) figVec.toArray(new Figure[figVec.size()]);

            Point[] current = new Point[allFigures.length];

            for (int i = 0; i < allFigures.length; i++) {
                Figure figure = allFigures[i];
                current[i] = location(figure);
            }

            // execute() moves each figure by start minus current, which returns it to its start.
            // Start (10,10) and current (14,7) give a move of (-4,3). If the figure count changed
            // since the start, MoveCommand moves only the first min(count) figures.
            MoveCommand cmd = new MoveCommand(allFigures, current,
                mFactory.animationStartPositions());
            ((ChemDraw) view().editor()).execute(cmd);
        }
    }
}
