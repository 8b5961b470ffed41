/*
 * Thin switch over android.util.Log: every method writes only while the static LOG flag is true,
 * and it starts false.
 */
package com.zalvivex.hebei.util;

import android.util.Log;

/**
 * Logging to the Android logger, only when {@link #LOG} is enabled.
 */
public class Logger {
    /**
     * Enable/disabled Android log to adb stream.
     */
    public static boolean LOG = false;

    public static void debug(String message) {
        if (LOG)
            Log.d("TAGG", message);
    }
    /**
     * The socket variants log under a fixed tag separate from the TAGG methods.
     */
    public static void debugSocket(String message){
        if (LOG)
            Log.d("-------SOCKET-------", message);
    }
    public static void error(String message) {
        if (LOG)
            Log.e("TAGG", message);
    }
    public static void errorSocket(String message){
        if (LOG)
            Log.e("-------SOCKET-------", message);
    }

    public static void info(String className, String message) {
        if (LOG)
            Log.i(className, message);
    }

    /**
     * Same behavior as info, with the class name used as the tag.
     */
    public static void infoTagged(String className, String message) {
        if (LOG)
            Log.i(className, message);
    }
}
