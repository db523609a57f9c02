package com.lorsalix.ctl.draw.handle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.standard.LocatorConnector;

/**
 * A locator connector whose locator can be replaced, for connectors read back from XML.
 */
public class CLocatorConnector extends LocatorConnector {

    public CLocatorConnector(Figure owner, Locator locator) {
        super(owner, locator);
    }

    public void locator(Locator locator) {
        fLocator = locator;
    }
}
