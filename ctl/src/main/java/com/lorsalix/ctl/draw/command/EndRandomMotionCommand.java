/*
 * Inverse of starting random motion: execute stops the motion managed by RandomMotionCommand, and
 * undo restarts it. Only classes in this package can create it.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;

public class EndRandomMotionCommand extends RandomMotionCommand {
   EndRandomMotionCommand( DrawingView view, RandomMotionCommandFactory factory) {
      super( "End Random Motion", view, factory);
   }

   public void execute() {
      this.stopRandomMotion();
   }

   public void unexecute() {
      this.startRandomMotion();
   }
}
