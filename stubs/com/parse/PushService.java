// Stand-in for com.parse.PushService, the Parse push backend (served 1.10 and later lack
// setDefaultPushCallback). No push arrives here; it keeps the activity a push would open.
package com.parse;

import android.app.Activity;
import android.content.Context;

public final class PushService {

    public static Class<? extends Activity> defaultPushCallback;

    private PushService() {
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }
}
