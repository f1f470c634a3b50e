package com.pingan.location;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;

/**
 * Where the phone is: the last known place at once, or a fresh one through a callback.
 */
public interface LocationService {

    LocationInfo getLocationInfo(Context context);

    void requestLocation(Context context, LocationCall locationCall);

    interface LocationCall {
        void onLocationResult(LocationInfo locationInfo);
    }
}
