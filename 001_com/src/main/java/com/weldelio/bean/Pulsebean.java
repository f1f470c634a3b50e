/*
 * Holds the text result of a measurement, which BleController decodes with Gson from a JSON
 * payload, and makes it Parcelable together with its nested DescBean of four strings. In both
 * classes the Parcel constructor reads fields in the same order writeToParcel writes them, so
 * adding a field means changing both places.
 */
package com.weldelio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Pulsebean implements Parcelable {
    /**
     * BleController parses this with a default Gson instance, so the JSON keys must match these
     * field names exactly. When success is false, BleController goes straight on to requesting
     * pulse samples.
     */
    public boolean success;
    public DescBean description;
    public int heartRate;

    public Pulsebean() {
    }

    protected Pulsebean(Parcel in) {
        // The boolean travels as one byte: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        success = in.readByte() != 0;
        // readParcelable needs DescBean's class loader to find its CREATOR. A null description
        // written by writeParcelable reads back as null.
        description = in.readParcelable(DescBean.class.getClassLoader());
        heartRate = in.readInt();
    }

    public static final Creator<Pulsebean> CREATOR = new Creator<Pulsebean>() {
        @Override
        public Pulsebean createFromParcel(Parcel in) {
            return new Pulsebean(in);
        }

        @Override
        public Pulsebean[] newArray(int size) {
            return new Pulsebean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeParcelable(description, flags);
        dest.writeInt(heartRate);
    }

    @Override
    public String toString() {
        return "Pulsebean{" +
                "success=" + success +
                ", desc=" + description +
                ", heart_rate=" + heartRate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Four strings taken from the JSON description object. Any of them may be null, and
     * writeString and readString carry the null through unchanged.
     */
    public static class DescBean implements Parcelable {
        public String cunPosition;
        public String guanPosition;
        public String chiPosition;
        public String shuchiPosition;

        public DescBean() {
        }

        protected DescBean(Parcel in) {
            cunPosition = in.readString();
            guanPosition = in.readString();
            chiPosition = in.readString();
            shuchiPosition = in.readString();
        }

        public static final Creator<DescBean> CREATOR = new Creator<DescBean>() {
            @Override
            public DescBean createFromParcel(Parcel in) {
                return new DescBean(in);
            }

            @Override
            public DescBean[] newArray(int size) {
                return new DescBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cunPosition);
            dest.writeString(guanPosition);
            dest.writeString(chiPosition);
            dest.writeString(shuchiPosition);
        }

        @Override
        public String toString() {
            return "DescBean{" +
                    "cun='" + cunPosition + '\'' +
                    ", guan='" + guanPosition + '\'' +
                    ", chi='" + chiPosition + '\'' +
                    ", shuchi='" + shuchiPosition + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
