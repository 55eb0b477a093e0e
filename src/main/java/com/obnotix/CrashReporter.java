/*
 * Turns a throwable's stack trace into a report headed by the catching handler's tag and
 * CrashState.appPackageName. It writes the report to the error log and appends it to a shared list
 * bounded at ten entries. report changes that list only while holding the list's own lock.
 */
package com.obnotix;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a crash report: the tag of the handler that caught it ("UI" or "BG"), the app's package
 * and the stack trace. The report is written to the log and the last ones are kept in memory.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";
    private static final int MAX_REPORTS = 10;

    /** The last reports, oldest first. */
    public static final List<String> recentReports = new ArrayList<String>();

    private CrashReporter() {
    }

    public static void report(Throwable ex, String tag) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        String report = "[" + tag + "] " + CrashState.appPackageName + "\n" + writer;
        synchronized (recentReports) {
            // At ten entries the oldest is dropped first, so an eleventh report leaves reports two
            // to eleven in the list.
            if (recentReports.size() == MAX_REPORTS) {
                recentReports.remove(0);
            }
            recentReports.add(report);
        }
        Log.e(TAG, report);
    }
}
