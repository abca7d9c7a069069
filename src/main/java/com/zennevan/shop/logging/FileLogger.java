/*
 * Writes log lines into a disk cache directory, using a new file each time init runs, named by the
 * current time in milliseconds. init must run first: it finds or creates the directory, clears it
 * through FileUtil when it holds more than 3 MB, and opens a buffered writer. The five level
 * methods all go through log, which builds the line text. writeLine then adds a timestamp and
 * flushes. The timestamp format is shared by all instances; the writer and paths belong to each
 * instance.
 */
package com.zennevan.shop.logging;

import android.util.Log;

import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.util.common.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger implements Logger {

    /**
     * SimpleDateFormat is not thread-safe, and this static instance is shared by every writeLine
     * call, so writeLine runs one call at a time.
     */
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss] ");

    /**
     * Subdirectory name passed to FileUtil.getDiskCacheDir; static, so every instance logs into
     * the same directory.
     */
    private static String logDirName = "xjslog";
    /**
     * Appended to System.currentTimeMillis(), giving names like <millis>_xjs_shop.log, so each
     * init starts a separate file.
     */
    private static String logFileSuffix = "_xjs_shop.log";
    private String logFilePath;

    private File logDir;
    /**
     * Stays empty until init finds the directory.
     */
    private String logDirPath = "";
    /**
     * Null until init opens the file; each writeLine call on this instance writes through it.
     */
    private Writer writer;

    @Override
    public void init() {

        // When this returns null, the rest of init is skipped and writer stays null.
        logDir = FileUtil.getDiskCacheDir(MyApplication.getInstance().getApplicationContext(), logDirName);
        if (logDir != null) {
            if (!logDir.exists()) {
                // The directory must exist before the size check and before the log file is
                // created in it.
                logDir.mkdirs();
            }
            logDirPath = logDir.getAbsolutePath();

            try {
                // clear old logs once the directory exceeds 3 MB
                File dirFile = new File(logDirPath);
                long filesSizes = FileUtil.getFileSizes(dirFile);
                // 1024 * 1024 * 3 = 3,145,728 bytes; at or below that size the old files are kept.
                if (filesSizes > 1024 * 1024 * 3) {
                    FileUtil.delAllFile(dirFile);
                }

                File file = new File(logDirPath, System.currentTimeMillis() + logFileSuffix);
                logFilePath = file.getAbsolutePath();
                // 2 * 1024 gives a 2048-character buffer; because writeLine flushes after every
                // line, it only batches the pieces of a single line.
                writer = new BufferedWriter(new FileWriter(logFilePath), 2 * 1024);

            } catch (Exception e) {
                // A failure here, for example the file not opening, is only printed, and writer
                // stays null if it was not yet assigned.
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the level letter, tag, package name and message joined by "--". For example,
     * debug("Net", "ok") gives "[D]--Net--<package>--ok". A priority outside the five cases leaves
     * the line empty, but a timestamp is still written.
     */
    public void log(int priority, String tag, String msg) {
        String lineToLog = "";
        switch (priority) {
            case Log.VERBOSE:
                lineToLog = "[V]" + "--" + tag + "--" + MyApplication.getInstance().getApplicationContext().getPackageName() + "--" + msg;
                break;
            case Log.DEBUG:
                lineToLog = "[D]" + "--" + tag + "--" + MyApplication.getInstance().getApplicationContext().getPackageName() + "--" + msg;
                break;
            case Log.INFO:
                lineToLog = "[I]" + "--" + tag + "--" + MyApplication.getInstance().getApplicationContext().getPackageName() + "--" + msg;
                break;
            case Log.WARN:
                lineToLog = "[W]" + "--" + tag + "--" + MyApplication.getInstance().getApplicationContext().getPackageName() + "--" + msg;
                break;
            case Log.ERROR:
                lineToLog = "[E]" + "--" + tag + "--" + MyApplication.getInstance().getApplicationContext().getPackageName() + "--" + msg;
                break;
        }
        writeLine(lineToLog);

    }

    /**
     * Holding the lock for all four writes keeps lines from different threads from interleaving.
     * Flushing each line pushes it to the file before the call returns.
     */
    public synchronized void writeLine(String line) {
        try {
            writer.write(timestampFormat.format(new Date()));
            writer.write(line);
            writer.write('\n');
            writer.flush();
        } catch (Exception ex) {
            // A null writer, when init never ran or failed, also ends up here, so the line is
            // dropped and only the trace is printed.
            ex.printStackTrace();
        }
    }

    @Override
    public void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

}
