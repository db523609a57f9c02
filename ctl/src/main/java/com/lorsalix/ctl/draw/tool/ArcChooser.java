package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.figure.CurvedShape;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * ArcChooser is the kind of dialog that pops up when the user wishes to 
 * draw an arc.  It shows 12 arcs in a grid of 4 columns: one row of arcs
 * without arrows, one row with clockwise arrows and one row with
 * counter-clockwise arrows.
 */
public class ArcChooser extends Chooser {
    private Figure mResult;
    private JDialog mDialog;
	private String mPrompt = "Choose an Arc";
	
    /**
     *  Create a dialog from which the users can choose the right type of figure
     */
    public ArcChooser() {
        mResult = null;
        // The dialog is modal, so setVisible(true) in doChoose blocks until selectAndClose or
        // deselectAndClose hides it. Its owner is a new Frame that is never shown.
        mDialog = new JDialog(new Frame(), mPrompt, true);
        mDialog.getContentPane().add(createContentPanel());
        mDialog.pack();
        mDialog.setResizable(false);
        mDialog.addWindowListener(
        	 new WindowAdapter() {
                 public void windowClosing(WindowEvent e) { deselectAndClose(); }
             }
        );
        // Escape cancels wherever the focus is in the dialog, also on a figure button.
        mDialog.getRootPane().registerKeyboardAction(
        	 new ActionListener() {
                 public void actionPerformed(ActionEvent e) { deselectAndClose(); }
             },
             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW
        );
    }
    /**
     * the only entry point of choosing,
     * we display the dialog, and return Figure object selected
     * by the user
     * @param prototype the figure object to be replaced.
     * @return Figure object selected by user
     */
    protected Figure doChoose(Figure prototype) {
        mDialog.toFront();
        // This call blocks; mResult is read only after the dialog is hidden, and it is null if the
        // dialog was closed or Escape was pressed.
        mDialog.setVisible(true);
        return mResult;
    }

    private ArrayList mButtons = new ArrayList();
    /**
     * Order matters: the grid fills row by row, so each run of MAX_COLS figures becomes one row:
     * plain, clockwise, then counter-clockwise. The tooltips show degrees only, so the three rows
     * share the same tooltips.
     */
    private CurvedShape ALL_ARCS[] = {
    									new CurvedShape(90), 
    									new CurvedShape(120),
    									new CurvedShape(180),
    									new CurvedShape(270),
    									new CurvedShape(90, new CurvedShape.ClockWiseArrow()),
    									new CurvedShape(120, new CurvedShape.ClockWiseArrow()),
    									new CurvedShape(180, new CurvedShape.ClockWiseArrow()),
    									new CurvedShape(270, new CurvedShape.ClockWiseArrow()),
    									new CurvedShape(90, new CurvedShape.CounterClockWiseArrow()),
    									new CurvedShape(120, new CurvedShape.CounterClockWiseArrow()),
    									new CurvedShape(180, new CurvedShape.CounterClockWiseArrow()),
    									new CurvedShape(270, new CurvedShape.CounterClockWiseArrow())
    								};
    
    private int MAX_COLS = 4;

    private Component createContentPanel() {
       // The array length must stay a multiple of MAX_COLS to fill whole rows; 12 / 4 gives 3
       // rows.
       int numRows = ALL_ARCS.length / MAX_COLS;
        int numCols = MAX_COLS;
        JPanel panel = new JPanel(new GridLayout(numRows, numCols, 4, 4));

        for (int i = 0; i < ALL_ARCS.length; i++) {
            // Final so the listener can capture it; selecting sets mResult to this array's own
            // instance.
            final CurvedShape figure = ALL_ARCS[i];
            String toolTip = ""+figure.getDegreesOfArc();
            JButton button = new JPaintButton(figure, toolTip);
            button.addMouseListener(
                new MouseAdapter() {
                    // Only mouse clicks select; activating a button from the keyboard sets no
                    // result.
                    public void mouseClicked(MouseEvent e) { selectAndClose(figure); }
                }
            );
            mButtons.add(button);
            panel.add(button);
        }
        panel.invalidate();
        return panel;
    }

  
    /**
     * Place the dialog's upper-left corner at the given point
     */
    public void setUpperLeft(Point p) { mDialog.setLocation(p); }

    
    /**
     * Set up the Figure object selected by user
     * @param figure the object selected.
     */
    public void selectAndClose(Figure figure) {
        mResult = figure;
        mDialog.setVisible(false);
    }

    /**
     * set up the result to be null if user cancels
     */
    private void deselectAndClose() {
        mResult = null;
        mDialog.setVisible(false);
    }
}
