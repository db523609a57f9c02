/*
 * Stand-in for Jimi (com.sun.jimi.core), which no registry serves: a thin shim over
 * javax.imageio with only the members the project calls.
 */
package com.sun.jimi.core.options;

/** Options of an image format. */
public class FormatOptionSet {
}
