/*
 * Both tables map level n to icon n, so index level - 1 returns the level itself; for example,
 * timeout level 4 gives icon 4. No instances are made.
 */
package com.tormedor.coolphone.manager;

/**
 * Maps the toggler's 1-based levels (index level - 1) to the switcher icons NotificationHelper
 * picks: brightness 1 automatic, 2 to 5 the levels 10%, 20%, 50% and 100%; screen timeout 1 to 7
 * for 15 s to 30 min.
 */
final class ShortcutSwitchMaps {
    static final int[] brightness = {1, 2, 3, 4, 5};
    static final int[] screenTimeout = {1, 2, 3, 4, 5, 6, 7};

    private ShortcutSwitchMaps() {
    }
}
