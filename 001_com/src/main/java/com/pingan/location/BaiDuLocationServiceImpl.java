package com.pingan.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;

/**
 * The location service. The Baidu location SDK is not in the build: the place comes from the
 * phone's own last known location (network first, then GPS), when the app may read it. Without
 * one, the last place found is kept; before any, an empty LocationInfo (0, 0).
 */
public class BaiDuLocationServiceImpl implements LocationService {

    private LocationInfo lastLocation = new LocationInfo();

    @Override
    public LocationInfo getLocationInfo(Context context) {
        Location location = lastKnownLocation(context);
        if (location != null) {
            LocationInfo info = new LocationInfo();
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
            lastLocation = info;
        }
        return lastLocation;
    }

    @Override
    public void requestLocation(Context context, LocationCall locationCall) {
        LocationInfo info = getLocationInfo(context);
        if (locationCall != null) {
            locationCall.onLocationResult(info);
        }
    }

    private static Location lastKnownLocation(Context context) {
        if (context == null
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            return location;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
