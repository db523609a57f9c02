package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;

import com.lorsalix.ctl.draw.CView;

/**
 * Starts random motion; the figures bounce inside the canvas. It is never undone (see
 * RandomMotionCommand.isUnExecutable): the menu entry's second use stops it and puts the figures back.
 */
public class StartRandomMotionCommand extends RandomMotionCommand {
   StartRandomMotionCommand( DrawingView view, RandomMotionCommandFactory factory) {
      super( "Start Random Motion", view, factory);
   }

   public void execute() {
      CView view = (CView) view();
      view.getDrawing().setBounceBounds(view.getSize());
      this.startRandomMotion();
   }

   public void unexecute() {
      this.stopRandomMotion();
   }
}
