/*
 * Callback that receives a bitmap once it has been loaded for a package name.
 */
package com.tormedor.coolphone.manager;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onBitmapLoaded(String packageName, Bitmap bitmap);
}
