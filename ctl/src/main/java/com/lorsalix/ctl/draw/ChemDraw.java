/*
 * Builds the drawing editor's Swing frame around one CView, a tool palette, a colour bar and an
 * Edit menu, with edits kept in a CommandList for undo. Each menu item is a CommandFactory that
 * either builds an UndoableCommand or acts at once and returns null. The Undo and Redo items are
 * handed to the command list, which sets their enabled state. setDrawing swaps drawings and clears
 * history and random motion. setEditable switches between the full palette and a view-only
 * selection tool, and toolDone returns the palette to its first button.
 */
package com.lorsalix.ctl.draw;

import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.FigureEnumerator;

import com.lorsalix.ctl.draw.command.AbstractTransferCommand;
import com.lorsalix.ctl.draw.command.CCommandMenu;
import com.lorsalix.ctl.draw.command.CommandFactory;
import com.lorsalix.ctl.draw.command.CommandList;
import com.lorsalix.ctl.draw.command.CutToClipboardCommand;
import com.lorsalix.ctl.draw.command.DuplicateFiguresCommand;
import com.lorsalix.ctl.draw.command.GroupCommandFactory;
import com.lorsalix.ctl.draw.command.GroupShapeCommand;
import com.lorsalix.ctl.draw.command.MoveLayerCommandFactory;
import com.lorsalix.ctl.draw.command.NudgeCommandFactory;
import com.lorsalix.ctl.draw.command.PasteFromClipboardCommand;
import com.lorsalix.ctl.draw.command.RandomMotionCommandFactory;
import com.lorsalix.ctl.draw.command.RemoveShapeCommand;
import com.lorsalix.ctl.draw.command.UndoableCommand;
import com.lorsalix.ctl.draw.figure.AbstractShape;
import com.lorsalix.ctl.draw.figure.GroupShape;
import com.lorsalix.ctl.draw.tool.CToolButton;
import com.lorsalix.ctl.draw.tool.CToolButtonListener;
import com.lorsalix.ctl.draw.tool.ColorTool;
import com.lorsalix.ctl.draw.tool.ToolFactory;
import com.lorsalix.ctl.draw.tool.ToolPanel;
import com.lorsalix.ctl.draw.tool.ViewOnlySelectionTool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The drawing editor: a CView on a CDrawing, the tool palette, the pen and fill colours, and an
 * Edit menu whose commands are recorded for undo. The frame is built but not shown.
 */
public class ChemDraw extends DrawApplication implements CToolButtonListener {
    public static final Font BUTTON_FONT = new Font("SansSerif", Font.PLAIN, 11);
    /**
     * The view is created at VIEW_WIDTH by VIEW_HEIGHT, 600 by 450 pixels.
     */
    public static final int VIEW_WIDTH = 600;
    public static final int VIEW_HEIGHT = 450;

    /**
     * Editor-wide settings; setDrawing turns their Brownian motion flag off.
     */
    private EditorState mEditorState = new EditorState();
    /**
     * Undo and redo history, bound to mView in the constructor and to the first two Edit items in
     * createEditMenu.
     */
    private CommandList mCommandList = new CommandList();
    /**
     * Also the last Edit item; kept in a field so setDrawing can detach its animator.
     */
    private RandomMotionCommandFactory mRandomMotion = new RandomMotionCommandFactory();
    private CView mView;
    private ToolPanel mToolPanel;
    private ColorTool mColorTool;
    private JPanel mEditorPanel;
    private CCommandMenu mEditMenu;

    public ChemDraw(String title, CDrawing drawing) {
        super(title);
        mView = new CView(this, VIEW_WIDTH, VIEW_HEIGHT);
        mView.setDrawing(drawing);
        setView(mView);
        mCommandList.setView(mView);

        // Buttons follow toolCodes order, so firstButton() is the selection tool, which
        // setEditable and toolDone rely on.
        mToolPanel = new ToolPanel(this, toolCodes());
        mColorTool = new ColorTool(this);
        JPanel palette = new JPanel(new BorderLayout());
        palette.add(mToolPanel, BorderLayout.NORTH);
        // Colours go across the top, the palette on the left, and the scrollable canvas fills the
        // rest.
        mEditorPanel = new JPanel(new BorderLayout());
        mEditorPanel.add(mColorTool, BorderLayout.NORTH);
        mEditorPanel.add(palette, BorderLayout.WEST);
        mEditorPanel.add(new JScrollPane(mView), BorderLayout.CENTER);
        // The menu, tool panel and colour bar must all exist before setEditable, which enables or
        // disables each of them and would fail on a null field.
        mEditMenu = createEditMenu();
        setEditable(true);

        getContentPane().add(mEditorPanel);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(mEditMenu);
        setJMenuBar(menuBar);
        // pack sizes the frame to the preferred sizes of its parts.
        pack();
    }

