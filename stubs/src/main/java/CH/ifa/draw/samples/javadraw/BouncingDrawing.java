/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.samples.javadraw;

import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.util.Animatable;

/** A drawing whose animatable figures take a step on each animation tick. Figures are kept as given. */
public abstract class BouncingDrawing extends StandardDrawing implements Animatable {
}
