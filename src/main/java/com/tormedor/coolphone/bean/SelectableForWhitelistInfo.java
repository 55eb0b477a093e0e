/*
 * Extends a whitelist row with a selected flag for choosing apps, and parcels it with its own
 * layout instead of the parent's. fromWhiteListInfo copies index, whitelisted and the same
 * AppEntity reference, leaving selected false.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectableForWhitelistInfo extends WhiteListInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<SelectableForWhitelistInfo>() {
        @Override
        public SelectableForWhitelistInfo createFromParcel(Parcel source) {
            return new SelectableForWhitelistInfo(source);
        }

        @Override
        public SelectableForWhitelistInfo[] newArray(int size) {
            return new SelectableForWhitelistInfo[size];
        }
    };
    public boolean selected;

    public SelectableForWhitelistInfo() {
    }

    /**
     * super() sets viewType to 1, and viewType is not in this parcel, so every copy read back has
     * view type 1. Order: selected byte, index, appEntity, whitelisted byte.
     */
    private SelectableForWhitelistInfo(Parcel parcel) {
        super();
        this.selected = parcel.readByte() != 0;
        this.index = parcel.readLong();
        // The AppEntity class loader lets readParcelable find the class named in the parcel.
        this.appEntity = (AppEntity) parcel.readParcelable(AppEntity.class.getClassLoader());
        this.whitelisted = parcel.readByte() != 0;
    }

    public static SelectableForWhitelistInfo fromWhiteListInfo(WhiteListInfo info) {
        SelectableForWhitelistInfo selectable = new SelectableForWhitelistInfo();
        selectable.index = info.index;
        selectable.appEntity = info.appEntity;
        selectable.whitelisted = info.whitelisted;
        return selectable;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Both bytes start at 1 and drop to 0 when their flag is false.
        byte whitelistedByte = 1;
        byte selectedByte = 1;
        if (!this.selected) {
            selectedByte = 0;
        }

        parcel.writeByte(selectedByte);
        parcel.writeLong(this.index);
        parcel.writeParcelable(this.appEntity, 0);
        if (!this.whitelisted) {
            whitelistedByte = 0;
        }

        parcel.writeByte(whitelistedByte);
    }
}
