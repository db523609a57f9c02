/*
 * Builds a layer-change command for the current selection. For each selected figure it reads that
 * figure's present index in the drawing and works out a new index from the delta, then passes both
 * index arrays to MoveShapeLayerCommand. TO_FRONT and TO_BACK are special delta values that mean
 * the top index and the bottom index.
 */
package com.lorsalix.ctl.draw.command;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.CView;

public class MoveLayerCommandFactory extends CommandFactory
{
    private int mDeltaLayer;
    public static final int TO_FRONT = Integer.MAX_VALUE;
    public static final int TO_BACK = 0;

    public MoveLayerCommandFactory(String name, int deltaLayer) {
        super(name);
        mDeltaLayer = deltaLayer;
    }

    public UndoableCommand create(DrawingView view)
    {
        CView cview = (CView) view;
        // Returns null when nothing is selected, so callers must handle a null command.
        if (!cview.hasSelectedShapes()) {
            Debug.println("No shape selected");
            return null;
        } else {
            FigureEnumeration figEnum = view.selectionElements();
    
            int length = view.selectionCount();
            int[] oldlayer = new int[length];
            int[] newlayer = new int[length];
            Figure[] shapes = new Figure[length];
            // The highest index in the drawing, used as the upper limit for every new index.
            int max = cview.getDrawing().figureCount() - 1;
            
            int i = 0;
            while (figEnum.hasMoreElements()) {
                shapes[i] = figEnum.nextFigure();
                oldlayer[i] = cview.getDrawing().lastIndexOf(shapes[i]);
                newlayer[i] = oldlayer[i] + mDeltaLayer;
                // The special values are checked after the sum. With TO_FRONT the sum wraps
                // around, but it is overwritten on the next lines.
                if(mDeltaLayer == TO_BACK){
                    newlayer[i] = 0;
                }else if(mDeltaLayer == TO_FRONT){
                    newlayer[i] = max;
                }else{
                    // Other deltas are clamped to the range 0 to max: index 3 with delta -5 gives
                    // 0, and index 8 with delta 4 in a ten-figure drawing gives 9.
                    if (newlayer[i] < 0) {
                        newlayer[i] = 0;
                    }
                    if (newlayer[i] > max) {
                        newlayer[i] = max;
                    }
                }
                i++;
            }
            return new MoveShapeLayerCommand(cview.getDrawing(), shapes,
                oldlayer, newlayer);
        }
    }
}
