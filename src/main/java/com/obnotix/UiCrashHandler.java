/*
 * Per-thread handler installed on the main thread. It reports the throwable tagged "UI" and then
 * hands it to the saved default handler; when no default was saved, it kills its own process
 * instead.
 */
package com.obnotix;

public final class UiCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable is dropped: no report, no chaining and no process kill.
        if(ex == null){
            return;
        }
        CrashReporter.report(ex, "UI");
        Thread.UncaughtExceptionHandler defaultHandler = CrashState.defaultHandler;
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
