package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends taps on the feedback entry to onFeedbackClicked. The debouncing base class drops rapid
 * repeat taps.
 */
final class SettingActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final SettingActivity$$ViewInjector injector;
    final SettingActivity activity;

    SettingActivity$$ViewInjector$3(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
        this.injector = settingActivity$$ViewInjector;
        this.activity = settingActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onFeedbackClicked();
    }
}
