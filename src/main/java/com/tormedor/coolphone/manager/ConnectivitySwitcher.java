/*
 * Stateless helpers behind a private constructor. Each reads the current state, inverts it,
 * applies it and then toasts. The toast shows the requested state at once, before the system has
 * confirmed it. On every path, ToastHelper.getInstance is called with the context before the
 * static showSwitchToast, so the helper is set up with a context first.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;

import com.tormedor.coolphone.util.ToastHelper;

/**
 * One-tap toggles of the quick switches. Each flips the current state through SettingsToggler
 * and toasts the requested state under the same change code that SettingsToggler later reports
 * (Wi-Fi 4, mobile data 5, Bluetooth 6, ringer 10, vibrate 14).
 */
public final class ConnectivitySwitcher {

    private ConnectivitySwitcher() {
    }

    /**
     * Marks the change as pending, so notifyStateChanged(4) skips the in-between Wi-Fi states
     * until Wi-Fi reaches the requested one.
     */
    public static void toggleWifi(Context context) {
        SettingsToggler toggler = SettingsToggler.getInstance();
        boolean on = !SettingsToggler.isToggleOn(SwitchType.WIFI);
        // Both fields are set before setWifi, so the pending flag is already in place when the
        // first Wi-Fi state change is reported.
        toggler.lastWifiState = on;
        toggler.wifiFlag = true;
        SettingsToggler.setWifi(on);
        ToastHelper.getInstance(context);
        ToastHelper.showSwitchToast(4, on);
    }

    public static void toggleMobileData(Context context) {
        // Mobile data is not inverted here: the toast follows the state that toggleMobileData
        // returns.
        SwitchState state = SettingsToggler.getInstance().toggleMobileData(context);
        ToastHelper.getInstance(context);
        ToastHelper.showSwitchToast(5, state == SwitchState.ON);
    }

    public static void toggleBluetooth(Context context) {
        boolean on = !SettingsToggler.isToggleOn(SwitchType.BLUETOOTH);
        SettingsToggler.setBluetooth(on);
        ToastHelper.getInstance(context);
        ToastHelper.showSwitchToast(6, on);
    }

    /**
     * Normal ring mode goes to silent (vibrate mode while vibrate-when-ringing is on); any other
     * mode goes to normal ring mode.
     */
    public static void toggleRinger(Context context) {
        boolean on = !SettingsToggler.isToggleOn(SwitchType.RINGER);
        SettingsToggler.getInstance().setToggle(SwitchType.RINGER, on);
        ToastHelper.getInstance(context);
        ToastHelper.showSwitchToast(10, on);
    }

    /**
     * Flips vibrate-when-ringing, the state the vibrate icons show.
     */
    public static void toggleVibrate(Context context) {
        // Reads the same state the vibrate icons show. For example, vibrate-when-ringing currently
        // off gives on = true, and that is written through setRingerEnabled.
        boolean on = !SettingsToggler.isToggleOn(SwitchType.VIBERATE);
        SettingsToggler.setRingerEnabled(on);
        ToastHelper.getInstance(context);
        ToastHelper.showSwitchToast(14, on);
    }

    public static void toggleVibration(Context context) {
        // An alias of toggleVibrate; both names give the same flip and the same toast.
        toggleVibrate(context);
    }
}
