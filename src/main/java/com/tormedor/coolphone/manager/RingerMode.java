/*
 * The ordinals match the AudioManager values, 0 to 2, in the same order.
 */
package com.tormedor.coolphone.manager;

/**
 * AudioManager ringer modes: SILENT is RINGER_MODE_SILENT, RING_AND_VIBERATE is
 * RINGER_MODE_VIBRATE, RING is RINGER_MODE_NORMAL.
 */
public enum RingerMode {
    SILENT,
    RING_AND_VIBERATE,
    RING
}
