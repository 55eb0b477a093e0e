/*
 * Only the position is passed; implementers look up the task themselves.
 */
package com.tormedor.coolphone.widget;

/**
 * Reports the adapter position of the scheduled task row that was tapped.
 */
public interface ModeTaskClickListener {

    void onModeTaskClick(int position);
}
