/*
 * Carries the resource ids, colours and texts for a notification's main view, together with a
 * clickable flag, and copies them across a Parcel.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel order: titleColor, iconId, batteryText, batteryTextColor, thermometerIconId, subtitle,
 * temperatureTextColor, isClickable byte, actionText, actionTextColor, actionBackgroundId,
 * backgroundId. title is never written, so it reads back as null. Reader and writer must change
 * together.
 */
public class NotifiPrimaryResInfo implements Parcelable {
    /**
     * Rebuilds an instance through the private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<NotifiPrimaryResInfo>() {
        @Override
        public NotifiPrimaryResInfo createFromParcel(Parcel source) {
            return new NotifiPrimaryResInfo(source);
        }

        @Override
        public NotifiPrimaryResInfo[] newArray(int size) {
            return new NotifiPrimaryResInfo[size];
        }
    };
    public String actionText;
    public int iconId;
    public String batteryText;
    public String subtitle;
    public String title;
    public int titleColor;
    public int batteryTextColor;
    public boolean isClickable;
    public int actionTextColor;
    public int backgroundId;
    public int thermometerIconId;
    public int actionBackgroundId;
    public int temperatureTextColor;

    /**
     * Fields start at 0, false and null; callers fill the public fields directly before writing.
     */
    public NotifiPrimaryResInfo() {
    }

    /**
     * Reads in writeToParcel's order; a string written as null reads back as null.
     */
    private NotifiPrimaryResInfo(Parcel parcel) {
        super();
        this.titleColor = parcel.readInt();
        this.iconId = parcel.readInt();
        this.batteryText = parcel.readString();
        this.batteryTextColor = parcel.readInt();
        this.thermometerIconId = parcel.readInt();
        this.subtitle = parcel.readString();
        this.temperatureTextColor = parcel.readInt();
        // Any nonzero byte means clickable, matching the 1 or 0 the writer emits.
        this.isClickable = parcel.readByte() != 0;
        this.actionText = parcel.readString();
        this.actionTextColor = parcel.readInt();
        this.actionBackgroundId = parcel.readInt();
        this.backgroundId = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Starts at 1 and is cleared to 0 below when isClickable is false, so exactly one byte of
        // 1 or 0 sits between temperatureTextColor and actionText.
        byte clickableByte = 1;
        parcel.writeInt(this.titleColor);
        parcel.writeInt(this.iconId);
        parcel.writeString(this.batteryText);
        parcel.writeInt(this.batteryTextColor);
        parcel.writeInt(this.thermometerIconId);
        parcel.writeString(this.subtitle);
        parcel.writeInt(this.temperatureTextColor);
        if (!this.isClickable) {
            clickableByte = 0;
        }

        parcel.writeByte(clickableByte);
        parcel.writeString(this.actionText);
        parcel.writeInt(this.actionTextColor);
        parcel.writeInt(this.actionBackgroundId);
        parcel.writeInt(this.backgroundId);
    }
}
