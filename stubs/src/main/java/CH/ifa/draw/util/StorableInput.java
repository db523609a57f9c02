/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.util;

import java.io.IOException;

/**
 * What the project's locators read their stored values from. Nothing in the project creates one,
 * so it only names the call they make.
 */
public abstract class StorableInput {
    public abstract int readInt() throws IOException;
}
