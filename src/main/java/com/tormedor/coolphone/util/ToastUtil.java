/*
 * One static helper around the platform short toast; the class cannot be instantiated.
 */
package com.tormedor.coolphone.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    /**
     * Shows text as a short toast on the given context.
     */
    public static void show(Context context, String text) {
        // Toast needs a thread with a looper, normally the UI thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
