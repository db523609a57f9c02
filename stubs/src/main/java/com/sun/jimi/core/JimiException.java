/*
 * Stand-in for Jimi (com.sun.jimi.core), which no registry serves: a thin shim over
 * javax.imageio with only the members the project calls.
 */
package com.sun.jimi.core;

/** A failed image write. */
public class JimiException extends Exception {
    public JimiException(String message) {
        super(message);
    }
}
