/*
 * Describes one scheduled mode switch: which mode to use, when it starts and ends, and how it
 * repeats. ORMLite stores it in switch_mode_task_entity, and components pass it between themselves
 * as a Parcelable. Times are kept as epoch milliseconds and turned into Calendar objects in the
 * device's default time zone when asked for.
 */
package com.tormedor.coolphone.database.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;

@DatabaseTable(tableName = "switch_mode_task_entity")
public class SwitchModeTaskEntity implements Parcelable {

    /**
     * Each field names its column explicitly, so renaming a Java field does not change the schema.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public int mId;
    @DatabaseField(columnName = "mode_id")
    public int mModeId;
    @DatabaseField(columnName = "mode_name")
    public String mModeName;
    @DatabaseField(columnName = "repeat_type")
    public int mRepeatType;
    @DatabaseField(columnName = "repeat_date")
    public String mRepeatDate;
    /**
     * Stored as a 64-bit integer column of epoch milliseconds, as is mEndTime.
     */
    @DatabaseField(columnName = "start_time", dataType = DataType.LONG)
    public long mStartTime;
    @DatabaseField(columnName = "end_time", dataType = DataType.LONG)
    public long mEndTime;

    /**
     * 是否已启动过
     */
    @DatabaseField(columnName = "is_stared")
    public int mIsStared = 0;

    public SwitchModeTaskEntity() {

    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    private  SwitchModeTaskEntity(Parcel in) {
        mId = in.readInt();
        mModeId = in.readInt();
        mModeName = in.readString();
        mRepeatType = in.readInt();
        mRepeatDate = in.readString();
        mStartTime = in.readLong();
        mEndTime = in.readLong();
        mIsStared = in.readInt();
    }

    /**
     * A raw Creator, so results need a cast to SwitchModeTaskEntity.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new SwitchModeTaskEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new SwitchModeTaskEntity[size];
        }
    };

    /**
     * Returns a new Calendar on each call, so changing the result does not touch mEndTime.
     */
    public final Calendar getEndCalendar(){
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(mEndTime);
        return endCalendar;
    }

    /**
     * mRepeatType is an ordinal into RepeatType.values(); a stored value outside that range makes
     * this throw ArrayIndexOutOfBoundsException.
     */
    public final RepeatType getRepeatType() {
        return RepeatType.values()[mRepeatType];
    }

    public final Calendar getStartCalendar(){
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(mStartTime);
        return startCalendar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mModeId);
        dest.writeString(mModeName);
        dest.writeInt(mRepeatType);
        dest.writeString(mRepeatDate);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeInt(mIsStared);
    }
}
