package com.tormedor.coolphone.fragment;

/**
 * Callback for some clients that perform some tasks by use ModeTaskSelFragment.
 */
public interface OnTaskSelectedListener {

	/**
	 * Notify clients that some tasks were selected.
	 * @param who The fragment that select some tasks.
	 * @param selected The data to be collected by clients.
	 */
	void onTaskSelected(ModeTaskSelFragment who, ModeTaskItem selected);
}
