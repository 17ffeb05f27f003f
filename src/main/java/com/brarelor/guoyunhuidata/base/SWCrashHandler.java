/*
 * Singleton that installs itself as the default uncaught-exception handler in init and remembers
 * the handler it replaces. On a crash it builds a report with the time, device model, SDK level
 * and stack trace. It writes the report to a timestamped .log file in the MyApplication.CRASH
 * folder, then passes the exception on so the earlier handler still runs.
 */
package com.brarelor.guoyunhuidata.base;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to a file under MyApplication.CRASH, then hands
 * the exception to the handler that was installed before.
 */
public class SWCrashHandler implements Thread.UncaughtExceptionHandler {
    private static SWCrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private SWCrashHandler() {
    }

    public static synchronized SWCrashHandler getInstance() {
        if (instance == null) {
            instance = new SWCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would store this handler as its own predecessor and
        // call itself endlessly on a crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            pw.println("model: " + Build.MODEL + ", sdk: " + Build.VERSION.SDK_INT);
            ex.printStackTrace(pw);
            pw.flush();
            String dir = MyApplication.CRASH;
            // With no crash folder set, the report is dropped and nothing is written.
            if (dir == null) {
                return;
            }
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The name holds the time down to the second. A second crash within the same second
            // replaces the first file, because FileWriter truncates.
            File file = new File(folder, "crash-" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".log");
            FileWriter writer = new FileWriter(file);
            writer.write(sw.toString());
            writer.close();
        } catch (Throwable e) {
            Log.e("SWCrashHandler", "saveCrashInfo", e);
        }
    }
}
