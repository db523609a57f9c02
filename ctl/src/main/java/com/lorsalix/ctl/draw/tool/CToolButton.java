package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;

import com.lorsalix.ctl.draw.image.ImageUtils;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * A palette button holding its tool. Clicks are reported to the view's editor, which must be a
 * CToolButtonListener.
 */
public class CToolButton extends JToggleButton {
  private Tool mTool;

  /**
   * The icon paths are resources relative to ChemDraw, for example "images/line.gif".
   */
  public CToolButton(DrawingView view, String iconPath, String pressedIconPath, String toolName, Tool tool) {
    mTool = tool;
    setIcon(new ImageIcon(ImageUtils.getImageFromJar(iconPath)));
    setSelectedIcon(new ImageIcon(ImageUtils.getImageFromJar(pressedIconPath)));
    setToolTipText(toolName);
    setMargin(new Insets(1, 1, 1, 1));
    addActionListener(new ToolButtonListener(this, (CToolButtonListener) view.editor()));
  }

  public Tool tool() { return mTool; }
}
