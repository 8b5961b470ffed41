/*
 * Singleton entry point that wraps each message in a LogWriteTask and hands it to
 * TaskExecutor.execute; the task stamps and writes the message using the shared dateFormat below.
 */
package com.qihoo360.homecamera.magichttp.log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FileLogger {

    private static FileLogger instance = new FileLogger();
    /**
     * Shared with LogWriteTask for both line stamps and rotated file names, which is possible
     * because the pattern contains no colons or slashes.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS",
                    Locale.getDefault());

    public static FileLogger getInstance() {
        return instance;
    }

    private FileLogger() {

    }

    public void log(final String message) {
        LogWriteTask lwt = new LogWriteTask(this, message);
        TaskExecutor.execute(lwt);
    }
}
