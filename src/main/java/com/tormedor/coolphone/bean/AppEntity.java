/*
 * Describes one installed app by process id, size in kilobytes, package name, display name, a
 * system-app flag and a version code, and carries it across a Parcel through CREATOR. Equality
 * looks only at the display name, and toString renders the name with the size.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout: pid, appSize, packageName, name, isSystemApp as a byte, versionCode. The reading
 * constructor must follow this same order.
 */
public class AppEntity extends BaseBean implements Parcelable {
    /**
     * Rebuilds an entity through the private Parcel constructor; newArray returns an array of
     * nulls for the framework to fill.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AppEntity>() {
        @Override
        public AppEntity createFromParcel(Parcel source) {
            return new AppEntity(source);
        }

        @Override
        public AppEntity[] newArray(int size) {
            return new AppEntity[size];
        }
    };
    public int appSize;
    public String name;
    public String packageName;
    private int pid;
    private int versionCode;
    private boolean isSystemApp;

    public AppEntity() {
    }

    /**
     * isSystemApp and versionCode stay at false and 0 here and keep those values through a parcel
     * round trip.
     */
    public AppEntity(int pid, int appSize, String packageName, String name) {
        super();
        this.pid = pid;
        this.appSize = appSize;
        this.packageName = packageName;
        this.name = name;
    }

    private AppEntity(Parcel parcel) {
        super();
        this.pid = parcel.readInt();
        this.appSize = parcel.readInt();
        this.packageName = parcel.readString();
        this.name = parcel.readString();
        this.isSystemApp = parcel.readByte() != 0;
        this.versionCode = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two entities are equal when both names are null or the names match case-sensitively. Pid,
     * size and package are ignored, so "Mail" under two packages counts as equal. A subclass
     * instance never equals an AppEntity because getClass must match.
     */
    public boolean equals(Object object) {
        boolean equal = true;
        if (this != object) {
            if (object == null) {
                equal = false;
            } else if (this.getClass() != object.getClass()) {
                equal = false;
            } else {
                AppEntity other = (AppEntity) object;
                if (this.name == null) {
                    if (other.name != null) {
                        equal = false;
                    }
                } else if (!this.name.equals(other.name)) {
                    equal = false;
                }
            }
        }

        return equal;
    }

    public String toString() {
        // For name "Mail" and appSize 120 this gives "Mail 120kb"; a null name prints as "null".
        return this.name + " " + this.appSize + "kb";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        byte trueByte = 1;
        parcel.writeInt(this.pid);
        parcel.writeInt(this.appSize);
        parcel.writeString(this.packageName);
        parcel.writeString(this.name);
        parcel.writeByte(this.isSystemApp ? trueByte : 0);
        parcel.writeInt(this.versionCode);
    }
}
