/*
 * Holds a coordinate string plus longitude and latitude as decimal strings for an O2O request.
 */
package com.pingan.papd.medical.mainpage.entity.api.req;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;

/**
 * O2O的Activity的Param请求对象
 */
public class O2OReq {
    public String coordinate; // 经纬度信息
    /**
     * Both coordinates default to "0.0", and they keep that value when the location-based
     * constructor gets a null LocationInfo.
     */
    public String longitude = Double.valueOf(0.0).toString();
    public String latitude = Double.valueOf(0.0).toString();

    public O2OReq(String coordinate, LocationInfo locationInfo) {
        this.coordinate = coordinate;
        if (locationInfo != null) {
            // Converts the location doubles to text, for example 121.5 gives "121.5".
            longitude = Double.valueOf(locationInfo.longitude).toString();
            latitude = Double.valueOf(locationInfo.latitude).toString();
        }
    }


    public O2OReq(String coordinate, String longitude, String latitude) {
        this.coordinate = coordinate;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
