/*
 * Parcelable carrying three longs, a standard time and a minimum and maximum fault time, between
 * Android components; the Parcel constructor reads them in the order writeToParcel writes them.
 */
package com.ixrovo.pedometer.coremodule.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 时间戳异常数据
 */

public class TimestampInfo implements Parcelable{

    public long standardTime;
    public long minFaultTime;
    public long maxFaultTime;

    /**
     * Reading order must match writeToParcel; since all three fields are longs, swapping two reads
     * would silently exchange their values.
     */
    protected TimestampInfo(Parcel in) {
        standardTime = in.readLong();
        minFaultTime = in.readLong();
        maxFaultTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(standardTime);
        dest.writeLong(minFaultTime);
        dest.writeLong(maxFaultTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimestampInfo> CREATOR = new Creator<TimestampInfo>() {
        @Override
        public TimestampInfo createFromParcel(Parcel in) {
            return new TimestampInfo(in);
        }

        @Override
        public TimestampInfo[] newArray(int size) {
            return new TimestampInfo[size];
        }
    };

    public TimestampInfo() {

    }
}
