/*
 * Packages the whitelist screen's rows with the whitelisted count, the other count and the
 * position of the other-section header, and carries them across a Parcel. A null apps array is
 * sent as empty, so the reader always gets a non-null array.
 */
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
    public int otherCount;
    public int whitelistedCount;
    public int otherHeaderPosition;

    private WhiteListUiInfo(Parcel parcel) {
        super();
        // The leading int sizes the array. readTypedArray then checks the count that
        // writeTypedArray stored against that size and fills each slot through
        // WhiteListInfo.CREATOR.
        this.apps = new WhiteListInfo[parcel.readInt()];
        parcel.readTypedArray(this.apps, WhiteListInfo.CREATOR);
        this.otherCount = parcel.readInt();
        this.whitelistedCount = parcel.readInt();
        this.otherHeaderPosition = parcel.readInt();
    }

    /**
     * The arguments take whitelistedCount before otherCount, but the parcel writes otherCount
     * first.
     */
    public WhiteListUiInfo(WhiteListInfo[] apps, int whitelistedCount, int otherCount, int otherHeaderPosition) {
        super();
        this.apps = apps;
        this.whitelistedCount = whitelistedCount;
        this.otherCount = otherCount;
        this.otherHeaderPosition = otherHeaderPosition;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        int length;
        // length mirrors the array later handed to writeTypedArray, so the reader's array size
        // matches the typed array's own count.
        if (this.apps == null) {
            length = 0;
        } else {
            length = this.apps.length;
        }

        // Order after the array: otherCount, whitelistedCount, otherHeaderPosition, which must match
        // the reading constructor.
        parcel.writeInt(length);
        // A null array is written as an empty one, matching the length 0 above.
        parcel.writeTypedArray(this.apps == null ? new WhiteListInfo[0] : this.apps, flags);
        parcel.writeInt(this.otherCount);
        parcel.writeInt(this.whitelistedCount);
        parcel.writeInt(this.otherHeaderPosition);
    }
}
