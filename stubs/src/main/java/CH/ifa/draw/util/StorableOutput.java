/*
 * Stand-in for the JHotDraw 5 API (CH.ifa.draw), which no registry serves: only the members
 * the project calls, written from the project's callers.
 */
package CH.ifa.draw.util;

/**
 * What the project's locators write their stored values to. Nothing in the project creates one,
 * so it only names the call they make.
 */
public abstract class StorableOutput {
    public abstract void writeInt(int i);
}
