package com.ixrovo.speech.Services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TTS settings handed to the speech service through ISpeechProvideAidlInterface.initTTSParams.
 * stereo: 1 plays in stereo, any other value in mono.
 */
public class TTsBuilder implements Parcelable {

    private int stereo;

    public TTsBuilder() {
    }

    protected TTsBuilder(Parcel in) {
        stereo = in.readInt();
    }

    public int getStereo() {
        return stereo;
    }

    public TTsBuilder setStereo(int stereo) {
        this.stereo = stereo;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stereo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TTsBuilder> CREATOR = new Creator<TTsBuilder>() {
        @Override
        public TTsBuilder createFromParcel(Parcel in) {
            return new TTsBuilder(in);
        }

        @Override
        public TTsBuilder[] newArray(int size) {
            return new TTsBuilder[size];
        }
    };
}
