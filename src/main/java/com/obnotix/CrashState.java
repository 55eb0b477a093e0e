/*
 * Static state shared by the crash handlers, filled in once by the application's handler setup.
 */
package com.obnotix;

public final class CrashState {

    public static volatile boolean installed;
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public static String appPackageName;

}
