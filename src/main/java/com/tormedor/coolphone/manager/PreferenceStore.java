/*
 * Keeps one process-wide wrapper around the default shared preferences and reads and writes
 * boolean flags in it. getInstance builds it on first use from the application context, so a
 * passed-in Activity is not retained; later calls ignore their argument.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {

    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context c) {
        prefs = PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static PreferenceStore getInstance(Context c) {
        if (instance == null) {
            instance = new PreferenceStore(c.getApplicationContext());
        }
        return instance;
    }

    public final void putFlag(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getFlag already sees the new value.
        prefs.edit()
                .putBoolean(key, value)
                .apply();
    }

    public final boolean getFlag(String key) {
        // A key that was never stored reads as false.
        return prefs.getBoolean(key, false);
    }
}
