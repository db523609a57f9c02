/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.figures;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.standard.LocatorHandle;

import java.awt.Font;

/**
 * Dragging it down or up grows or shrinks the owner's font size (at least 4) by the vertical
 * distance. The owner is a TextFigure; setFont stores the "FontSize" attribute and tells of the change.
 */
public class FontSizeHandle extends LocatorHandle {
    private int fOldSize;

    public FontSizeHandle(Figure owner, Locator l) {
        super(owner, l);
    }

    public void invokeStart(int x, int y, Drawing drawing) {
        fOldSize = ((TextFigure) owner()).getFont().getSize();
    }

    public void invokeStep(int dx, int dy, Drawing drawing) {
        TextFigure text = (TextFigure) owner();
        Font font = text.getFont();
        text.setFont(new Font(font.getName(), font.getStyle(), Math.max(4, fOldSize + dy)));
    }
}
