/*
 * Linear layout manager for RecyclerView (vertical by default) whose two accessibility-event
 * initialisers swallow any exception the base class throws. A failure while filling an event then
 * leaves the event partly filled instead of crashing the app.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.accessibility.AccessibilityEvent;

public final class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final void onInitializeAccessibilityEvent(final RecyclerView.Recycler recycler, final RecyclerView.State state, final AccessibilityEvent event) {
        // Only Exception subclasses are caught; Errors still propagate.
        try {
            super.onInitializeAccessibilityEvent(recycler, state, event);
        } catch (NullPointerException ignored) {
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        try {
            super.onInitializeAccessibilityEvent(event);
        } catch (NullPointerException ignored) {
        } catch (Exception ignored) {
        }
    }
}
