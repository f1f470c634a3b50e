/*
 * Wraps one pulse sample as hex text, which BleController builds from a sample frame's payload,
 * and carries it through a Parcel as a single string. BleController collects nine of these per
 * measurement, and its result log writes each one through toString.
 */
package com.weldelio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SanBuJiuHou implements Parcelable {
    public String hexData;

    public SanBuJiuHou() {
    }

    protected SanBuJiuHou(Parcel in) {
        hexData = in.readString();
    }

    public static final Creator<SanBuJiuHou> CREATOR = new Creator<SanBuJiuHou>() {
        @Override
        public SanBuJiuHou createFromParcel(Parcel in) {
            return new SanBuJiuHou(in);
        }

        @Override
        public SanBuJiuHou[] newArray(int size) {
            return new SanBuJiuHou[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hexData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SanBuJiuHou{" +
                "data='" + hexData + '\'' +
                '}';
    }
}
