/*
 * Binds the settings screen's views to SettingActivity and routes its taps. inject looks up each
 * view by resource id in the given source, casts it to the field's declared type and stores it on
 * the activity. Five of the views also get a click listener that forwards taps to one of the
 * activity's handler methods. reset undoes the field part by setting every field that inject
 * filled back to null. The activity's view fields are therefore usable only between inject and
 * reset, and inject must run after the layout holding these ids has been set.
 */
package com.tormedor.coolphone.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormedor.coolphone.widget.IndicatorView;
import com.jiangwenshenqi.cold.R;

/**
 * Implements ButterKnife's Injector contract for SettingActivity. ButterKnife.inject(this) in the
 * activity's onCreate is what runs it.
 */
public class SettingActivity$$ViewInjector
        implements ButterKnife.Injector<SettingActivity> {
    /**
     * Every lookup goes through findRequiredView, which fails with an error quoting the
     * description string when the id is absent from source. castView likewise fails, quoting its
     * description, when the view is not of the field's type. Fields are assigned in this order, so
     * a failure part way leaves the earlier fields set and the later ones null.
     */
    @Override
    public void inject(ButterKnife.Finder finder, SettingActivity target, Object source) {
        // Temperature and theme need both a field and a click binding. The view is kept in a local
        // and reused for the cast and the listener instead of being looked up twice.
        View temperatureView = (View) finder.findRequiredView(source, R.id.setting_temperature, "field 'temperature' and method 'onTemperatureClicked'");
        target.temperature = (IndicatorView) finder.castView(temperatureView, R.id.setting_temperature, "field 'temperature'");
        // The listener keeps the target activity and calls its handler directly on each tap that
        // gets through.
        temperatureView.setOnClickListener(new TemperatureClickListener(this, target));
        View themeView = (View) finder.findRequiredView(source, R.id.setting_theme, "field 'theme' and method 'onThemeClicked'");
        target.theme = (IndicatorView) finder.castView(themeView, R.id.setting_theme, "field 'theme'");
        themeView.setOnClickListener(new ThemeClickListener(this, target));
        // From here on, views that only fill a field are found and cast in one expression.
        target.quickShortcut = (IndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.setting_quick_shortcut, "field 'quickShortcut'"), R.id.setting_quick_shortcut, "field 'quickShortcut'");
        target.tapShortcut = (IndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.setting_tap_shortcut, "field 'tapShortcut'"), R.id.setting_tap_shortcut, "field 'tapShortcut'");
        target.notifiPrimarySwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.setting_notifi_primary_switch, "field 'notifiPrimarySwitch'"), R.id.setting_notifi_primary_switch, "field 'notifiPrimarySwitch'");
        target.notifiPrimary = (IndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.setting_notifi_primary, "field 'notifiPrimary'"), R.id.setting_notifi_primary, "field 'notifiPrimary'");
        target.notifiShortcutSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.setting_notifi_shortcut_switch, "field 'notifiShortcutSwitch'"), R.id.setting_notifi_shortcut_switch, "field 'notifiShortcutSwitch'");
        target.notifiShortcut = (IndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.setting_notifi_shortcut, "field 'notifiShortcut'"), R.id.setting_notifi_shortcut, "field 'notifiShortcut'");
        target.recommend = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.setting_recommend, "field 'recommend'"), R.id.setting_recommend, "field 'recommend'");
        // The two preview containers are declared as plain View, so the found view is stored
        // without a castView step.
        target.notifiPrimaryPriview = (View) finder.findRequiredView(source, R.id.setting_notifi_primary_preview, "field 'notifiPrimaryPriview'");
        // The notification-preview icons and labels are looked up in the same source as the
        // settings entries, so their ids must also be present in the activity's content view.
        target.notifiBaseBatteryImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.notifi_app_battery_imgv, "field 'notifiBaseBatteryImg'"), R.id.notifi_app_battery_imgv, "field 'notifiBaseBatteryImg'");
        target.notifiBaseBatteryText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notifi_app_battery_txtv, "field 'notifiBaseBatteryText'"), R.id.notifi_app_battery_txtv, "field 'notifiBaseBatteryText'");
        target.notifiBaseTemeratureImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.notifi_app_temperature_imgv, "field 'notifiBaseTemeratureImg'"), R.id.notifi_app_temperature_imgv, "field 'notifiBaseTemeratureImg'");
        target.notifiBaseTemeratureText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notifi_app_temperature_txtv, "field 'notifiBaseTemeratureText'"), R.id.notifi_app_temperature_txtv, "field 'notifiBaseTemeratureText'");
        target.notifiBaseActionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notifi_app_action_txtv, "field 'notifiBaseActionText'"), R.id.notifi_app_action_txtv, "field 'notifiBaseActionText'");
        target.notifiShortcutPriview = (View) finder.findRequiredView(source, R.id.setting_notifi_shortcut_preview, "field 'notifiShortcutPriview'");
        target.notifiShortcutScreenlockImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_screenlock_imgv, "field 'notifiShortcutScreenlockImg'"), R.id.notification_app_settings_screenlock_imgv, "field 'notifiShortcutScreenlockImg'");
        target.notifiShortcutScreenlockText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_screenlock_txtv, "field 'notifiShortcutScreenlockText'"), R.id.notification_app_settings_screenlock_txtv, "field 'notifiShortcutScreenlockText'");
        target.notifiShortcutBrightnessImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_brightness_imgv, "field 'notifiShortcutBrightnessImg'"), R.id.notification_app_settings_brightness_imgv, "field 'notifiShortcutBrightnessImg'");
        target.notifiShortcutBrightnessText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_brightness_txtv, "field 'notifiShortcutBrightnessText'"), R.id.notification_app_settings_brightness_txtv, "field 'notifiShortcutBrightnessText'");
        target.notifiShortcutWifiImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_wifi_imgv, "field 'notifiShortcutWifiImg'"), R.id.notification_app_settings_wifi_imgv, "field 'notifiShortcutWifiImg'");
        target.notifiShortcutWifiText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_wifi_txtv, "field 'notifiShortcutWifiText'"), R.id.notification_app_settings_wifi_txtv, "field 'notifiShortcutWifiText'");
        target.notifiShortcutMobileDataImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_mobiledata_imgv, "field 'notifiShortcutMobileDataImg'"), R.id.notification_app_settings_mobiledata_imgv, "field 'notifiShortcutMobileDataImg'");
        target.notifiShortcutMobileDataText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_mobiledata_txtv, "field 'notifiShortcutMobileDataText'"), R.id.notification_app_settings_mobiledata_txtv, "field 'notifiShortcutMobileDataText'");
        target.notifiShortcutBluetoothImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_bluetooth_imgv, "field 'notifiShortcutBluetoothImg'"), R.id.notification_app_settings_bluetooth_imgv, "field 'notifiShortcutBluetoothImg'");
        target.notifiShortcutBluetoothText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_bluetooth_txtv, "field 'notifiShortcutBluetoothText'"), R.id.notification_app_settings_bluetooth_txtv, "field 'notifiShortcutBluetoothText'");
        target.notifiShortcutFlashlightImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_flashlight_imgv, "field 'notifiShortcutFlashlightImg'"), R.id.notification_app_settings_flashlight_imgv, "field 'notifiShortcutFlashlightImg'");
        target.notifiShortcutFlashlightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notification_app_settings_flashlight_txtv, "field 'notifiShortcutFlashlightText'"), R.id.notification_app_settings_flashlight_txtv, "field 'notifiShortcutFlashlightText'");
        // Feedback, rate and about have no field on the activity. Each view is fetched only to
        // attach a listener, and its description names just the method.
        View feedbackView = (View) finder.findRequiredView(source, R.id.setting_feed_back, "method 'onFeedbackClicked'");
        feedbackView.setOnClickListener(new FeedbackClickListener(this, target));
        View rateView = (View) finder.findRequiredView(source, R.id.setting_rate, "method 'onRateClicked'");
        rateView.setOnClickListener(new RateClickListener(this, target));
        View aboutView = (View) finder.findRequiredView(source, R.id.setting_about, "method 'onAboutClicked'");
        aboutView.setOnClickListener(new AboutClickListener(this, target));
    }

    /**
     * Clears the 28 view fields that inject filled. It leaves alone the three views that only got
     * listeners, and it does not remove any click listener from a view.
     */
    @Override
    public void reset(SettingActivity target) {
        target.temperature = null;
        target.theme = null;
        target.quickShortcut = null;
        target.tapShortcut = null;
        target.notifiPrimarySwitch = null;
        target.notifiPrimary = null;
        target.notifiShortcutSwitch = null;
        target.notifiShortcut = null;
        target.recommend = null;
        target.notifiPrimaryPriview = null;
        target.notifiBaseBatteryImg = null;
        target.notifiBaseBatteryText = null;
        target.notifiBaseTemeratureImg = null;
        target.notifiBaseTemeratureText = null;
        target.notifiBaseActionText = null;
        target.notifiShortcutPriview = null;
        target.notifiShortcutScreenlockImg = null;
        target.notifiShortcutScreenlockText = null;
        target.notifiShortcutBrightnessImg = null;
        target.notifiShortcutBrightnessText = null;
        target.notifiShortcutWifiImg = null;
        target.notifiShortcutWifiText = null;
        target.notifiShortcutMobileDataImg = null;
        target.notifiShortcutMobileDataText = null;
        target.notifiShortcutBluetoothImg = null;
        target.notifiShortcutBluetoothText = null;
        target.notifiShortcutFlashlightImg = null;
        target.notifiShortcutFlashlightText = null;
    }

    /**
     * Sends taps on the temperature entry to onTemperatureClicked. The debouncing base class drops
     * rapid repeat taps, so one tap opens one unit dialog.
     */
    static final class TemperatureClickListener extends DebouncingOnClickListener {
        final SettingActivity$$ViewInjector injector;
        /**
         * Target whose handler runs on each accepted tap. The listener holds a strong reference to
         * it for as long as the view holds the listener.
         */
        final SettingActivity activity;

        TemperatureClickListener(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
            this.injector = settingActivity$$ViewInjector;
            this.activity = settingActivity;
        }

        /**
         * DebouncingOnClickListener calls this only for taps it lets through. The view argument is
         * not needed because each listener is tied to one handler.
         */
        @Override
        public final void doClick(View view) {
            this.activity.onTemperatureClicked();
        }
    }

    /**
     * Sends taps on the theme entry to onThemeClicked. The debouncing base class drops rapid repeat
     * taps, so one tap opens one theme screen.
     */
    static final class ThemeClickListener extends DebouncingOnClickListener {
        final SettingActivity$$ViewInjector injector;
        final SettingActivity activity;

        ThemeClickListener(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
            this.injector = settingActivity$$ViewInjector;
            this.activity = settingActivity;
        }

        @Override
        public final void doClick(View view) {
            this.activity.onThemeClicked();
        }
    }

    /**
     * Routes taps on the feedback entry to onFeedbackClicked, with the same debouncing as the
     * other listeners.
     */
    static final class FeedbackClickListener extends DebouncingOnClickListener {
        final SettingActivity$$ViewInjector injector;
        final SettingActivity activity;

        FeedbackClickListener(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
            this.injector = settingActivity$$ViewInjector;
            this.activity = settingActivity;
        }

        @Override
        public final void doClick(View view) {
            this.activity.onFeedbackClicked();
        }
    }

    /**
     * Routes taps on the rate entry to onRateClicked, with the same debouncing as the other
     * listeners.
     */
    static final class RateClickListener extends DebouncingOnClickListener {
        final SettingActivity$$ViewInjector injector;
        final SettingActivity activity;

        RateClickListener(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
            this.injector = settingActivity$$ViewInjector;
            this.activity = settingActivity;
        }

        @Override
        public final void doClick(View view) {
            this.activity.onRateClicked();
        }
    }

    /**
     * Routes taps on the about entry to onAboutClicked, with the same debouncing as the other
     * listeners.
     */
    static final class AboutClickListener extends DebouncingOnClickListener {
        final SettingActivity$$ViewInjector injector;
        final SettingActivity activity;

        AboutClickListener(SettingActivity$$ViewInjector settingActivity$$ViewInjector, SettingActivity settingActivity) {
            this.injector = settingActivity$$ViewInjector;
            this.activity = settingActivity;
        }

        @Override
        public final void doClick(View view) {
            this.activity.onAboutClicked();
        }
    }
}
