/*
 * Collects the last cached fix from every enabled location provider, gated by CommonUtils.enabled
 * and a location permission check. The two other methods return fixed values.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LocationHelper {

    public static List<Location> getLastKnownLocations(Context context) {
        List<Location> locations = new ArrayList<>();
        // Returns an empty list, not null, when disabled.
        if(!CommonUtils.enabled) {
            return locations;
        }

        try {
            if(context.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                    android.os.Process.myPid(),
                    android.os.Process.myUid()) == 0
                    || context.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                    android.os.Process.myPid(),
                    android.os.Process.myUid()) == 0) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // getProviders(true) lists only enabled providers. getLastKnownLocation returns a
                // cached fix without requesting a new one, and returns null when a provider has
                // none.
                List<String> providers = locationManager.getProviders(true);
                for(String provider : providers) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if(location != null) {
                        locations.add(location);
                    }
                }
            }
        } catch (Exception e) {
            // On an exception, the list still holds the locations gathered before it.
            ThrowableExtension.printStackTrace(e);
        }

        return locations;
    }

    public static String getPlaceholderString(Context context) {
        return "";
    }

    public static JSONArray getNullJsonArray(Context context) {
        return null;
    }
}
