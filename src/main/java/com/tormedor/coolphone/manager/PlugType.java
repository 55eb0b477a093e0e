package com.tormedor.coolphone.manager;

/**
 * BatteryManager.BATTERY_PLUGGED_AC (1) and BATTERY_PLUGGED_USB (2).
 */
public enum PlugType {
    AC,
    USB
}
