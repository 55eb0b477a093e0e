/*
 * Only the package name is passed; how rating happens is left to implementers.
 */
package com.tormedor.coolphone.widget;

/**
 * Told when a recommendation entry asks to rate its package.
 */
public interface RateListener {

    void onRateRequested(String packageName);
}
