/*
 * Makes a font-size drag on a text one undoable step. The font is taken before the drag starts and
 * compared with the font after the drag ends. When they differ, the change is run as a command
 * through the view's editor, so undo puts back the old font and redo the new one.
 */
package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.figures.FontSizeHandle;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.UndoableCommand;

import java.awt.Font;

/**
 * Drags the font size of a text figure; the whole change becomes one undoable command.
 */
public class CFontSizeHandle extends FontSizeHandle {
    private transient Font mOrigFont;

    public CFontSizeHandle(Figure owner, Locator locator) {
        super(owner, locator);
    }

    public void invokeStart(int x, int y, DrawingView view) {
        // This must come before super.invokeStart, because the drag changes the font from then on.
        mOrigFont = ((TextFigure) owner()).getFont();
        super.invokeStart(x, y, view);
    }

    public void invokeEnd(int x, int y, int anchorX, int anchorY, DrawingView view) {
        super.invokeEnd(x, y, anchorX, anchorY, view);
        final TextFigure text = (TextFigure) owner();
        // Final copies tie this command to this drag, so a later drag that resets mOrigFont leaves
        // its undo alone.
        final Font oldFont = mOrigFont;
        final Font newFont = text.getFont();
        // A drag that ends at the same size adds nothing to the undo history.
        if (!newFont.equals(oldFont)) {
            // setFont refits a TextShape's box to the font
            ((ChemDraw) view.editor()).execute(new UndoableCommand("Font Size", text) {
                public void execute() { text.setFont(newFont); }
                public void unexecute() { text.setFont(oldFont); }
            });
        }
    }
}
