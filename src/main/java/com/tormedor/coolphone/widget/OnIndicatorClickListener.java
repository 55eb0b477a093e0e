package com.tormedor.coolphone.widget;

import android.view.View;

/**
 * Single-method callback that receives the indicator view that was clicked.
 */
public interface OnIndicatorClickListener {

	/**
	 * Receive click event from indicator.
	 * 
	 * @param view
	 *            the clicked view.
	 */
	public abstract void onIndicatorClicked(View view);
}
