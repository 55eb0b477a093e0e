/*
 * Holds layout and status numbers for a notification: type, position, size, temperature, battery
 * level and scale, and packed shortcut state. Only width and height go through the Parcel, in that
 * order, so after a round trip every other field reads back as 0.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifiBaseInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<NotifiBaseInfo>() {
        @Override
        public NotifiBaseInfo createFromParcel(Parcel source) {
            return new NotifiBaseInfo(source);
        }

        @Override
        public NotifiBaseInfo[] newArray(int size) {
            return new NotifiBaseInfo[size];
        }
    };
    public int type;
    public int position;
    public int width;
    public int height;
    public int temperature;
    public int batteryLevel;
    public int batteryScale;
    /**
     * The packed toggle status NotificationHelper.bindShortcutViews reads.
     */
    public int shortcutState;

    public NotifiBaseInfo() {
    }

    /**
     * Reads the same two ints writeToParcel writes, width then height.
     */
    private NotifiBaseInfo(Parcel parcel) {
        super();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }
}
