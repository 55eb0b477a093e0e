package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends taps on the temperature entry to onTemperatureClicked. The debouncing base class drops
 * rapid repeat taps, so one tap opens one unit dialog.
 */
final class SettingActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final SettingActivity$$ViewInjector injector;
    final SettingActivity activity;

    SettingActivity$$ViewInjector$1(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
        this.injector = settingActivity$$ViewInjector;
        this.activity = settingActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onTemperatureClicked();
    }
}
