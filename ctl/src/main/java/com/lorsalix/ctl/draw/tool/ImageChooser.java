package com.lorsalix.ctl.draw.tool;

import CH.ifa.draw.framework.Figure;

import com.lorsalix.ctl.draw.figure.ImageFigure;
import com.lorsalix.ctl.draw.image.ImageFileChooser;

import java.awt.Point;

/**
 * Chooser for pictures: asks for an image file ("Use Image") and shows it in the given
 * ImageFigure.
 */
public class ImageChooser extends Chooser {

  /**
   * Returns the figure showing the chosen file, or null if no file was chosen.
   */
  protected Figure doChoose(Figure prototype) {
    String path = ImageFileChooser.chooseImageFile(null);
    if (path == null)
      return null;
    ((ImageFigure) prototype).setPath(path);
    return prototype;
  }

  /**
   * The file dialog places itself.
   */
  public void setUpperLeft(Point upperLeft) {
  }
}
