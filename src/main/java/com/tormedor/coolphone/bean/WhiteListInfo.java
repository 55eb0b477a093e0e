/*
 * One row of the whitelist list: an app, its 1-based position in the installed-app list as
 * loadWhiteLists numbers it, whether it is whitelisted, and the row's view type (1 unless given).
 * It parcels index, appEntity, the whitelisted byte and viewType in that order.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tormedor.coolphone.widget.CheckableItem;
import com.tormedor.coolphone.widget.RecyclerParcelItemData;

public class WhiteListInfo implements RecyclerParcelItemData, CheckableItem {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<WhiteListInfo>() {
        @Override
        public WhiteListInfo createFromParcel(Parcel source) {
            return new WhiteListInfo(source);
        }

        @Override
        public WhiteListInfo[] newArray(int size) {
            return new WhiteListInfo[size];
        }
    };
    public AppEntity appEntity;
    public long index;
    public boolean whitelisted;
    public int viewType;

    public WhiteListInfo() {
        this.viewType = 1;
    }

    /**
     * Lets a caller build rows with another view type; appEntity stays null until set.
     */
    public WhiteListInfo(int viewType) {
        super();
        this.viewType = viewType;
    }

    private WhiteListInfo(Parcel parcel) {
        super();
        this.viewType = 1;
        this.index = parcel.readLong();
        this.appEntity = (AppEntity) parcel.readParcelable(AppEntity.class.getClassLoader());
        this.whitelisted = parcel.readByte() != 0;
        this.viewType = parcel.readInt();
    }

    /**
     * Final, so subclasses such as SelectableForWhitelistInfo report the stored viewType
     * unchanged.
     */
    @Override
    public final int getViewType() {
        return this.viewType;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        byte whitelistedByte = 1;
        parcel.writeLong(this.index);
        parcel.writeParcelable(this.appEntity, 0);
        if (!this.whitelisted) {
            whitelistedByte = 0;
        }

        parcel.writeByte(whitelistedByte);
        parcel.writeInt(this.viewType);
    }
}
