/*
 * Constant holder of seven levels under three alias sets, all sharing the ints 1 to 7. levels()
 * and its alias values() list them in cycle order, so a mode's stored index maps back through
 * levels()[index]. For example, a stored 2 gives MINUTE_1, one minute.
 */
package com.tormedor.coolphone.manager;

/**
 * Screen timeout levels, 1-based, in the order SettingsToggler cycles them: 15 s, 30 s, 1 min,
 * 2 min, 5 min, 10 min, 30 min. A mode stores a level minus one, an index into levels().
 * LEVEL_n and the spelled-out names are the same levels.
 */
public final class ScreenTimeout {
    /**
     * Levels start at 1, so subtracting 1 turns a level into its index; MINUTES_5 (5) is index 4.
     */
    public static final int SECONDS_15 = 1;
    public static final int SECONDS_30 = 2;
    public static final int MINUTE_1 = 3;
    public static final int MINUTES_2 = 4;
    public static final int MINUTES_5 = 5;
    public static final int MINUTES_10 = 6;
    public static final int MINUTES_30 = 7;

    public static final int LEVEL_1 = SECONDS_15;
    public static final int LEVEL_2 = SECONDS_30;
    public static final int LEVEL_3 = MINUTE_1;
    public static final int LEVEL_4 = MINUTES_2;
    public static final int LEVEL_5 = MINUTES_5;
    public static final int LEVEL_6 = MINUTES_10;
    public static final int LEVEL_7 = MINUTES_30;

    public static final int FIFTEEN_SECONDS = SECONDS_15;
    public static final int THIRTY_SECONDS = SECONDS_30;
    public static final int ONE_MINUTE = MINUTE_1;
    public static final int TWO_MINUTES = MINUTES_2;
    public static final int FIVE_MINUTES = MINUTES_5;
    public static final int TEN_MINUTES = MINUTES_10;
    public static final int THIRTY_MINUTES = MINUTES_30;

    private ScreenTimeout() {
    }

    /**
     * All levels from 15 seconds to 30 minutes; a new array on each call.
     */
    public static int[] levels() {
        // A new array on each call, so a caller may change its copy without affecting anyone else.
        return new int[]{SECONDS_15, SECONDS_30, MINUTE_1, MINUTES_2, MINUTES_5, MINUTES_10,
                MINUTES_30};
    }

    /**
     * Same as levels(): it returns a new array of the same seven levels.
     */
    public static int[] values() {
        return levels();
    }
}
