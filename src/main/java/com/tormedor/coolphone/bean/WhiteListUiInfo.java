package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WhiteListUiInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<WhiteListUiInfo>() {
        @Override
        public WhiteListUiInfo createFromParcel(Parcel source) {
            return new WhiteListUiInfo(source);
        }

        @Override
        public WhiteListUiInfo[] newArray(int size) {
            return new WhiteListUiInfo[size];
        }
    };
    public WhiteListInfo[] apps;
    public int appCount;
    public int systemCount;
    public int totalCount;

    private WhiteListUiInfo(Parcel parcel) {
        super();
        // The count is written first so the reader can size the array before readTypedArray fills
        // it.
        this.apps = new WhiteListInfo[parcel.readInt()];
        parcel.readTypedArray(this.apps, WhiteListInfo.CREATOR);
        this.appCount = parcel.readInt();
        this.systemCount = parcel.readInt();
        this.totalCount = parcel.readInt();
    }

    /**
     * The arguments take systemCount before appCount, but the parcel writes appCount first.
     */
    public WhiteListUiInfo(WhiteListInfo[] apps, int systemCount, int appCount, int totalCount) {
        super();
        this.apps = apps;
        this.systemCount = systemCount;
        this.appCount = appCount;
        this.totalCount = totalCount;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        int length;
        if (this.apps == null) {
            length = 0;
        } else {
            length = this.apps.length;
        }

        // Order after the array: appCount, systemCount, totalCount, which must match the reading
        // constructor.
        parcel.writeInt(length);
        // A null array is written as an empty one, matching the length 0 above.
        parcel.writeTypedArray(this.apps == null ? new WhiteListInfo[0] : this.apps, flags);
        parcel.writeInt(this.appCount);
        parcel.writeInt(this.systemCount);
        parcel.writeInt(this.totalCount);
    }
}
