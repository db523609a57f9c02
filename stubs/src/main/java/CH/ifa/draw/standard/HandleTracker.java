/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Handle;

import java.awt.event.MouseEvent;

/** Passes a drag on a handle to the handle, with the press point as anchor. */
public class HandleTracker extends AbstractTool {
    private Handle fHandle;
    private int fAnchorX, fAnchorY;

    public HandleTracker(DrawingView view, Handle handle) {
        super(view);
        fHandle = handle;
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        fAnchorX = x;
        fAnchorY = y;
        fHandle.invokeStart(x, y, view());
    }

    public void mouseDrag(MouseEvent e, int x, int y) {
        fHandle.invokeStep(x, y, fAnchorX, fAnchorY, view());
    }

    public void mouseUp(MouseEvent e, int x, int y) {
        fHandle.invokeEnd(x, y, fAnchorX, fAnchorY, view());
    }
}
