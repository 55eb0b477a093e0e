/*
 * doInBackground loads and caches the bitmap off the main thread. onPostExecute then calls the
 * listener on the main thread, and only when a bitmap was found.
 */
package com.tormedor.coolphone.manager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Loads one icon in the background, caches it under its key and hands it to the listener.
 */
public final class IconLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final IconLoader loader;
    private final String iconKey;
    private final BitmapLoadListener listener;

    public IconLoadTask(IconLoader loader, String iconKey, BitmapLoadListener listener) {
        this.loader = loader;
        this.iconKey = iconKey;
        this.listener = listener;
    }

    @Override
    protected final Bitmap doInBackground(Void... params) {
        Bitmap bitmap = loader.loadIcon(iconKey);
        // A failed load is not cached, so a later task tries the package again.
        if (bitmap != null) {
            IconLoader.bitmapCache.put(iconKey, bitmap);
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // An unknown package gets no callback at all, so the listener keeps whatever it showed
        // before.
        if (bitmap != null) {
            listener.onBitmapLoaded(iconKey, bitmap);
        }
    }
}
