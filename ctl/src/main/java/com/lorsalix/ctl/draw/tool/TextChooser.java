package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.figure.AbstractShape;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Chooser that asks for text in a confirm dialog. It puts the text, the editor's font and its
 * colors on the given TextFigure.
 */
public class TextChooser extends Chooser {
  private static final String PROMPT = "Edit text or formula";
  private JDialog mDialog;
  private ChemDraw mEditor;
  private String mExistingMsg = "";
  private JTextArea mMessageField;
  private Point mUpperLeft;

  /**
   * Constructs a text chooser that provides the user a dialog box for text entry, initially blank,
   * but editable on subsequent passes.
   */
  public TextChooser(DrawingView view) {
    this(view, null);
  }

  /**
   * Constructs a text chooser with an existing string the user can edit on subsequent passes.
   */
  public TextChooser(DrawingView view, String existingMsg) {
    // May be null; the text field then starts empty.
    mExistingMsg = existingMsg;
    mEditor = (ChemDraw) view.editor();
    mDialog = new JDialog(mEditor, PROMPT, true);
    mDialog.getContentPane().add(createContentPanel());
    mDialog.pack();
    mDialog.setResizable(false);
    mDialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        deselectAndClose();
      }
    });
    mDialog.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) // esc key
          deselectAndClose();
      }
    });
  }

  /**
   * Returns a clone of the last chosen figure; its display box is grown and shrunk back by one
   * pixel so that the figure updates its layout.
   */
  public Figure cloneLastChosen() {
    Figure f = super.cloneLastChosen();
    if (f == null)
      return null;
    Rectangle r = AbstractShape.modelBox(f);
    r.grow(+1, +1);
    f.displayBox(r);
    r.grow(-1, -1);
    f.displayBox(r);
    return f;
  }

  /**
   * Invokes the modal text dialog and returns the given text figure with the entered text and the
   * editor's font and colors; returns null if the dialog was cancelled or no text was entered.
   */
  protected Figure doChoose(Figure figure) {
    Figure f = null;
    // Builds a fresh panel on each call. This replaces mMessageField, prefilled with mExistingMsg
    // if that is not null.
    // The confirm dialog opens at the point given to setUpperLeft, if any.
    JOptionPane pane = new JOptionPane(createContentPanel(), JOptionPane.PLAIN_MESSAGE,
        JOptionPane.OK_CANCEL_OPTION);
    JDialog dialog = pane.createDialog(mEditor, PROMPT);
    if (mUpperLeft != null)
      dialog.setLocation(mUpperLeft);
    dialog.setVisible(true);
    dialog.dispose();
    // Only OK gives OK_OPTION; Escape and the close button cancel like the Cancel button.
    Object choice = pane.getValue();
    // Read and trimmed before the field is cleared, so text that is only whitespace counts as
    // empty.
    mExistingMsg = mMessageField.getText().trim();
    mMessageField.setText("");
    if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(choice) || mExistingMsg.length() == 0)
      return null;
    else
      f = figure; // text figure
    if (f != null) {
      // The caller must pass a TextFigure.
      TextFigure tf = (TextFigure) f;
      tf.setFont(mEditor.editorState().getFont());
      tf.setAttribute("FillColor", mEditor.editorState().getFillColor());
      tf.setAttribute("FrameColor", mEditor.editorState().getPenColor());
      tf.setText(mExistingMsg);
    }
    // Cleared after a successful choice, so the next dialog starts blank.
    mExistingMsg = null;
    return f;
  }

  private void deselectAndClose() {
    mExistingMsg = null;
    mMessageField.setText("");
  }

  private JPanel createContentPanel() {
    mMessageField = new JTextArea(5, 30);
    mMessageField.setWrapStyleWord(true);
    if (mExistingMsg != null)
      mMessageField.setText(mExistingMsg);
    JLabel inst1 = new JLabel("Type your text. Press enter to begin a new line. Formulas will");
    JLabel inst2 = new JLabel("display with sub/superscripts when you click on the canvas.");
    inst1.setFont(ChemDraw.BUTTON_FONT);
    inst2.setFont(ChemDraw.BUTTON_FONT);
    JPanel instructions = new JPanel();
    instructions.setLayout(new BoxLayout(instructions, BoxLayout.Y_AXIS));
    instructions.add(inst1);
    instructions.add(inst2);
    JPanel textPane = new JPanel(new BorderLayout(5, 5));
    textPane.add(new JScrollPane(mMessageField), BorderLayout.CENTER);
    textPane.add(instructions, BorderLayout.NORTH);
    textPane.setBorder(new EmptyBorder(10, 10, 5, 5));
    return textPane;
  }

  public void setUpperLeft(Point upperLeft) {
    mDialog.setLocation(upperLeft);
    mUpperLeft = upperLeft;
  }

}
