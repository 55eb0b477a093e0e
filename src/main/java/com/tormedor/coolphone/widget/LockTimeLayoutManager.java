/*
 * A LinearLayoutManager with the default vertical, non-reversed layout, built without a context.
 * Orientation and direction can still be changed later through the inherited setters.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout for the lock-screen time dialog. It needs no context, so the dialog can
 * make it before anything else.
 */
public final class LockTimeLayoutManager extends LinearLayoutManager {

    public LockTimeLayoutManager() {
        // LinearLayoutManager keeps no reference to the context.
        super(null);
    }
}
