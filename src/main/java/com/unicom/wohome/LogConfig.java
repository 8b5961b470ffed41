/*
 * Holds the flag, true here, that signIn passes to Qihoo360Camera.setFileLog.
 */
package com.unicom.wohome;

public final class LogConfig {

    public static final boolean fileLogEnabled = Boolean.parseBoolean("true");
}
