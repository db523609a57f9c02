/*
 * Draws a formula text one character at a time so that each character can take its own font size
 * and baseline. draw saves the transform, colour and font, turns the graphics about the figure's
 * center when the figure is angled, fills the background, and then walks the lines. For each line,
 * chargeStart finds where the trailing charge begins, and the loop below it shifts characters down
 * in the small font for subscripts or up for the charge. The saved graphics state is put back at
 * the end.
 */
package com.lorsalix.ctl.draw.figure;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;

/**
 * A text that shows a chemical formula: digits after a letter or bracket are drawn as
 * subscripts, and a charge at the end of a line ("+", "-", or digits and a sign after "^" or
 * a space, as in "SO4^2-") as a superscript.
 */
public class FormulaShape extends TextShape
{
    public FormulaShape()
    {
        setAttribute("TypeCode", "formula");
    }

    public void draw(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        AffineTransform saveXform = g2.getTransform();
        Color saveColor = g2.getColor();
        Font saveFont = g2.getFont();
        if (AbstractShape.isAngled(this))
        {
            Point center = AbstractShape.center(this);
            g2.rotate(AbstractShape.getAngle(this), center.x, center.y);
        }
        Color fill = (Color) getAttribute("FillColor");
        if (fill != null)
        {
            g2.setColor(fill);
            drawBackground(g2);
        }
        Color textColor = (Color) getAttribute("TextColor");
        g2.setColor(textColor != null ? textColor : getPenColor());
        Font font = getFont();
        Font small = font.deriveFont(font.getSize2D() * 0.7f);
        FontMetrics metrics = g2.getFontMetrics(font);
        Point loc = AbstractShape.getLocation(this);
        // The limit of -1 keeps trailing empty lines, so they still take up a line of height.
        String[] lines = (getText() == null ? "" : getText()).split("\n", -1);
        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i];
            int charge = chargeStart(line);
            int x = loc.x;
            int y = loc.y + metrics.getAscent() + i * metrics.getHeight();
            boolean isSubscript = false;
            for (int k = 0; k < line.length(); k++)
            {
                char c = line.charAt(k);
                // A digit stays subscript while it follows a subscript digit, so in "C12" both
                // digits sink; a digit at the start of the line or after a space does not.
                isSubscript = Character.isDigit(c) && k > 0
                        && (isSubscript || Character.isLetter(line.charAt(k - 1)) || ")]".indexOf(line.charAt(k - 1)) >= 0);
                // The "^" or space that opens a charge is skipped and takes no width.
                if (k == charge && (c == '^' || c == ' '))
                {
                    continue;
                }
                int dy = 0;
                // The charge check comes first: in "SO4^2-", chargeStart gives 3, so "2-" is
                // raised while the "4" is subscript.
                if (k >= charge)
                {
                    dy = -metrics.getAscent() / 3;
                }
                else if (isSubscript)
                {
                    dy = metrics.getHeight() / 4;
                }
                g2.setFont(dy == 0 ? font : small);
                g2.drawString(String.valueOf(c), x, y + dy);
                // The advance uses the font just set, so small characters take less room.
                x += g2.getFontMetrics().charWidth(c);
            }
        }
        g2.setFont(saveFont);
        g2.setColor(saveColor);
        g2.setTransform(saveXform);
    }

    /**
     * Index where the trailing charge begins, or the line length when there is none.
     */
    private static int chargeStart(String line)
    {
        int n = line.length();
        // A line like "+" alone, or one not ending in a sign, has no charge; in "Na+" only the "+"
        // (index 2) is raised.
        if (n < 2 || "+-".indexOf(line.charAt(n - 1)) < 0)
        {
            return n;
        }
        int k = n - 1;
        while (k > 0 && Character.isDigit(line.charAt(k - 1)))
        {
            k--;
        }
        if (k > 0 && "^ ".indexOf(line.charAt(k - 1)) >= 0)
        {
            return k - 1;
        }
        return n - 1;
    }
}
