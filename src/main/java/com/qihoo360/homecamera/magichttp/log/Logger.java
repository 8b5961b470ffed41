/*
 * Static logging front end. Each call records the calling frame's file, method and line in shared
 * static fields, then formats "line:message" from them, so captureCaller must run before
 * formatMessage. Output goes to logcat when debugEnabled is set and to FileLogger when
 * remoteLogEnabled is set.
 */
package com.qihoo360.homecamera.magichttp.log;

import android.util.Log;

import java.util.Hashtable;

/**
 * 日志打印工具类
 */
public final class Logger {

    static String callerFile;
    static String callerMethod;
    static int callerLine;

    private static boolean debugEnabled;
    private static boolean remoteLogEnabled = false;
    private static final Hashtable<String, Long> timestamps = new Hashtable();

    public static boolean isRemoteLogEnabled() {
        return remoteLogEnabled;
    }

    public static void debug(String message) {
        if (debugEnabled) {
            // Index 1 of a trace created here is the frame that called debug, since index 0 is
            // debug itself.
            captureCaller(new Throwable().getStackTrace());
            Log.d(callerFile, formatMessage(message));
        }
        if (remoteLogEnabled) {
            captureCaller(new Throwable().getStackTrace());
            FileLogger.getInstance().log("LogCat d " + callerFile + " " + formatMessage(message));
        }
    }

    public static void error(String tag, String message) {
        if (debugEnabled) {
            captureCaller(new Throwable().getStackTrace());
            Log.e(tag, formatMessage(message));
        }
        if (remoteLogEnabled) {
            captureCaller(new Throwable().getStackTrace());
            // The file entry names the caller's source file, not the tag passed in.
            FileLogger.getInstance().log("LogCat e " + callerFile + " " + formatMessage(message));
        }
    }

    private static void captureCaller(StackTraceElement[] stackTrace) {
        callerFile = stackTrace[1].getFileName();
        callerMethod = stackTrace[1].getMethodName();
        callerLine = stackTrace[1].getLineNumber();
    }

    private static String formatMessage(String message) {
        StringBuilder buffer = new StringBuilder(
                String.valueOf(callerLine)).append(":").append(message);
        return buffer.toString();
    }
}
