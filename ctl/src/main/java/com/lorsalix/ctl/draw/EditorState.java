package com.lorsalix.ctl.draw;

import java.awt.Color;
import java.awt.Font;

/**
 * The editor's current drawing settings: pen and fill colours given to new figures, the text
 * font, and whether random motion is running.
 */
public class EditorState {
    private boolean mBrownianMotion = false;
    private Color mFillColor = ChemProps.TRANSPARENT_COLOR;
    private Color mPenColor = Color.black;
    private boolean mFilled = false;
    private boolean mPenned = true;
    private Font mFont = new Font("SansSerif", Font.PLAIN, 14);

    public boolean isBrownianMotion() { return mBrownianMotion; }
    public void setBrownianMotion(boolean brownianMotion) { mBrownianMotion = brownianMotion; }

    public Color getFillColor() { return mFillColor; }
    public void setFillColor(Color color) { mFillColor = color; }

    public Color getPenColor() { return mPenColor; }
    public void setPenColor(Color color) { mPenColor = color; }

    /** False while the fill colour is ChemProps.TRANSPARENT_COLOR. */
    public void setFilled(boolean filled) { mFilled = filled; }

    /** False while the pen colour is ChemProps.TRANSPARENT_COLOR. */
    public void setPenned(boolean penned) { mPenned = penned; }

    /** The font given to new text figures. */
    public Font getFont() { return mFont; }
}