    /** Every palette code, the selection tool first, so it is the panel's first button. */
    private static String[] toolCodes() {
        // The array is sized to the whole table, so it is filled exactly when EDIT occurs once
        // there. For example, codes A, EDIT, B, C give EDIT, A, B, C.
        String[] codes = new String[ToolFactory.TOOL_BUTTON_STR.length];
        codes[0] = ToolFactory.EDIT;
        int n = 1;
        for (int i = 0; i < ToolFactory.TOOL_BUTTON_STR.length; i++) {
            // Rows are compared by their first column, the code; EDIT is skipped because it
            // already holds slot 0.
            if (!ToolFactory.EDIT.equals(ToolFactory.TOOL_BUTTON_STR[i][0]))
                codes[n++] = ToolFactory.TOOL_BUTTON_STR[i][0];
        }
        return codes;
    }

    /**
     * The nth item runs the nth factory. Undo, Redo and Copy act at once and return no command,
     * so they never enter the undo history.
     */
    private CCommandMenu createEditMenu() {
        final CCommandMenu menu = new CCommandMenu("Edit", this);
        // The platform's menu shortcut modifier, so Z and Y use the key that platform expects for
        // menu shortcuts.
        int shortcutMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        menu.add(new CommandFactory("Undo") {
            public UndoableCommand create(DrawingView view) { undo(); return null; }
            public boolean canEnable(DrawingView view) { return mCommandList.canUnexecuteCommand(); }
        }, null, KeyStroke.getKeyStroke(KeyEvent.VK_Z, shortcutMask));
        menu.add(new CommandFactory("Redo") {
            public UndoableCommand create(DrawingView view) { redo(); return null; }
            public boolean canEnable(DrawingView view) { return mCommandList.canReexecuteCommand(); }
        }, null, KeyStroke.getKeyStroke(KeyEvent.VK_Y, shortcutMask));
        // Undo and Redo must stay items 0 and 1 for these lookups. The list then sets their
        // enabled state from its history, starting with updateMenuEnable.
        mCommandList.setUndoMenuItem(menu.getItem(0));
        mCommandList.setRedoMenuItem(menu.getItem(1));
        mCommandList.updateMenuEnable();
        menu.addSeparator();
        menu.add(new CommandFactory("Cut") {
            public UndoableCommand create(DrawingView view) { return new CutToClipboardCommand(view); }
        });
        // Copying leaves the drawing unchanged, so it acts directly and gives nothing to record.
        menu.add(new CommandFactory("Copy") {
            public UndoableCommand create(DrawingView view) {
                AbstractTransferCommand.copyToClipboard(new FigureEnumerator(view.selectionZOrdered()));
                return null;
            }
        });
        menu.add(new CommandFactory("Paste") {
            public UndoableCommand create(DrawingView view) { return new PasteFromClipboardCommand(view); }
            // Always enabled, whatever the selection.
            public boolean canEnable(DrawingView view) { return true; }
        });
        menu.add(new CommandFactory("Duplicate") {
            public UndoableCommand create(DrawingView view) { return new DuplicateFiguresCommand(view); }
        });
        menu.add(new CommandFactory("Delete") {
            public UndoableCommand create(DrawingView view) {
                // Removes the selected figures, passed in drawing order.
                return new RemoveShapeCommand(view, view.selectionZOrdered());
            }
        });
        menu.addSeparator();
        menu.add(new GroupCommandFactory());
        menu.add(new CommandFactory("Ungroup") {
            public UndoableCommand create(DrawingView view) {
                Figure[] selected = ((CView) view).selectionArray();
                // Anything but exactly one selected figure gives no command, so nothing is
                // recorded.
                if (selected.length != 1)
                    return null;
                // The group may sit inside a decoration; the peeled figure is tested, while the
                // selected figure itself is handed to the command.
                Figure group = DuplicateFiguresCommand.peekBehindDecoration(selected[0]);
                if (!(group instanceof GroupShape))
                    return null;
                // The ungroup constructor; undo groups the members again, in the group's box (its scale).
                final Rectangle box = AbstractShape.modelBox(group);
                return new GroupShapeCommand("Ungroup", view, selected[0], (GroupShape) group) {
                    public void execute() { ungroup(); }
                    public void unexecute() { group(); mPeeledGroup.displayBox(box); }
                };
            }
        });
        menu.addSeparator();
        // The two constants give the moves to either end; 1 and -1 step one layer forward or
        // backward.
        menu.add(new MoveLayerCommandFactory("Bring to Front", MoveLayerCommandFactory.TO_FRONT));
        menu.add(new MoveLayerCommandFactory("Send to Back", MoveLayerCommandFactory.TO_BACK));
        menu.add(new MoveLayerCommandFactory("Bring Forward", 1));
        menu.add(new MoveLayerCommandFactory("Send Backward", -1));
        menu.addSeparator();
        // Each nudge is an x and y step of one unit; negative y is up, as in AWT screen
        // coordinates.
        menu.add(new NudgeCommandFactory("Nudge Left", -1, 0));
        menu.add(new NudgeCommandFactory("Nudge Right", 1, 0));
        menu.add(new NudgeCommandFactory("Nudge Up", 0, -1));
        menu.add(new NudgeCommandFactory("Nudge Down", 0, 1));
        menu.addSeparator();
        menu.add(mRandomMotion);
        // Each item is enabled by its factory's rule whenever the menu opens.
        menu.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) { menu.checkEnabled(mView); }
            public void menuDeselected(MenuEvent e) {}
            public void menuCanceled(MenuEvent e) {}
        });
        return menu;
    }

    /** Runs the command and records it for undo. */
    public void execute(UndoableCommand cmd) {
        mCommandList.execute(cmd);
    }

    /**
     * Also called by the Undo and Redo menu items, whose factories return no command.
     */
    public void undo() {
        mCommandList.unexecute();
    }

    public void redo() {
        mCommandList.reexecute();
    }

    public EditorState editorState() {
        return mEditorState;
    }

    public CView getView() {
        return mView;
    }

    /** The tool palette, the pen and fill colours and the canvas. */
    public JComponent getEditorPanel() {
        return mEditorPanel;
    }

    public JMenu getEditMenu() {
        return mEditMenu;
    }

    /** Shows another drawing, with no selection, no undo history and no random motion. */
    public void setDrawing(CDrawing drawing) {
        // Animation is stopped and detached before the drawing changes, so no motion keeps acting
        // on figures of the old drawing.
        RandomMotionCommandFactory.killAllAnimation();
        mRandomMotion.animator(null);
        mEditorState.setBrownianMotion(false);
        mView.setDrawing(drawing);
        // History is cleared last, so undo cannot replay commands recorded against the previous
        // drawing.
        mCommandList.reset();
    }

    /** A view-only editor selects but never changes figures; its palette, colours and menu are off. */
    public void setEditable(boolean editable) {
        // Editable mode defaults to the palette's first button, the selection tool by toolCodes.
        // View-only mode gets a selection tool bound to mView instead.
        setDefaultTool(editable ? mToolPanel.firstButton().tool() : new ViewOnlySelectionTool(mView));
        for (Component c : mToolPanel.getComponents())
            c.setEnabled(editable);
        for (Component c : mColorTool.getComponents())
            c.setEnabled(editable);
        mEditMenu.setEnabled(editable);
        // Ends with toolDone, which reselects the first palette button before the superclass's
        // handling.
        toolDone();
    }

    /** Every palette click; only a different tool is switched to. */
    public void toolSelectionChanged(CToolButton button) {
        // Tools are compared by identity, so clicking the active tool's button does not set it
        // again.
        if (tool() != button.tool())
            setTool(button.tool());
    }

    /** Back to the selection tool and its palette button. */
    public void toolDone() {
        // The first button is marked selected before the superclass finishes the tool change.
        mToolPanel.firstButton().setSelected(true);
        super.toolDone();
    }
}
