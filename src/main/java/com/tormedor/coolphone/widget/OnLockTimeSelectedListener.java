/*
 * Both values describe the same tapped row.
 */
package com.tormedor.coolphone.widget;

/**
 * Reports the lock-screen time row that was tapped: its position and its label.
 */
public interface OnLockTimeSelectedListener {

    void onTimeSelected(int position, String name);
}
