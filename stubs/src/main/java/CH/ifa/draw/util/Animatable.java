/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.util;

/** Something that moves one step per animation tick. */
public interface Animatable {
    void animationStep();
}
