/*
 * Resets per-thread state before each Robolectric test: it names the test thread main and removes
 * crash handlers left by earlier tests.
 */
package com.tormedor.coolphone;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Plays the host's part: Android names the UI thread "main", which CypApplication.onCreate
 * insists on; Robolectric names it otherwise. Each test is a fresh process, so the crash
 * handlers an earlier test's app installed are taken away.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Captured when the runner class loads, before any test's app can replace it.
     */
    private static final Thread.UncaughtExceptionHandler PROCESS_DEFAULT = Thread.getDefaultUncaughtExceptionHandler();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Set before super.beforeTest, which sets up the application, so onCreate already sees the
        // name.
        Thread.currentThread().setName("main");
        // Null makes this thread fall back to its group and then to the default handler.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_DEFAULT);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
