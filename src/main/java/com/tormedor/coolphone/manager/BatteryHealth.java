/*
 * Ordinal is the code minus one; for example, OVERHEAT has ordinal 2 for code 3.
 */
package com.tormedor.coolphone.manager;

/**
 * BatteryManager.BATTERY_HEALTH_* codes 1..6.
 */
public enum BatteryHealth {
    UNKNOWN,
    GOOD,
    OVERHEAT,
    DEAD,
    OVER_VOLTAGE,
    UNSPECIFIED_FAILURE
}
