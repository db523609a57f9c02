package com.lorsalix.chemsense.util;

import java.awt.Window;

/**
 * Small Swing helpers.
 */
public class SwingUtils
{
    /**
     * Centres the window on the screen; call it after the window has its size.
     */
    public static void centerFrameOnScreen(Window window)
    {
        window.setLocationRelativeTo(null);
    }
}
