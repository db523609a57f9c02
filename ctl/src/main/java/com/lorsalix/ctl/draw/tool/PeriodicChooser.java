package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.chemsense.periodic.Element;
import com.lorsalix.chemsense.periodic.TinyPeriodicTable;
import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.ChemProps;
import com.lorsalix.ctl.draw.figure.BallMoleculeFigure;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * PeriodicChooser is the dialog object that presents the tiny periodic table to the user for
 * selecting an element; it sets the type of BallMoleculeFigure if the user selects an element
 * (atom or ion). If the dialog is closed without a selection, no figure is returned.
 */
public class PeriodicChooser extends Chooser {
  private JDialog mDialog;
  private TinyPeriodicTable mTable;
  private Element mSelectedElement;
  private JCheckBox mFixedElementSize;
  private JCheckBox mUseIon;

  public PeriodicChooser() {
    super();
    // Modal, so setVisible(true) in doChoose blocks until the dialog is hidden again. The same
    // dialog is reused on every call.
    mDialog = new JDialog(new Frame(), "Choose an element or ion", true);
    mDialog.getContentPane().add(createContentPanel());
    mDialog.pack();
    mDialog.setResizable(false);
    mDialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing from the title bar clears the choice, so doChoose returns null.
        mSelectedElement = null;
      }
    });
    // Escape cancels wherever the focus is in the dialog, also on a checkbox.
    mDialog.getRootPane().registerKeyboardAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deselectAndClose();
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Any click in the dialog ends it and takes the table's current element. doChoose still checks
    // isElementSelected.
    mDialog.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        selectAndClose();
      }
    });
  }

  /**
   * Creates the periodic dialog and centers it relative to the given component
   */
  public PeriodicChooser(Component center) {
    this();
    mDialog.setLocationRelativeTo(center);
  }

  /**
   * Invokes the modal periodic dialog and returns the figure only if an element has been
   * successfully chosen; returns null if the dialog was dismissed without selecting an element.
   */
  protected Figure doChoose(Figure shape) {
    mDialog.toFront();
    mDialog.setVisible(true); // blocks until dialog is no longer visible
    // Both tests are needed. The table must report a selection, and the choice must not have been
    // cleared by escape or a window close.
    if (mTable.isElementSelected() && mSelectedElement != null) {
      // The caller must pass a BallMoleculeFigure; any other figure fails this cast.
      BallMoleculeFigure ballshape = (BallMoleculeFigure) shape;
      if (mUseIon.isSelected())
        ballshape.setIon(mSelectedElement);
      else
        ballshape.setElement(mSelectedElement);
      if (mFixedElementSize.isSelected())
        ballshape.setAtomicRadius((int) Math.floor(67.5));
      return shape;
    } else
      return null;
  }

  public void setUpperLeft(Point upperLeft) {
    mDialog.setLocation(upperLeft);
  }

  private JPanel createContentPanel() {
    mUseIon = new JCheckBox("Draw stable ion (if any) instead of atom");
    mUseIon.setFont(ChemDraw.BUTTON_FONT);
    mUseIon.setSelected(false);
    mUseIon.setBackground(Color.white);
    mFixedElementSize = new JCheckBox("Draw all same size (ignore atomic/ionic radius)");
    mFixedElementSize.setFont(ChemDraw.BUTTON_FONT);
    mFixedElementSize.setSelected(false);
    mFixedElementSize.setBackground(Color.white);
    JPanel checkboxes = new JPanel(new BorderLayout(0, 0));
    boolean isShowStable = true;
    // If the property is missing, the ion box is shown. Any value other than "true"
    // (case-insensitive) hides it; mUseIon then stays unchecked and setElement is always used.
    String isShowSetting = new ChemProps().getProps().getProperty("IS_SHOW_STABLE_ION");
    if (isShowSetting != null)
      isShowStable = "true".equalsIgnoreCase(isShowSetting);
    if (isShowStable)
      checkboxes.add(mUseIon, BorderLayout.NORTH);
    checkboxes.add(mFixedElementSize, BorderLayout.SOUTH);
    checkboxes.setBackground(Color.white);
    mTable = new TinyPeriodicTable();
    JPanel chooserpane = new JPanel(new BorderLayout(5, 5));
    chooserpane.add(mTable, BorderLayout.CENTER);
    chooserpane.add(checkboxes, BorderLayout.SOUTH);
    chooserpane.setBorder(new EmptyBorder(10, 10, 5, 5));
    chooserpane.setBackground(Color.white);
    return chooserpane;
  }

  private void selectAndClose() {
    mSelectedElement = mTable.getCurrentElement();
    mDialog.setVisible(false); // control returns to doChoose
  }

  private void deselectAndClose() {
    mSelectedElement = null;
    mDialog.setVisible(false); // control returns to doChoose
  }

  /** Shows the periodic table in a frame for testing */
  public static void main(String[] args) {
    Frame f = new Frame();
    f.add(new TinyPeriodicTable());
    f.setSize(285, 160);
    f.setVisible(true);
  }

}
