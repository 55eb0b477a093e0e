package com.tormedor.coolphone.manager;

import android.content.Context;
import android.os.Parcelable;

import com.tormedor.coolphone.bean.NotifiBaseInfo;

public interface NotificationCallback {
	/**
	 * Passes the type bits, the resource beans built for them and the base info to the handler.
	 */
	public void onNotify(Context context, int type, Parcelable[] res, NotifiBaseInfo baseInfo);

}
