/*
 * Called after the user accepts the offer in VersionUpdateDialog.
 */
package com.tormedor.coolphone.fragment;

public interface OnUpdateConfirmedListener {

	void onUpdateConfirmed();
}
