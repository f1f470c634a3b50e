/*
 * Looks up location through a LocationService that is created on first use. It supports a direct
 * read and an asynchronous request whose result is passed to a callback supplied by the caller.
 */
package com.pingan.utils;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.pingan.location.BaiDuLocationServiceImpl;
import com.pingan.location.LocationService;

public class LocationUtil{

    public static String TAG = "LocationUtil";
    private LocationService locationService;

    /**
     * The context is not stored; each method takes its own.
     */
    public LocationUtil(Context context) {
    }

    public LocationInfo getLocation(Context context) {
        return getLocationService().getLocationInfo(context);
    }

    public void requestLocation(Context context, final LocationCall locationCall) {
        getLocationService().requestLocation(context, new LocationService.LocationCall() {
            @Override
            public void onLocationResult(LocationInfo locationInfo) {
                // A null callback is allowed, and the result is then dropped.
                if(locationCall != null)locationCall.onCall(locationInfo);
            }
        });
    }

    public static interface LocationCall{
        void onCall(LocationInfo locationInfo);
    }

    /**
     * Synchronized so that concurrent first calls on the same LocationUtil create only one
     * service.
     */
    private synchronized LocationService getLocationService(){
        if(locationService == null){
            locationService = new BaiDuLocationServiceImpl();
        }
        return locationService;
    }

}
