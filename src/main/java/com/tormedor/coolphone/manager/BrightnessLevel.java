/*
 * Constant holder with a private constructor. The three name sets are aliases for the same five
 * ints, so a value from one set compares equal to its match in another. For example, LEVEL_3,
 * LEVEL_20 and MEDIUM are all 3.
 */
package com.tormedor.coolphone.manager;

/**
 * Brightness levels, 1-based. AUTO is automatic mode; the others are the manual values
 * SettingsToggler writes (0..255): LOW 26 (10%), MEDIUM 51 (20%), HIGH 128 (50%), MAX 255 (100%).
 * LEVEL_1..LEVEL_5 and LEVEL_10..LEVEL_100 are the same levels in cycle order and by percentage.
 */
public final class BrightnessLevel {
    public static final int AUTO = 1;
    public static final int LOW = 2;
    public static final int MEDIUM = 3;
    public static final int HIGH = 4;
    public static final int MAX = 5;

    public static final int LEVEL_1 = AUTO;
    public static final int LEVEL_2 = LOW;
    public static final int LEVEL_3 = MEDIUM;
    public static final int LEVEL_4 = HIGH;
    public static final int LEVEL_5 = MAX;

    /**
     * The percentage names start at LOW, because automatic mode has no fixed value and so has no
     * percentage alias.
     */
    public static final int LEVEL_10 = LOW;
    public static final int LEVEL_20 = MEDIUM;
    public static final int LEVEL_50 = HIGH;
    public static final int LEVEL_100 = MAX;

    private BrightnessLevel() {
    }
}
