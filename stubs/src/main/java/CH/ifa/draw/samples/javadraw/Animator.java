/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.samples.javadraw;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.util.Animatable;

/** A daemon thread that steps an animatable and repaints the view every 50 ms until end(). */
public class Animator extends Thread {
    private Animatable fAnimatable;
    private DrawingView fView;
    private volatile boolean fRunning = true;

    public Animator(Animatable animatable, DrawingView view) {
        super("Animator");
        fAnimatable = animatable;
        fView = view;
        setDaemon(true);
    }

    public void run() {
        while (fRunning) {
            fAnimatable.animationStep();
            fView.checkDamage();
            try {
                sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Stops the loop and waits until the last step is done. */
    public void end() {
        fRunning = false;
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
