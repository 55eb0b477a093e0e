package com.tormedor.coolphone.fragment;

import android.os.Bundle;

/**
 * The activity hosting WhiteListContentFragment must implement this; onAttach casts to it.
 */
public interface WhiteListCallback {

	/**
	 * notify the call that whitelist has exited.
	 * @param resultCode has be setup to what the call wants.
	 * @param data the required data if has.
	 */
	void onResult(int resultCode, Bundle data);

}
