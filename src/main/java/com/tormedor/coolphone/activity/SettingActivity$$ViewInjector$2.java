package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends taps on the theme entry to onThemeClicked. The debouncing base class drops rapid repeat
 * taps, so one tap opens one theme screen.
 */
final class SettingActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final SettingActivity$$ViewInjector injector;
    final SettingActivity activity;

    SettingActivity$$ViewInjector$2(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
        this.injector = settingActivity$$ViewInjector;
        this.activity = settingActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onThemeClicked();
    }
}
