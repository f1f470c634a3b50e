/*
 * Returns the last known latitude, longitude and provider name as strings. The location comes from
 * the provider the caller names or, when none is named, from the first of GPS, network and passive
 * that has one; no new fix is requested.
 */
package com.jallelia.sdk.common.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

public class PAGPSLocationUtil {
	public static String[] getGPSLocation(Context context, String best){
		String current_provider = "";
		// Slots are 0 latitude, 1 longitude, 2 provider.
		String[] location = new String[3];
		Criteria criteria = new Criteria(); 
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		
		Location currentLocation = null;
		if(best == null){
			//try gps, then network, then passive
			current_provider = LocationManager.GPS_PROVIDER;
			currentLocation = locationManager.getLastKnownLocation(current_provider);
			if(currentLocation == null){
				current_provider = LocationManager.NETWORK_PROVIDER;
				currentLocation = locationManager.getLastKnownLocation(current_provider);
				if (currentLocation == null) {
					current_provider = LocationManager.PASSIVE_PROVIDER;
					currentLocation = locationManager.getLastKnownLocation(current_provider);
				}
			}
		}else{
			//caller chose the provider
			current_provider = best;
			// A named provider has no fallback, so a null result here leaves the array empty.
			currentLocation = locationManager.getLastKnownLocation(current_provider);
		}
		// With no location, all three entries stay null rather than an exception being thrown, so
		// callers must check for null.
		if(currentLocation != null){
			location[0] = "" + currentLocation.getLatitude();
			location[1] = "" + currentLocation.getLongitude();
			location[2] = "" + current_provider;
		}
		return location;
	}
}
