/*
 * Holds the attribute id arrays that theme-driven views and notification layouts pass to
 * obtainStyledAttributes. The returned TypedArray's index for an attribute equals its position in
 * the array, so each array's order is a contract with the code that reads it. Inserting, removing
 * or reordering an entry shifts every later index, and a caller then reads the wrong attribute
 * without any error. For example, a battery level of 30% sits at index 2 (30 / 10 − 1), and the
 * text style follows the last icon at 10. A new attribute therefore belongs at the end of its
 * array.
 */
package com.tormedor.coolphone;

import com.jiangwenshenqi.cold.R;

/**
 * Attribute sets read with obtainStyledAttributes. The callers read each TypedArray by position,
 * so the order of every array fixes the meaning of its indices.
 */
public final class StyleableAttrs {

    /**
     * The style named by the theme's taskUiStyle: 0 normal text colour, 1 active text colour.
     */
    public static final int[] ModeTaskUiStyle = {
            R.attr.taskTextColorNormal,
            R.attr.taskTextColorActive,
    };

    /**
     * Battery icons for 10% to 100% at 0 to 9, the battery text style at 10.
     */
    public static final int[] NotifiBatteary = {
            R.attr.notifiBattery10,
            R.attr.notifiBattery20,
            R.attr.notifiBattery30,
            R.attr.notifiBattery40,
            R.attr.notifiBattery50,
            R.attr.notifiBattery60,
            R.attr.notifiBattery70,
            R.attr.notifiBattery80,
            R.attr.notifiBattery90,
            R.attr.notifiBattery100,
            R.attr.notifiBatteryTextStyle,
    };

    /**
     * 0 hot icon, 1 normal icon, 2 temperature text style.
     */
    public static final int[] NotifiThermometer = {
            R.attr.notifiThermometerHot,
            R.attr.notifiThermometerNormal,
            R.attr.notifiThermometerTextStyle,
    };

    /**
     * Switcher text colours: 0 pending, 1 on, 2 off.
     */
    public static final int[] NotifiShortcut = {
            R.attr.notifiShortcutPendingColor,
            R.attr.notifiShortcutOnColor,
            R.attr.notifiShortcutOffColor,
    };

    /**
     * Bluetooth states: 0 pending, 1 on, 2 off, the same order NotifiShortcut uses, so code can
     * share one index for these switchers.
     */
    public static final int[] NotifiBluetooth = {
            R.attr.notifiBluetoothPending,
            R.attr.notifiBluetoothOn,
            R.attr.notifiBluetoothOff,
    };

    /**
     * 0 fallback, 1 automatic, 2 to 5 the levels 10%, 20%, 50% and 100%.
     */
    public static final int[] NotifiBrightness = {
            R.attr.notifiBrightnessDefault,
            R.attr.notifiBrightnessAuto,
            R.attr.notifiBrightness10,
            R.attr.notifiBrightness20,
            R.attr.notifiBrightness50,
            R.attr.notifiBrightness100,
    };

    /**
     * Flashlight states by the same three indices: 0 pending, 1 on, 2 off.
     */
    public static final int[] NotifiFlashlight = {
            R.attr.notifiFlashlightPending,
            R.attr.notifiFlashlightOn,
            R.attr.notifiFlashlightOff,
    };

    /**
     * Mobile data states: 0 pending, 1 on, 2 off.
     */
    public static final int[] NotifiMobileData = {
            R.attr.notifiMobileDataPending,
            R.attr.notifiMobileDataOn,
            R.attr.notifiMobileDataOff,
    };

    /**
     * Screen timeouts 15 s, 30 s, 1 min, 2 min, 5 min, 10 min and 30 min at 0 to 6.
     */
    public static final int[] NotifiScreenLock = {
            R.attr.notifiScreenLock15s,
            R.attr.notifiScreenLock30s,
            R.attr.notifiScreenLock1m,
            R.attr.notifiScreenLock2m,
            R.attr.notifiScreenLock5m,
            R.attr.notifiScreenLock10m,
            R.attr.notifiScreenLock30m,
    };

    /**
     * Wi-Fi states: 0 pending, 1 on, 2 off.
     */
    public static final int[] NotifiWifi = {
            R.attr.notifiWifiPending,
            R.attr.notifiWifiOn,
            R.attr.notifiWifiOff,
    };

    /**
     * Layout attributes of IndicatorView, indices 0 to 16.
     */
    public static final int[] IndicatorView = {
            R.attr.indicatorIcon,
            R.attr.indicatorMessage,
            R.attr.indicatorMessageStyle,
            R.attr.indicatorLayoutPaddingStart,
            R.attr.indicatorAction,
            R.attr.indicatorActionStyle,
            R.attr.indicatorActionDrawable,
            R.attr.indicatorActionDrawablePadding,
            R.attr.indicatorIconMarginStart,
            R.attr.indicatorActionMarginEnd,
            R.attr.indicatorDivider,
            R.attr.indicatorDividerHeight,
            R.attr.indicatorActionViewId,
            R.attr.indicatorMessageViewId,
            R.attr.indicatorSubFallbackViewId,
            R.attr.indicatorSubViewId,
            R.attr.indicatorIconSize,
    };

    /**
     * No instances; the arrays are used only through the class.
     */
    private StyleableAttrs() {
    }
}
