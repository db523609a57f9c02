package com.lorsalix.ctl.draw;

import com.lorsalix.ctl.Debug;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Application properties, read from chemprops.properties beside this class, and the shared
 * "no colour" sentinel.
 */
public class ChemProps {
    /**
     * The "None" colour for pen and fill. Compared by identity, so there is only this instance;
     * its alpha is 0, so painting with it shows nothing.
     */
    public static final Color TRANSPARENT_COLOR = new Color(255, 255, 255, 0);

    public static final String PROPS_FILE = "chemprops.properties";

    private Properties mProps = new Properties();

    /** Loads the properties file; a missing file leaves the properties empty. */
    public ChemProps() {
        try (InputStream in = ChemProps.class.getResourceAsStream(PROPS_FILE)) {
            if (in != null)
                mProps.load(in);
        } catch (IOException e) {
            Debug.printStackTrace(e);
        }
    }

    public Properties getProps() {
        return mProps;
    }
}
