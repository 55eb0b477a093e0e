/*
 * Default handler for uncaught exceptions on any thread that has no handler of its own. It reports
 * the throwable tagged "BG", then passes it on to the default handler saved in CrashState, if one
 * was saved.
 */
package com.obnotix;

public final class ExceptionForwarder implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        CrashReporter.report(ex, "BG");
        final Thread.UncaughtExceptionHandler defaultHandler = CrashState.defaultHandler;
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
