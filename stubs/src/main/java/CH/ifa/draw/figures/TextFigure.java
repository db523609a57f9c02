/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.figures;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A text at an origin (its top-left corner), one line per '\n'. The font comes from the
 * "FontName", "FontStyle" and "FontSize" attributes; the text is drawn in "TextColor", else in
 * the pen colour "FrameColor" (black when unset).
 */
public class TextFigure extends AttributeFigure {
    private static final Graphics sScratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();

    private Point fOrigin = new Point();
    private String fText;

    public String getText() {
        return fText;
    }

    public void setText(String newText) {
        willChange();
        fText = newText;
        changed();
    }

    public Font getFont() {
        String name = (String) getAttribute("FontName");
        Integer style = (Integer) getAttribute("FontStyle");
        Integer size = (Integer) getAttribute("FontSize");
        return new Font(name != null ? name : "SansSerif", style != null ? style : Font.PLAIN,
                        size != null ? size : 12);
    }

    public void setFont(Font newFont) {
        willChange();
        setAttribute("FontName", newFont.getName());
        setAttribute("FontStyle", newFont.getStyle());
        setAttribute("FontSize", newFont.getSize());
        changed();
    }

    public void basicDisplayBox(Point origin, Point corner) {
        fOrigin = new Point(origin);
    }

    protected void basicMoveBy(int dx, int dy) {
        fOrigin.translate(dx, dy);
    }

    /** The origin and the extent of the text in the current font. */
    public Rectangle displayBox() {
        FontMetrics fm;
        synchronized (sScratch) {
            fm = sScratch.getFontMetrics(getFont());
        }
        String[] lines = lines();
        int width = 0;
        for (String line : lines)
            width = Math.max(width, fm.stringWidth(line));
        return new Rectangle(fOrigin.x, fOrigin.y, width, lines.length * fm.getHeight());
    }

    public void draw(Graphics g) {
        Color fill = (Color) getAttribute("FillColor");
        if (fill != null) {
            g.setColor(fill);
            drawBackground(g);
        }
        Color text = (Color) getAttribute(getAttribute("TextColor") != null ? "TextColor" : "FrameColor");
        g.setColor(text != null ? text : Color.black);
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        String[] lines = lines();
        for (int i = 0; i < lines.length; i++)
            g.drawString(lines[i], fOrigin.x, fOrigin.y + fm.getAscent() + i * fm.getHeight());
    }

    private String[] lines() {
        return fText == null ? new String[] {""} : fText.split("\n", -1);
    }

    public Object clone() {
        TextFigure f = (TextFigure) super.clone();
        f.fOrigin = new Point(fOrigin);
        return f;
    }
}
