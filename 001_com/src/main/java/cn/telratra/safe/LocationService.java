/*
 * Keeps a single coarse location reading for the app. start picks the best enabled low-power
 * provider and registers for updates. The first update fills the shared LocationInfo and
 * unregisters. getLastLocation refreshes that same object from the provider's last known fix
 * before returning it. The registered flag gates both start and getLastLocation, and stop
 * unregisters and clears it. Every caller gets the one mutable LocationInfo instance.
 */
package cn.telratra.safe;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 提供位置信息
 */
public class LocationService extends BaseCollector implements LocationListener{

	private static LocationService instance;
	private String currentProvider;
	private String tag = "LocationService";
	LocationManager locationManager;
	private LocationInfo locationInfo = new LocationInfo();
	/**
	 * singleton
	 * @return 管理器
	 */
	public static synchronized LocationService getInstance() {

		if (instance == null) {
			instance = new LocationService();
		}
		return instance;
	}
	private LocationService() {
		
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
		// Unregistering on the first fix makes this a one-shot listener, so later values come only
		// from getLastKnownLocation.
		locationManager.removeUpdates(this);
		locationInfo.latitude = String.valueOf(location.getLatitude());
		locationInfo.longitude = String.valueOf(location.getLongitude());
		locationInfo.provider = location.getProvider();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Logger.infoWithTag(tag, "gprs" + provider + " : " + status);		
	}

	@Override
	public void onProviderEnabled(String provider) {
		Logger.infoWithTag(tag, "gprs provider enable");
	}

	@Override
	public void onProviderDisabled(String provider) {
		Logger.infoWithTag(tag, "gprs provider disable");
	}
	
	/**
	 * 启动监听
	 * @return true
	 */
	public boolean start() {
		
		if(!registered) {
			locationManager = (LocationManager)CollectClient.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				 // 寻找最适合当前条件的LOCATION PROVIDER
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(true);
				criteria.setPowerRequirement(Criteria.POWER_LOW);

				// With enabledOnly set to true, only providers that are currently enabled are
				// considered. If none match, no updates are requested and currentProvider stays
				// null.
				String provider = locationManager.getBestProvider(criteria, true);
				if(provider != null) {
					locationManager.requestLocationUpdates (provider, 2000L, 2000.0f, this);

					currentProvider = provider;
				}
			}
		}

		// The flag is set even when no provider was found, so getLastLocation can still return a
		// reading stored earlier.
		registered = true;
		return true;
	}
	
	/**
	 * 停止监听
	 * @return true 成功停止
	 */
	public boolean stop() {
		
		if(registered && locationManager != null) {
			locationManager.removeUpdates(this);
		}
		registered = false;
		return true;
	}
		
	/**
	 * 获取最后一次的位置信息
	 * @return 
	 * <br>正常情况下返回最后一次的位置信息，如果传感器刚启动时，还没获得监测结果，返回空
	 * <br>传感器未启动，返回空
	 */
	public LocationInfo getLastLocation() {
		if(!registered) {
			return null;
		}
		if(currentProvider != null) {
			Location location = locationManager.getLastKnownLocation(currentProvider);
			if (location != null){
				try {
					locationInfo.latitude = String.valueOf(location.getLatitude());
					locationInfo.longitude = String.valueOf(location.getLongitude());
					locationInfo.provider = location.getProvider();
				} catch (Exception ignore) {
				}
			}
		}
		// Returns null while neither coordinate has been filled, for example right after start and
		// before any fix.
		if(TextUtils.isEmpty(locationInfo.latitude) && TextUtils.isEmpty(locationInfo.longitude)) {
			return null;
		}
		return locationInfo;
	}
}
