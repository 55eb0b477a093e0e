/*
 * LRU bitmap cache whose maxSize is measured in bytes of pixel data, not in number of entries.
 */
package com.tormedor.coolphone.manager;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public BitmapLruCache(final int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(final String key, final Bitmap bitmap) {
        // Row bytes times height: a 100-pixel-wide ARGB_8888 bitmap 50 rows tall counts 400 × 50 =
        // 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
