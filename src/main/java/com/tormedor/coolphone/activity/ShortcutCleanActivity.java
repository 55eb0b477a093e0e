/*
 * Starts the clean and closes within a single onCreate, so the shortcut cleans in the background
 * without showing a screen.
 */
package com.tormedor.coolphone.activity;

import android.os.Bundle;

/**
 * Target of the one-tap-clean home-screen shortcut. It shows nothing of its own: it starts
 * CleanShortcutTask, which toasts the result through the application context, and closes.
 */
public class ShortcutCleanActivity extends BaseThemeActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new CleanShortcutTask(this).execute();
        // finish is called without waiting for the task, which goes on after the screen has
        // closed.
        finish();
    }
}
