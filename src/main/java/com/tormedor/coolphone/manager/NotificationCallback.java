package com.tormedor.coolphone.manager;

import android.content.Context;
import android.os.Parcelable;

import com.tormedor.coolphone.bean.NotifiBaseInfo;

public interface NotificationCallback {
	/**
	 * Passes the notification id, its parcelable payload and its base info to the handler.
	 */
	public void onNotify(Context context, int id, Parcelable[] parcelable, NotifiBaseInfo info);

}
