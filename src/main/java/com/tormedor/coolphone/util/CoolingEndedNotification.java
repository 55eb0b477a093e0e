/*
 * Holds one shared static context: null until init is called, and replaced by each later call.
 */
package com.tormedor.coolphone.util;

import android.content.Context;

/**
 * Holds the context the cooling-complete notification is built with; ExecutorService calls init
 * before each build.
 */
public final class CoolingEndedNotification {
    public static Context context;

    public static void init(Context c) {
        context = c;
    }
}
