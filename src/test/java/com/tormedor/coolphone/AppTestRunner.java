package com.tormedor.coolphone;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Plays the host's part: Android names the UI thread "main", which CypApplication.onCreate
 * insists on; Robolectric names it otherwise.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Thread.currentThread().setName("main");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
