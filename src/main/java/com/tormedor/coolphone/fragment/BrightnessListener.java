/*
 * A single callback. Check for -1 before using the value as a brightness.
 */
package com.tormedor.coolphone.fragment;

/**
 * Receives the brightness chosen in BrightnessFragment: 0 to 255, or -1 for automatic.
 */
public interface BrightnessListener {

    void onBrightnessSelected(int brightness);
}
