package com.tormedor.coolphone.widget;

import android.os.Parcelable;

/**
 * A parcelable RecyclerView item that tells its adapter which kind of row it is.
 */
public interface RecyclerParcelItemData extends Parcelable {
    int getViewType();
}
