/*
 * Builds a toolbar panel with pen and fill color combo boxes, each placed beside a small swatch
 * that shows the current choice. Picking an entry runs that combo's listener. The listener either
 * opens a JColorChooser for the "More..." sentinel or takes the listed color, then calls
 * setPenColor or setFillColor. Those setters store the color, update the editor state's color and
 * its penned or filled flag, and, when shapes are selected, execute a ChangeShapeAttributeCommand
 * on them. ComboBoxRenderer draws each list entry as a solid color block or as a "None" or
 * "More..." label.
 */
package com.lorsalix.ctl.draw.tool;

import com.lorsalix.ctl.draw.ChemDraw;
import com.lorsalix.ctl.draw.ChemProps;
import com.lorsalix.ctl.draw.command.ChangeShapeAttributeCommand;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ColorTool extends JPanel {
  private static Font LABEL_FONT = new Font("SansSerif", Font.PLAIN, 10);
  /**
   * Starts as the no-fill color, to match index 0 of the fill list and the fill swatch painted
   * with the panel background.
   */
  private Color mFillColor = NONE_COLOR;
  private Color mPenColor = Color.black;
  public static final Color NONE_COLOR = ChemProps.TRANSPARENT_COLOR;
  public static Color PEN_INI_COLOR = Color.black;
  /**
   * Entries are matched by reference (==), so this separate instance is told apart from any other
   * color with the same value. The listeners never pass it to setPenColor or setFillColor.
   */
  private static final Color MORE_COLOR = new Color(28, 28, 28); // sentinel for the "More..." entry
  private static final Dimension SWATCH_DIM = new Dimension(10, 10);
  private static final Dimension COMBO_DIM = new Dimension(40, 15);
  private static final Dimension CLABEL_SIZE = new Dimension(40, 15);

  /**
   * Index 0 (black) is selected at construction, which matches mPenColor and PEN_INI_COLOR.
   */
  private static final Color[] PEN_COLORS = { Color.black, Color.white, Color.red, Color.magenta,
      Color.pink, Color.yellow, Color.green, Color.cyan, Color.blue, Color.gray, Color.darkGray,
      MORE_COLOR };

  /**
   * NONE_COLOR must stay at index 0, because the constructor selects index 0 for the initial
   * no-fill state.
   */
  private static final Color[] FILL_COLORS = { NONE_COLOR, Color.black, Color.white, Color.red,
      Color.magenta, Color.pink, Color.yellow, Color.green, Color.cyan, Color.blue, Color.gray,
      Color.darkGray, MORE_COLOR };

  private ChemDraw mEditor;

  private JPanel mPenSwatch = new JPanel();
  private JPanel mFillSwatch = new JPanel();

  public ColorTool(ChemDraw editor) {
    mEditor = editor;
    setLayout(new FlowLayout(FlowLayout.LEFT));
    setAlignmentX(JPanel.LEFT_ALIGNMENT);
    setAlignmentY(JPanel.TOP_ALIGNMENT);
    JComboBox penlist = new JComboBox(PEN_COLORS);
    penlist.setPreferredSize(COMBO_DIM);
    // The selection is set before the listener is attached, so construction never calls
    // setPenColor and leaves the editor state and the selection untouched.
    penlist.setSelectedIndex(0);
    penlist.setAlignmentY(JComboBox.BOTTOM_ALIGNMENT);
    penlist.setRenderer(new ComboBoxRenderer());
    penlist.setMaximumRowCount(30);
    penlist.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        JComboBox cb = (JComboBox) evt.getSource();
        Color selected_color = (Color) cb.getSelectedItem();
        Color tool_color = selected_color;
        // The cast relies on the combo being added directly to this panel. Nesting it in another
        // container would make getParent return something else and throw ClassCastException.
        ColorTool tool = (ColorTool) cb.getParent();
        // If the chooser is cancelled it returns null, so the pen stays unchanged and the swatch
        // is repainted with the current mPenColor.
        if (selected_color == MORE_COLOR) {
          tool_color = tool.showColorPicker(mPenColor);
          if (tool_color != null)
            tool.setPenColor(tool_color);
          else
            tool_color = tool.mPenColor;
        } else {
          tool.setPenColor(tool_color);
          if (selected_color == NONE_COLOR)
            tool_color = tool.getBackground(); // draw clear color
        }
        mPenSwatch.setBackground(tool_color);
      }
    });
    JLabel penlabel = new JLabel("Pen: ");
    penlabel.setFont(LABEL_FONT);
    penlabel.setBorder(new EmptyBorder(0, 20, 0, 0));
    penlabel.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
    add(penlabel);
    mPenSwatch.setPreferredSize(SWATCH_DIM);
    mPenSwatch.setBackground(PEN_INI_COLOR);
    mPenSwatch.setBorder(new LineBorder(Color.black));
    mPenSwatch.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
    add(mPenSwatch);
    add(penlist);
    JComboBox fillList = new JComboBox(FILL_COLORS);
    fillList.setPreferredSize(COMBO_DIM);
    fillList.setRenderer(new ComboBoxRenderer());
    fillList.setMaximumRowCount(30);
    fillList.setSelectedIndex(0); // none
    fillList.setForeground(Color.gray);
    fillList.setAlignmentY(JComboBox.BOTTOM_ALIGNMENT);
    fillList.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        JComboBox cb = (JComboBox) evt.getSource();
        Color selected_color = (Color) cb.getSelectedItem();
        Color tool_color = selected_color;
        ColorTool tool = (ColorTool) cb.getParent();
        // Same flow as the pen list. Choosing None paints the swatch with the panel background, so
        // it looks empty while the stored fill is NONE_COLOR.
        if (selected_color == MORE_COLOR) {
          tool_color = tool.showColorPicker(mFillColor);
          if (tool_color != null)
            tool.setFillColor(tool_color);
          else
            tool_color = tool.mFillColor;
        } else {
          tool.setFillColor(tool_color);
          if (selected_color == NONE_COLOR)
            tool_color = tool.getBackground(); // draw clear color
        }
        mFillSwatch.setBackground(tool_color);
      }
    });
    JLabel fillLabel = new JLabel("Fill: ");
    fillLabel.setBorder(new EmptyBorder(0, 20, 0, 0));
    fillLabel.setFont(LABEL_FONT);
    fillLabel.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
    add(fillLabel);
    mFillSwatch.setPreferredSize(SWATCH_DIM);
    // The panel background stands for no fill, matching the initial NONE_COLOR selection.
    mFillSwatch.setBackground(getBackground());
    mFillSwatch.setBorder(new LineBorder(Color.black));
    mFillSwatch.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
    add(mFillSwatch);
    add(fillList);
  }

  public Color showColorPicker(Color colorHint) {
    // Blocks until the modal dialog closes. It returns null on cancel, and colorHint is the
    // initial selection.
    return JColorChooser.showDialog(this, "Color Chooser", colorHint);
  }

  public void setPenColor(Color c) {
    mPenColor = c;
    // This is an identity comparison: only the NONE_COLOR instance clears the penned flag, and a
    // different Color with the same value still counts as a pen color.
    mEditor.editorState().setPenned(c != NONE_COLOR);
    mEditor.editorState().setPenColor(c);
    changeSelectedShapes("FrameColor", c);
  }

  public void setFillColor(Color c) {
    mFillColor = c;
    mEditor.editorState().setFilled(c != NONE_COLOR);
    mEditor.editorState().setFillColor(c);
    changeSelectedShapes("FillColor", c);
  }

  private void changeSelectedShapes(String attributeName, Color c) {
    // With nothing selected, no command is built, so picking a color only changes the colors for
    // new shapes.
    if (mEditor.view().selectionCount() > 0) {
      ChangeShapeAttributeCommand cmd = new ChangeShapeAttributeCommand(mEditor.getView()
          .selectionArray(), attributeName, c);
      mEditor.execute(cmd);
    }
  }

  private static final Border LINE_BORDER = new LineBorder(Color.black);
  private static final Border EMPTY_BORDER = new EmptyBorder(0, 0, 0, 0);

  /**
   * One label instance is returned for every cell, so each call must reset background, foreground,
   * text and border. Skipping one would carry the previous cell's look over.
   */
  class ComboBoxRenderer extends JLabel implements ListCellRenderer {
    public ComboBoxRenderer() {
      setOpaque(true);
      setHorizontalAlignment(CENTER);
      setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus) {
      Color color = (Color) value;
      if (color == MORE_COLOR) {
        setBackground(Color.white);
        setForeground(Color.black);
        setText("More...");
      } else if (color == NONE_COLOR) {
        setBackground(Color.white);
        setForeground(Color.black);
        setText("None");
      } else {
        setBackground(color);
        // Setting the foreground equal to the background hides the single space, which leaves a
        // solid block of the color.
        setForeground(color);
        setText(" ");
      }
      if (isSelected) {
        setBorder(LINE_BORDER);
      } else {
        setBorder(EMPTY_BORDER);
      }
      setPreferredSize(CLABEL_SIZE);
      return this;
    }
  }
}
