/*
 * Holds how one notification shortcut is drawn: ids, normal and pressed icons, gravity, padding,
 * margins, text size and style, sort order and several strings, plus per-toggle icon, colour and
 * text fields for the switcher. Only the thirteen int fields from shortcutId to sortOrder cross
 * the Parcel. The strings, scale and switcher fields are left out, so a copy read from a Parcel
 * has them at null or 0.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifiShortcutResInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<NotifiShortcutResInfo>() {
        @Override
        public NotifiShortcutResInfo createFromParcel(Parcel source) {
            return new NotifiShortcutResInfo(source);
        }

        @Override
        public NotifiShortcutResInfo[] newArray(int size) {
            return new NotifiShortcutResInfo[size];
        }
    };
    /**
     * deepLink, iconName, extraText, intentAction, label and packageTitle, like scale, live only
     * in memory and are not parceled.
     */
    public String deepLink;
    public int gravity;
    public String iconName;
    public String extraText;
    public float scale;
    public int marginTop;
    public int normalIconId;
    public String intentAction;
    public int sortOrder;
    public int marginBottom;
    public int paddingTop;
    public int pressedIconId;
    public int paddingRight;
    public String label;
    public int paddingLeft;
    public int shortcutId;
    public String packageTitle;
    public int textStyle;
    public int shortcutType;
    public int textSize;
    /**
     * The switcher's background, icons, text colours and labels that NotificationHelper fills;
     * none of them is parceled.
     */
    public int background;
    public int bluetoothIcon;
    public int bluetoothTextColor;
    public String bluetoothText;
    public int brightnessIcon;
    public int brightnessTextColor;
    public String brightnessText;
    public int flashlightIcon;
    public int flashlightTextColor;
    public String flashlightText;
    public int mobileDataIcon;
    public int mobileDataTextColor;
    public String mobileDataText;
    public int screenLockIcon;
    public int screenLockTextColor;
    public String screenLockText;
    public int wifiIcon;
    public int wifiTextColor;
    public String wifiText;

    public NotifiShortcutResInfo() {
    }

    /**
     * Reads the thirteen ints in exactly the order writeToParcel writes them; adding a field on
     * one side only would shift every later value.
     */
    private NotifiShortcutResInfo(Parcel parcel) {
        super();
        this.shortcutId = parcel.readInt();
        this.shortcutType = parcel.readInt();
        this.normalIconId = parcel.readInt();
        this.pressedIconId = parcel.readInt();
        this.gravity = parcel.readInt();
        this.paddingTop = parcel.readInt();
        this.paddingLeft = parcel.readInt();
        this.paddingRight = parcel.readInt();
        this.marginTop = parcel.readInt();
        this.marginBottom = parcel.readInt();
        this.textSize = parcel.readInt();
        this.textStyle = parcel.readInt();
        this.sortOrder = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen ints with no count or version marker, so the reader relies purely on
     * position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.shortcutId);
        parcel.writeInt(this.shortcutType);
        parcel.writeInt(this.normalIconId);
        parcel.writeInt(this.pressedIconId);
        parcel.writeInt(this.gravity);
        parcel.writeInt(this.paddingTop);
        parcel.writeInt(this.paddingLeft);
        parcel.writeInt(this.paddingRight);
        parcel.writeInt(this.marginTop);
        parcel.writeInt(this.marginBottom);
        parcel.writeInt(this.textSize);
        parcel.writeInt(this.textStyle);
        parcel.writeInt(this.sortOrder);
    }
}
