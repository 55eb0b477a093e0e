/*
 * A callback with a single method, so the caller can wait for the end of cleanUp and react to it.
 */
package com.tormedor.coolphone.clean;

/**
 * Callback of Cleaner.cleanUp, called once the plan has been applied.
 */
public interface CleanFinishedListener {
    void onCoolingFinished();
}
