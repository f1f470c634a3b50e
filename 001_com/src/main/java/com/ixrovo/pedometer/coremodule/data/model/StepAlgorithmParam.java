/*
 * Parcelable holder for step-algorithm settings: a blocked flag, a correction factor and a walk
 * scheme string. writeToParcel and the Parcel constructor must keep the same field order, since
 * the parcel is read back by position.
 */
package com.ixrovo.pedometer.coremodule.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StepAlgorithmParam implements Parcelable {
    public  boolean isBlocked;
    public  double correctionFactor;
    public  String walkScheme;

    public StepAlgorithmParam() {

    }

    protected StepAlgorithmParam(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isBlocked = in.readByte() != 0;
        correctionFactor = in.readDouble();
        walkScheme = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeDouble(correctionFactor);
        dest.writeString(walkScheme);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StepAlgorithmParam> CREATOR = new Creator<StepAlgorithmParam>() {
        @Override
        public StepAlgorithmParam createFromParcel(Parcel in) {
            return new StepAlgorithmParam(in);
        }

        @Override
        public StepAlgorithmParam[] newArray(int size) {
            return new StepAlgorithmParam[size];
        }
    };
}
