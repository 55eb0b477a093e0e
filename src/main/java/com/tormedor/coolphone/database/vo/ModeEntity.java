/*
 * Holds one switchable phone mode: a screen brightness, a lock-screen timeout and a set of on/off
 * settings. ORMLite stores it as a row of mode_table, and components pass it between themselves as
 * a Parcelable. createDefaultModes builds the three seeded rows, and their createType of 0, 1 or 2
 * later makes getLocalizedText swap the stored name and description for string resources. The
 * parcel constructor and writeToParcel share one field order, which covers the stored fields plus
 * three fields that are never persisted.
 */
package com.tormedor.coolphone.database.vo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.tormedor.coolphone.bean.BaseBean;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.manager.ScreenTimeout;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jiangwenshenqi.cold.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Value Object for mode_table.
 */
@DatabaseTable(tableName = "mode_table")
public class ModeEntity extends BaseBean implements Parcelable {

    // 0: normal, 1: super, 2: custom
    @DatabaseField
    public int createType = 3;
    /**
     * Stays 0 until ORMLite inserts the row and fills in the generated key.
     */
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * An insert fails when name is null, so every mode needs one.
     */
    @DatabaseField(canBeNull = false)
    public String name;
    @DatabaseField
    // 屏幕亮度
    public int brightness;
    @DatabaseField
    // 锁屏时间
    public int lockScreen;
    @DatabaseField
    // 移动网络
    public boolean network;
    @DatabaseField
    public boolean wifi;
    @DatabaseField
    public boolean bluetooth;
    @DatabaseField
    public boolean sync;
    @DatabaseField
    public boolean vibration;
    @DatabaseField
    public boolean ringer;
    @DatabaseField
    public boolean tactile;
    @DatabaseField
    // 锁定后台杀死
    public boolean lockKill;
    @DatabaseField
    // 锁定WIFI
    public boolean lockWifi;
    @DatabaseField
    // 锁定移动网络
    public boolean lockNetwork;
    @DatabaseField
    public boolean autoCool;
    @DatabaseField
    // 是否当前使用模式
    public boolean current;
    @DatabaseField
    // 默认模式
    public boolean isDefault;
    /**
     * Private with no setter in this class, so only ORMLite or the parcel fill it; it is read
     * through getLocalizedText, toString and writeToParcel.
     */
    @DatabaseField
    private String description;
    public boolean lock;
    // 飞行模式
    public boolean airplaneMode;
    // GPS
    public boolean gps;

    /**
     * ORMLite needs this no-argument constructor to build entities from query rows.
     */
    public ModeEntity() {
    }

    public ModeEntity(String name) {
        this.name = name;
    }

    /**
     * Reads must follow writeToParcel exactly, field by field; each boolean is one byte, and any
     * non-zero value means true.
     */
    private ModeEntity(Parcel in) {
        createType = in.readInt();
        id = in.readInt();
        name = in.readString();
        brightness = in.readInt();
        lockScreen = in.readInt();

        network = in.readByte() == 0 ? false : true;
        wifi = in.readByte() == 0 ? false : true;
        bluetooth = in.readByte() == 0 ? false : true;
        sync = in.readByte() == 0 ? false : true;
        vibration = in.readByte() == 0 ? false : true;
        ringer = in.readByte() == 0 ? false : true;
        tactile = in.readByte() == 0 ? false : true;
        lockKill = in.readByte() == 0 ? false : true;
        lockWifi = in.readByte() == 0 ? false : true;
        lockNetwork = in.readByte() == 0 ? false : true;
        autoCool = in.readByte() == 0 ? false : true;
        current = in.readByte() == 0 ? false : true;
        isDefault = in.readByte() == 0 ? false : true;
        description = in.readString();
        lock = in.readByte() == 0 ? false : true;
        airplaneMode = in.readByte() == 0 ? false : true;
        gps = in.readByte() == 0 ? false : true;
    }

