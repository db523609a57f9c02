package com.lorsalix.chemsense.animator;

import com.lorsalix.chemsense.AnimatorAccess;
import com.lorsalix.chemsense.Memento;
import com.lorsalix.chemsense.MementoAccess;
import com.lorsalix.chemsense.draw.ChemDrawingMemento;
import com.lorsalix.ctl.draw.CDrawing;
import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.command.UndoableCommand;

/**
 * The ChemDraw editor inside the animator. Its own frame is never shown: the AnimatorPanel
 * places the editor panel and the Edit menu in the animator window. It edits the drawing of
 * the memento given by setMemento, and tells that memento after every edit, so the frame's
 * thumbnail and the animator's dirty flag follow. With a null AnimatorAccess it only paints
 * drawings for the GIF export.
 */
public class ChemDrawInternal extends ChemDraw implements MementoAccess
{
    /** The memento whose drawing is being edited. */
    private ChemDrawingMemento mMemento = null;

    /**
     * @param access    the animator, or null for a painting utility (the editor reaches the
     *                  animator through the listeners of the memento it edits)
     * @param editable  whether the user may edit the drawing
     * @param drawing   the drawing shown first
     */
    public ChemDrawInternal(AnimatorAccess access, boolean editable, CDrawing drawing)
    {
        super("Sketchpad", drawing);
        setEditable(editable);
    }

    public Memento createMemento() {
        return mMemento;
    }

    /**
     * Shows and edits the drawing of the given ChemDrawingMemento.
     */
    public void setMemento(Memento memento) {
        mMemento = (ChemDrawingMemento) memento;
        setDrawing(mMemento.getDrawing());
    }

    public void execute(UndoableCommand cmd) {
        super.execute(cmd);
        fireEdited();
    }

    public void undo() {
        super.undo();
        fireEdited();
    }

    public void redo() {
        super.redo();
        fireEdited();
    }

    private void fireEdited() {
        // The ChemDraw constructor may run commands before mMemento exists.
        if (mMemento != null) {
            mMemento.fireMementoChanged();
        }
    }
}
