/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.samples.javadraw;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.util.Animatable;

/** A drawing whose animatable figures take a step on each animation tick. Figures are kept as given. */
public class BouncingDrawing extends StandardDrawing implements Animatable {

    public BouncingDrawing() {}

    public void animationStep() {
        FigureEnumeration k = figures();
        while (k.hasMoreElements()) {
            Figure f = k.nextFigure();
            if (f instanceof Animatable)
                ((Animatable) f).animationStep();
        }
    }
}
