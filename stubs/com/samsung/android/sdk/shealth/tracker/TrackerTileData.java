package com.samsung.android.sdk.shealth.tracker;

import android.content.Intent;
import android.os.Parcel;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Stand-in for the Samsung Health tracker SDK's TrackerTileData (the SDK jar is not served): the
 * data of one tracker tile, which TrackerTileManager flattens into a Parcel for the S Health
 * content provider.
 */
class TrackerTileData {
    int mTemplate;
    String mPackageName;
    String mTrackerId;
    String mTileId;
    CharSequence mTitle;
    String mContentValue;
    String mContentUnit;
    String mIconResourceName;
    Date mDate;
    int mContentColor;
    InternalIntent mContentIntent;
    ArrayList<InternalAction> mActionArray = new ArrayList<InternalAction>();
    InternalAction[] mActions;

    TrackerTileData() {
    }

    TrackerTileData(Parcel in) {
        in.setDataPosition(0);
        mTemplate = in.readInt();
        mPackageName = in.readString();
        mTrackerId = in.readString();
        mTileId = in.readString();
        mTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mContentValue = in.readString();
        mContentUnit = in.readString();
        mIconResourceName = in.readString();
        long date = in.readLong();
        mDate = date < 0 ? null : new Date(date);
        mContentColor = in.readInt();
        mContentIntent = in.readInt() == 0 ? null : new InternalIntent(in);
        int n = in.readInt();
        if (n >= 0) {
            mActions = new InternalAction[n];
            for (int i = 0; i < n; i++) {
                mActions[i] = new InternalAction(in);
                mActionArray.add(mActions[i]);
            }
        }
    }

    static CharSequence safeCharSequence(CharSequence cs) {
        return cs == null ? null : cs.toString();
    }

    void writeToParcel(Parcel out, int flags) {
        out.writeInt(mTemplate);
        out.writeString(mPackageName);
        out.writeString(mTrackerId);
        out.writeString(mTileId);
        TextUtils.writeToParcel(mTitle, out, flags);
        out.writeString(mContentValue);
        out.writeString(mContentUnit);
        out.writeString(mIconResourceName);
        out.writeLong(mDate == null ? -1 : mDate.getTime());
        out.writeInt(mContentColor);
        if (mContentIntent == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            mContentIntent.writeToParcel(out, flags);
        }
        if (mActions == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(mActions.length);
            for (InternalAction a : mActions) {
                a.writeToParcel(out, flags);
            }
        }
    }

    /** an intent of the tile and how it is started (activity or service) */
    static class InternalIntent {
        int mType;
        Intent mIntent;

        InternalIntent(int type, Intent intent) {
            mType = type;
            mIntent = intent;
        }

        InternalIntent(Parcel in) {
            mType = in.readInt();
            mIntent = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
        }

        void writeToParcel(Parcel out, int flags) {
            out.writeInt(mType);
            if (mIntent == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                mIntent.writeToParcel(out, flags);
            }
        }
    }

    /** a button of the tile: its title and intent */
    static class InternalAction {
        CharSequence mTitle;
        InternalIntent mIntent;

        InternalAction(CharSequence title, InternalIntent intent) {
            mTitle = title;
            mIntent = intent;
        }

        InternalAction(Parcel in) {
            mTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            mIntent = in.readInt() == 0 ? null : new InternalIntent(in);
        }

        void writeToParcel(Parcel out, int flags) {
            TextUtils.writeToParcel(mTitle, out, flags);
            if (mIntent == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                mIntent.writeToParcel(out, flags);
            }
        }
    }
}
