/*
 * Ordinal is the code minus one; for example, FULL has ordinal 4 for code 5.
 */
package com.tormedor.coolphone.manager;

/**
 * BatteryManager.BATTERY_STATUS_* codes 1..5.
 */
public enum BatteryStatus {
    UNKNOWN,
    CHARGING,
    DISCHARGING,
    NOT_CHARGING,
    FULL
}
