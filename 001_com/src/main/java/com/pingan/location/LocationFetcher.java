package com.pingan.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;

/**
 * The user's last known position for a consultation's chief complaint: the newest fix of the
 * network or GPS provider, null without the location permission or without any fix.
 */
public class LocationFetcher {
    private final Context context;

    public LocationFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public LocationInfo fetchLocation(Context ctx) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not there or not allowed: try the next one
            }
        }
        if (best == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.latitude = best.getLatitude();
        info.longitude = best.getLongitude();
        return info;
    }
}
