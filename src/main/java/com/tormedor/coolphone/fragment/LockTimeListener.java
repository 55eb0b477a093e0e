/*
 * Passes both the index and its label, so receivers need not look the label up again.
 */
package com.tormedor.coolphone.fragment;

/**
 * Receives the lock-screen time chosen in LockTimeFragment: its index in lock_screen_times and
 * its label.
 */
public interface LockTimeListener {

    void onLockTimeSelected(int position, String name);
}
