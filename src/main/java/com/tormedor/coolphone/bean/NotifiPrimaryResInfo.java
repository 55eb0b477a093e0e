package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel order: resId, iconId, iconPath, colorId, textColor, subtitle, priority, isClickable byte,
 * actionText, leftMargin, topMargin, rightMargin. title is never written, so it reads back as
 * null. Reader and writer must change together.
 */
public class NotifiPrimaryResInfo implements Parcelable {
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
    public String iconPath;
    public String subtitle;
    public String title;
    public int resId;
    public int colorId;
    public boolean isClickable;
    public int leftMargin;
    public int rightMargin;
    public int textColor;
    public int topMargin;
    public int priority;

    public NotifiPrimaryResInfo() {
    }

    private NotifiPrimaryResInfo(Parcel parcel) {
        super();
        this.resId = parcel.readInt();
        this.iconId = parcel.readInt();
        this.iconPath = parcel.readString();
        this.colorId = parcel.readInt();
        this.textColor = parcel.readInt();
        this.subtitle = parcel.readString();
        this.priority = parcel.readInt();
        // Any nonzero byte reads as true.
        this.isClickable = parcel.readByte() != 0;
        this.actionText = parcel.readString();
        this.leftMargin = parcel.readInt();
        this.topMargin = parcel.readInt();
        this.rightMargin = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        byte clickableByte = 1;
        parcel.writeInt(this.resId);
        parcel.writeInt(this.iconId);
        parcel.writeString(this.iconPath);
        parcel.writeInt(this.colorId);
        parcel.writeInt(this.textColor);
        parcel.writeString(this.subtitle);
        parcel.writeInt(this.priority);
        if (!this.isClickable) {
            clickableByte = 0;
        }

        parcel.writeByte(clickableByte);
        parcel.writeString(this.actionText);
        parcel.writeInt(this.leftMargin);
        parcel.writeInt(this.topMargin);
        parcel.writeInt(this.rightMargin);
    }
}
