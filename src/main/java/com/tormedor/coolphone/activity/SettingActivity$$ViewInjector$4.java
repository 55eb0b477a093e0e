package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends taps on the rate entry to onRateClicked. The debouncing base class drops rapid repeat
 * taps, so one tap opens one page.
 */
final class SettingActivity$$ViewInjector$4 extends DebouncingOnClickListener {
    final SettingActivity$$ViewInjector injector;
    final SettingActivity activity;

    SettingActivity$$ViewInjector$4(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
        this.injector = settingActivity$$ViewInjector;
        this.activity = settingActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onRateClicked();
    }
}
