// Stand-in for com.parse.Parse, the Parse push backend's set-up call: served 1.10 and later lack
// PushService.setDefaultPushCallback, so both classes stand in. It connects to no server; it
// keeps the context and keys it is given.
package com.parse;

import android.content.Context;

public final class Parse {

    public static Context applicationContext;
    public static String applicationId;
    public static String clientKey;

    private Parse() {
    }

    public static void initialize(Context context, String appId, String key) {
        applicationContext = context.getApplicationContext();
        applicationId = appId;
        clientKey = key;
    }
}
