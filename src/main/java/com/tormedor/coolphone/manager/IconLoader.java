/*
 * Process-wide singleton built from the application context, so holding it does not keep an
 * activity alive. loadIcon turns any app icon into a bitmap: a bitmap drawable is returned as its
 * bitmap, and any other drawable is drawn onto a new ARGB_8888 bitmap of its intrinsic size. The
 * cache and the executor are static and shared by every IconLoadTask.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads app icons by package name. Loaded icons stay in bitmapCache (an eighth of the heap);
 * IconLoadTask runs on executor, one icon at a time.
 */
public final class IconLoader {
    /**
     * One eighth of maxMemory; for example, a heap of 268435456 bytes gives 33554432.
     */
    public static final BitmapLruCache bitmapCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
    public static final Executor executor = Executors.newSingleThreadExecutor();
    private static IconLoader instance;

    private final PackageManager packageManager;

    private IconLoader(Context context) {
        packageManager = context.getApplicationContext().getPackageManager();
    }

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized IconLoader getInstance(Context context) {
        if (instance == null) {
            instance = new IconLoader(context);
        }
        return instance;
    }

    /**
     * @return the package's icon as a bitmap, or null for an unknown package
     */
    final Bitmap loadIcon(String packageName) {
        Drawable drawable;
        try {
            drawable = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1. The floor of 1 keeps createBitmap from
        // receiving a size that is not positive.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
