/*
 * Re-exports the seven ScreenTimeout level constants under a second class, from fifteen seconds up
 * to thirty minutes. Each field takes ScreenTimeout's value, so both names always hold the same
 * number.
 */
package com.tormedor.coolphone.manager;

/**
 * The ScreenTimeout levels under the names the main screen uses.
 */
public final class ScreenTimeoutLevel {
    public static final int SECONDS_15 = ScreenTimeout.SECONDS_15;
    public static final int SECONDS_30 = ScreenTimeout.SECONDS_30;
    public static final int MINUTE_1 = ScreenTimeout.MINUTE_1;
    public static final int MINUTES_2 = ScreenTimeout.MINUTES_2;
    public static final int MINUTES_5 = ScreenTimeout.MINUTES_5;
    public static final int MINUTES_10 = ScreenTimeout.MINUTES_10;
    public static final int MINUTES_30 = ScreenTimeout.MINUTES_30;

    private ScreenTimeoutLevel() {
    }
}
