/*
 * A Parcelable line item for a local question: choice key, description, diagnosed flag,
 * medical-record image URL and chosen feature.
 */
package com.pingan.consultation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图文line item
 */

public class ConsultQuestionInfo implements Parcelable {
    public String chooseKey;
    public String description;
    public boolean isDiagnosed;
    public String medicalRecordImgUrl;
    public int chooseFeature;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in the order description, isDiagnosed, medicalRecordImgUrl,
        // chooseKey, chooseFeature. The Parcel constructor must read them in exactly this order,
        // which differs from the field declaration order, or the values end up in the wrong
        // fields.
        dest.writeString(this.description);
        // The boolean is stored as a single byte, 1 or 0, and any non-zero byte reads back as
        // true.
        dest.writeByte(this.isDiagnosed ? (byte) 1 : (byte) 0);
        dest.writeString(this.medicalRecordImgUrl);
        dest.writeString(this.chooseKey);
        dest.writeInt(this.chooseFeature);
    }

    public ConsultQuestionInfo() {
    }

    protected ConsultQuestionInfo(Parcel in) {
        this.description = in.readString();
        this.isDiagnosed = in.readByte() != 0;
        this.medicalRecordImgUrl = in.readString();
        this.chooseKey = in.readString();
        this.chooseFeature = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR so that a Parcel can rebuild a single instance or an
     * array.
     */
    public static final Creator<ConsultQuestionInfo> CREATOR = new Creator<ConsultQuestionInfo>() {
        @Override
        public ConsultQuestionInfo createFromParcel(Parcel source) {
            return new ConsultQuestionInfo(source);
        }

        @Override
        public ConsultQuestionInfo[] newArray(int size) {
            return new ConsultQuestionInfo[size];
        }
    };
}
