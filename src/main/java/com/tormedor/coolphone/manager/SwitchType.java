/*
 * Lists the twelve settings SettingsToggler handles: ten on/off switches followed by the two level
 * settings.
 */
package com.tormedor.coolphone.manager;

/**
 * The device settings SettingsToggler reads and writes. BRIGHTNESS and TIMEOUT are levels, not
 * on/off toggles; they only mark planned changes.
 */
public enum SwitchType {
    WIFI,
    BLUETOOTH,
    MOBILE_DATA,
    GPS,
    AIRPLANE_MODE,
    SYNC,
    RINGER,
    TOUCH_FEEDBACK,
    VIBERATE,
    SCREEN_ROTATION,
    BRIGHTNESS,
    TIMEOUT
}
