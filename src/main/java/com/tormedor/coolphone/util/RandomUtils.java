/*
 * Draws from one shared Random; nextInt(60001) makes both 120000 and 180000 reachable.
 */
package com.tormedor.coolphone.util;

import java.util.Random;

public final class RandomUtils {
    private static final Random random = new Random();

    public static int randomTimeout() {
        // 120000 ~ 180000
        return random.nextInt(60000 + 1) + 120000;
    }
}