    /**
     * A raw Creator, so callers get an Object and must cast it to ModeEntity.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new ModeEntity(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new ModeEntity[size];
        }
    };

    /**
     * Builds the three modes that onCreate inserts. Normal gets brightness -1 and createType 0,
     * with network, vibration and lockWifi on. Super gets brightness 25 and createType 1, with
     * only lockWifi on. Custom starts from the mode store's default mode and is the only one
     * marked current. The raw list holds ModeEntity elements.
     */
    public static List createDefaultModes(Context context) {
        final List list = new ArrayList();

        final ModeEntity normalMode = new ModeEntity("Normal");
        normalMode.isDefault = true;
        normalMode.brightness = -1;
        normalMode.lockScreen = ScreenTimeout.LEVEL_2 - 1;
        normalMode.network = true;
        normalMode.vibration = true;
        normalMode.lockWifi = true;
        normalMode.createType = 0;
        list.add(normalMode);

        final ModeEntity superMode = new ModeEntity("Super");
        superMode.isDefault = true;
        superMode.brightness = 25;
        superMode.lockScreen = ScreenTimeout.LEVEL_1 - 1;
        superMode.lockWifi = true;
        superMode.createType = 1;
        list.add(superMode);

        // The object returned by the store is renamed and retyped in place below; its isDefault
        // and other settings are kept as the store set them.
        ModeEntity customMode = CleanerFactory.getModeStore(context).getDefaultMode();
        customMode.name = "Custom";
        customMode.current = true;
        customMode.createType = 2;
        list.add(customMode);
        return list;
    }

    /**
     * Returns {name, description} for display. A createType of 0, 1 or 2 takes both texts from
     * string resources; any other value, including the field's initial 3, keeps the stored ones. A
     * description that is null or the text "null" becomes an empty string, while the name is
     * passed through as it is.
     */
    public final String[] getLocalizedText(Context context) {
        String name = this.name;
        String desc = this.description;
        final Resources resources = context.getResources();
        switch (createType) {
            case 0:
                name = resources.getString(R.string.switch_mode_normal_name);
                desc = resources.getString(R.string.switch_mode_normal_desc);
                break;
            case 1:
                name = resources.getString(R.string.switch_mode_super_name);
                desc = resources.getString(R.string.switch_mode_super_desc);
                break;

            case 2:
                name = resources.getString(R.string.switch_mode_custom_name);
                desc = resources.getString(R.string.switch_mode_custom_desc);
                break;
        }
        return new String[]{name, desc == null || "null".equals(desc) ? "" : desc};
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the parcel constructor, or every
     * later field will be read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(createType);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(brightness);
        dest.writeInt(lockScreen);

        dest.writeByte(network ? (byte) 1 : (byte) 0);
        dest.writeByte(wifi ? (byte) 1 : (byte) 0);
        dest.writeByte(bluetooth ? (byte) 1 : (byte) 0);
        dest.writeByte(sync ? (byte) 1 : (byte) 0);
        dest.writeByte(vibration ? (byte) 1 : (byte) 0);
        dest.writeByte(ringer ? (byte) 1 : (byte) 0);
        dest.writeByte(tactile ? (byte) 1 : (byte) 0);
        dest.writeByte(lockKill ? (byte) 1 : (byte) 0);
        dest.writeByte(lockWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(lockNetwork ? (byte) 1 : (byte) 0);
        dest.writeByte(autoCool ? (byte) 1 : (byte) 0);
        dest.writeByte(current ? (byte) 1 : (byte) 0);
        dest.writeByte(isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(description);
        dest.writeByte(lock ? (byte) 1 : (byte) 0);
        dest.writeByte(airplaneMode ? (byte) 1 : (byte) 0);
        dest.writeByte(gps ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return "ModeEntity{" +
                "createType=" + createType +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", brightness=" + brightness +
                ", lockScreen=" + lockScreen +
                ", network=" + network +
                ", wifi=" + wifi +
                ", bluetooth=" + bluetooth +
                ", sync=" + sync +
                ", vibration=" + vibration +
                ", ringer=" + ringer +
                ", tactile=" + tactile +
                ", lockKill=" + lockKill +
                ", lockWifi=" + lockWifi +
                ", lockNetwork=" + lockNetwork +
                ", autoCool=" + autoCool +
                ", current=" + current +
                ", isDefault=" + isDefault +
                ", description='" + description + '\'' +
                ", lock=" + lock +
                ", airplane=" + airplaneMode +
                ", gps=" + gps +
                '}';
    }
}
