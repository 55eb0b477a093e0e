/*
 * Records one temperature reading with its date, stored by ORMLite in the chart_entity table and
 * passed between components as a Parcelable whose field order is id, date millis, temp.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "chart_entity")
public class ChartEntity extends BaseBean implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ChartEntity>() {
        @Override
        public ChartEntity createFromParcel(Parcel source) {
            return new ChartEntity(source);
        }

        @Override
        public ChartEntity[] newArray(int size) {
            return new ChartEntity[size];
        }
    };
    /**
     * Assigned by the database when the row is created, so it stays 0 on newly built objects.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Stored as epoch milliseconds in a long column that rejects null.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.DATE_LONG)
    public Date date;
    @DatabaseField(canBeNull = false)
    public int temp;

    /**
     * ORMLite needs this no-argument constructor to build objects from rows.
     */
    public ChartEntity() {
    }

    private ChartEntity(Parcel parcel) {
        super();
        this.id = parcel.readInt();
        // -1 marks a missing date
        long time = parcel.readLong();
        if (time == -1) {
            this.date = null;
        } else {
            this.date = new Date(time);
        }

        this.temp = parcel.readInt();
    }

    public ChartEntity(Date date, int temp) {
        super();
        this.date = date;
        this.temp = temp;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "ChartEntity{date=" + this.date + ", temp=" + this.temp + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        // A null date is sent as -1, the marker the reading constructor maps back to null; a date
        // exactly 1 ms before the epoch therefore also reads back as null.
        long time = -1;
        if (this.date != null) {
            time = this.date.getTime();
        }

        parcel.writeLong(time);
        parcel.writeInt(this.temp);
    }
}
