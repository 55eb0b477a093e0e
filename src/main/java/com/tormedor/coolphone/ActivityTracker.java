/*
 * Once registered as lifecycle callbacks, it adds each activity when it is created and removes it
 * when it is destroyed, so the public list holds the live activities in creation order; every
 * other lifecycle event is ignored.
 */
package com.tormedor.coolphone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Keeps the app's activities from creation to destruction, so a theme change can reach every open
 * screen.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final ArrayList<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An activity leaves the list only here, so one that is never destroyed stays listed.
        activities.remove(activity);
    }
}
