/*
 * Builds a grid of tool buttons for an editor's view from a list of tool codes. The buttons share
 * a group so only one is selected at a time, and the first button built starts selected.
 */
package com.lorsalix.ctl.draw.tool;

import com.lorsalix.ctl.Debug;
import com.lorsalix.ctl.draw.ChemDraw;

import java.awt.Cursor;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class ToolPanel extends JPanel {
  static public final int START_CURSOR = Cursor.DEFAULT_CURSOR + 1;

  private ButtonGroup mButtonGroup;
  private CToolButton mFirstButton;

  public ToolPanel(ChemDraw editor, String[] toolNames) {
    mButtonGroup = new ButtonGroup();
    mFirstButton = null;
    // The column count depends on the list length: more than 16 codes gives 3 columns, fewer than
    // 7 gives 1, otherwise 2. For example, 20 codes give 3 columns of up to 7 rows, and a null
    // list keeps 2 columns with no buttons.
    int cols = 2;
    if (toolNames != null
        && toolNames.length > 16)
      cols = 3;
    if (toolNames != null
        && toolNames.length < 7)
      cols = 1;

    setLayout(new GridLayout(0, cols,1,1));

    if (toolNames != null) {
      for (int i = 0; i < toolNames.length; i++) {
	CToolButton button = ToolFactory.createToolButton(editor.view(),
							  toolNames[i]);
	if (button == null) {Debug.println("null button from ToolFactory.createToolButton");}
	else {
	  mButtonGroup.add(button);
	  add(button);
	  if (mFirstButton == null) {mFirstButton = button;}}}}
    if (mFirstButton != null) mFirstButton.setSelected(true);}

  public CToolButton firstButton() {return mFirstButton;}
}
