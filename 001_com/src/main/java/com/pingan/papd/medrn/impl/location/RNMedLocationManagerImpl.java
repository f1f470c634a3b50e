package com.pingan.papd.medrn.impl.location;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.pingan.utils.LocationUtil;

/**
 * The phone's position for the medical RN pages, from the app's location service: latitude,
 * longitude, city and province (names and codes); rejected when no position can be had.
 */
public class RNMedLocationManagerImpl implements com.ixrovo.reactnative.consult.kit.plugin.location.RNMedLocationManager {

    private LocationUtil locationUtil;

    @Override
    public void requestLocation(ReactContext context, final Promise promise) {
        if (locationUtil == null) {
            locationUtil = new LocationUtil(context);
        }
        locationUtil.requestLocation(context, new LocationUtil.LocationCall() {
            @Override
            public void onCall(LocationInfo locationInfo) {
                if (promise == null) {
                    return;
                }
                if (locationInfo == null) {
                    promise.reject("-1", "location unavailable");
                    return;
                }
                WritableMap map = Arguments.createMap();
                map.putDouble("latitude", locationInfo.latitude);
                map.putDouble("longitude", locationInfo.longitude);
                map.putString("cityName", locationInfo.cityname);
                map.putString("cityCode", locationInfo.cityCode);
                map.putString("provinceName", locationInfo.provinceName);
                map.putString("provinceCode", locationInfo.provinceCode);
                promise.resolve(map);
            }
        });
    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String ops, Object... params) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }
}
