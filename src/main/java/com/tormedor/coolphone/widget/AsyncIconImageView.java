/*
 * Shows the icon for a key in an ImageView. The bitmap comes straight from IconLoader's shared
 * cache when it is there. Otherwise an IconLoadTask on IconLoader's executor loads it and reports
 * back through onBitmapLoaded. The last requested key is remembered, so a result that arrives late
 * for an earlier key is dropped.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tormedor.coolphone.manager.BitmapLoadListener;
import com.tormedor.coolphone.manager.IconLoadTask;
import com.tormedor.coolphone.manager.IconLoader;

public class AsyncIconImageView extends ImageView implements BitmapLoadListener {
    private String iconKey;// 图标key

    public AsyncIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载图标
     *
     * @param iconKey 图片key
     */
    public final void loadIcon(String iconKey) {
        // This is set before any lookup, so a result for this call is accepted even when it
        // arrives at once from the cache.
        this.iconKey = iconKey;
        IconLoader loader = IconLoader.getInstance(getContext());

        Bitmap bitmap = (Bitmap) IconLoader.bitmapCache.get(iconKey);

        if (bitmap != null) {
            onBitmapLoaded(iconKey, bitmap);
        } else {
            IconLoadTask task = new IconLoadTask(loader, iconKey, this);
            task.executeOnExecutor(IconLoader.executor);
        }
    }

    @Override
    public final void onBitmapLoaded(String iconKey, Bitmap bitmap) {
        // This compares against the most recent loadIcon key. iconKey is null until loadIcon has
        // run, so no result may arrive before it.
        if (this.iconKey.equals(iconKey)) {
            setImageBitmap(bitmap);
        }
    }
}
