/*
 * The ordinal is what gets stored, so reordering the constants would change the meaning of tasks
 * already saved.
 */
package com.tormedor.coolphone.database.vo;

/**
 * How a mode task repeats; SwitchModeTaskEntity stores the ordinal. GENERAL runs on the days listed
 * in its repeat date, EVERDAY on every day.
 */
public enum RepeatType {
    GENERAL,
    EVERDAY
}
