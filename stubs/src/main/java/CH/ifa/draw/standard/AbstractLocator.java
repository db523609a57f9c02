/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.io.IOException;

/** The base of locators; storing a plain locator writes nothing. */
public abstract class AbstractLocator implements Locator, Cloneable {
    public void write(StorableOutput dw) {}

    public void read(StorableInput dr) throws IOException {}
}
