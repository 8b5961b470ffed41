/*
 * Writes one timestamped line to a log file on external storage, but only while Logger reports
 * remote logging enabled and storage is mounted. The file lives in a 360Log folder. Before each
 * write, a file over 512 KiB is renamed with a timestamp suffix and a fresh one is started. Any
 * I/O failure is printed and the line is dropped.
 */
package com.qihoo360.homecamera.magichttp.log;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

final class LogWriteTask implements Runnable {

    final FileLogger fileLogger;
    private final String message;

    LogWriteTask(FileLogger fileLogger, String message) {
        this.fileLogger = fileLogger;
        this.message = message;
    }

    @Override
    public final void run() {
        // The stamp is taken at run time, so a queued task records when it runs, not when log()
        // was called.
        String dateStr = FileLogger.dateFormat.format(System
                .currentTimeMillis());
        String logMessage = new StringBuilder(String.valueOf(dateStr)).append("\t")
                .append(this.message).append("\n\r").toString();
        boolean canLog = Logger.isRemoteLogEnabled();
        try {
            if ((canLog) && (Environment.getExternalStorageState().equals("mounted"))) {

                File dir = new File(Environment.getExternalStorageDirectory(),
                        "/360Log");
                // mkdirs can fail, so the second exists() check skips the write rather than
                // opening a file in a missing folder.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (dir.exists()) {
                    File logFile = new File(dir, "facenow_log.txt");
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    } else {
                        // Integer division: 524,800 bytes gives 512 and is kept, while 525,312
                        // gives 513 and rotates. The check runs before appending, so the file can
                        // end slightly over 512 KiB.
                        long ksize = logFile.length() / 1024L;
                        if (ksize > 512L) {

                            File newLogFile = new File(dir, new StringBuilder("facenow_log_")
                                    .append(FileLogger.dateFormat.format(new Date()))
                                    .append(".txt").toString());
                            logFile.renameTo(newLogFile);
                            logFile = new File(dir, "facenow_log.txt");
                            logFile.createNewFile();
                        }
                    }

                    FileOutputStream Output = new FileOutputStream(logFile, true);
                    Output.write(logMessage.getBytes("utf-8"));
                    Output.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
