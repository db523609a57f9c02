/*
 * Stand-in for Jimi (com.sun.jimi.core), which no registry serves: a thin shim over
 * javax.imageio with only the members the project calls.
 */
package com.sun.jimi.core.options;

/** JPEG options; the defaults. */
public class JPGOptions extends FormatOptionSet {
}
