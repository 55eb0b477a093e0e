package com.tormedor.coolphone.activity;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.tormedor.coolphone.manager.RecommendProvider;

/**
 * Loads the recommendation list for loader 0 on a background thread.
 */
final class SettingActivity$1 extends AsyncTaskLoader {
    final SettingActivity activity;

    SettingActivity$1(SettingActivity settingActivity, Context context) {
        super(context);
        this.activity = settingActivity;
    }

    /**
     * Any provider failure is swallowed, so the result is never null. Its entries stay unset on
     * error.
     */
    private ActivityHolder loadRecommendations() {
        Context context = this.getContext();
        ActivityHolder activityHolder = new ActivityHolder();
        try {
            activityHolder.entries = RecommendProvider.getRecommendations(context);
        } catch (Throwable ignored) {

        }
        return activityHolder;
    }

    @Override
    public final Object loadInBackground() {
        return this.loadRecommendations();
    }

    @Override
    protected final void onStartLoading() {
        this.forceLoad();
    }
}
