/*
 * Holds one numeric pulse result, a heart rate plus a list of CGC entries with four float scores
 * each, and lets both travel through an Android Parcel. Each class reads its fields in its Parcel
 * constructor in exactly the order its writeToParcel writes them, so the two methods must always
 * change together.
 */
package com.weldelio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PulseFigure implements Parcelable {
    //心率
    public int heartRate;
    /**
     * BleController.parsePulseFigure fills this with three entries. It stays null after the no-arg
     * constructor, and writeTypedList writes a null list that createTypedArrayList reads back as
     * null.
     */
    public List<CGC> cgcs;

    public PulseFigure() {
    }

    protected PulseFigure(Parcel in) {
        heartRate = in.readInt();
        cgcs = in.createTypedArrayList(CGC.CREATOR);
    }

    public static final Creator<PulseFigure> CREATOR = new Creator<PulseFigure>() {
        @Override
        public PulseFigure createFromParcel(Parcel in) {
            return new PulseFigure(in);
        }

        @Override
        public PulseFigure[] newArray(int size) {
            return new PulseFigure[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(heartRate);
        dest.writeTypedList(cgcs);
    }

    @Override
    public String toString() {
        return "PulseFigure{" +
                "heartRate=" + heartRate +
                ", cgcs=" + cgcs +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One set of scores. BleController stores each score as a raw 16-bit reading divided by 100,
     * so a raw 275 becomes 2.75.
     */
    public static class CGC implements Parcelable {
        public float stringPulse;
        public float floatingPulse;
        public float slipperyPulse;
        public float rapidPulse;

        public CGC() {
        }

        protected CGC(Parcel in) {
            stringPulse = in.readFloat();
            floatingPulse = in.readFloat();
            slipperyPulse = in.readFloat();
            rapidPulse = in.readFloat();
        }

        public static final Creator<CGC> CREATOR = new Creator<CGC>() {
            @Override
            public CGC createFromParcel(Parcel in) {
                return new CGC(in);
            }

            @Override
            public CGC[] newArray(int size) {
                return new CGC[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is string, floating, slippery, rapid, and it must match the
            // reads in CGC(Parcel). It is not the frame layout, which BleController reads as
            // string, slippery, floating.
            dest.writeFloat(stringPulse);
            dest.writeFloat(floatingPulse);
            dest.writeFloat(slipperyPulse);
            dest.writeFloat(rapidPulse);
        }

        @Override
        public String toString() {
            return "CGC{" +
                    "xian=" + stringPulse +
                    ", fu=" + floatingPulse +
                    ", hua=" + slipperyPulse +
                    ", shu=" + rapidPulse +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
