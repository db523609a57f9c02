/*
 * Static, level-gated console logging. Each print method writes, with PREFIX prepended, only when
 * its threshold is at most the shared sDebugLevel. Overloads without a threshold use LIGHT.
 * setDebug changes that level for all callers.
 */
package com.lorsalix.ctl;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Utilities for printing debug information.
 */
public class Debug {
    /**
     * Lower values mean more important; a message with threshold t appears when t <= sDebugLevel.
     */
    public static final int ALWAYS = 1;
    public static final int LIGHT = 2;
    public static final int VERBOSE = 3;

    public static final int DEFAULT_LEVEL = LIGHT;

    public static final String PREFIX = "Draw: ";
    
    /**
     * Public and mutable, so direct assignment skips the clamp applied in setDebug.
     */
    public static int sDebugLevel = DEFAULT_LEVEL;
    
    // ---------------------------------------------- print functions

    public static void print(Object obj) {
        print(obj, LIGHT);
    }

    public static void print(Object obj, int thresh) {
        // Example: at the default level LIGHT (2), LIGHT and ALWAYS messages print while VERBOSE
        // (3) ones are dropped.
        if (thresh <= sDebugLevel) {
            // A null obj throws NullPointerException here, whereas the String overloads print
            // "null".
            System.out.print(PREFIX + obj.toString());
        }
    }

    public static void print(String str) {
        print(str, LIGHT);
    }

    public static void print(String str, int thresh) {
        if (thresh <= sDebugLevel) {
            System.out.print(PREFIX + str);
        }
    }

    public static void println(Object obj, int thresh) {
        if (thresh <= sDebugLevel) {
            System.out.println(PREFIX + obj.toString());
        }
    }

    public static void println(String str) {
        println(str, LIGHT);
    }

    public static void println(String str, int thresh) {
        if (thresh <= sDebugLevel) {
            System.out.println(PREFIX + str);
        }
    }


    @SuppressWarnings("unchecked")
    public static void printHashtable(Hashtable h) {
        printHashtable(h, LIGHT);
    }


    @SuppressWarnings("unchecked")
    public static void printHashtable(Hashtable h, int thresh) {
        if (thresh <= sDebugLevel) {
            Object key;
            String str = "[";

            // Pairs follow the Hashtable's enumeration order, giving output such as
            // "[(a,1)(b,2)]".
            for (Enumeration e = h.keys(); e.hasMoreElements();) {
                key = e.nextElement();
                str = str + "(" + key + "," + h.get(key) + ")";
            }
            str += "]";
            System.out.println(PREFIX + str);
        }
    }

    public static void printStackTrace(Throwable e) {
        printStackTrace(e, LIGHT);
    }

    public static void printStackTrace(Throwable e, int thresh) {
        if (thresh <= sDebugLevel) {
            e.printStackTrace();
        }
    }
    
    // ------------------------------------------------ set debug level

    public static void setDebug(int level) {
        sDebugLevel = level;

        // setDebug(0) or any negative level stores ALWAYS, so ALWAYS messages cannot be silenced
        // through this method.
        if (level < ALWAYS) {
            sDebugLevel = ALWAYS;
        }
    }

    static public int getLevel() {
        return sDebugLevel;
    }
}
