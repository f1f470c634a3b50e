/*
 * Holds a latitude and longitude pair under the short JSON keys lat and lon, filled either from
 * JSON or from a LocationInfo.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：位置信息
 */
public class LocationBeen implements Serializable {

    private static final long serialVersionUID = 4301256246949459111L;

    /**
     * 纬度
     */
    public double lat;

    /**
     * 经度
     */
    public double lon;


    /**
     * Copies only the coordinates and returns this so calls can be chained. A null argument leaves
     * the current values unchanged.
     */
    public LocationBeen fromLocationInfo(LocationInfo locationInfo) {
        if (locationInfo != null) {
            this.lat = locationInfo.latitude;
            this.lon = locationInfo.longitude;
        }
        return this;
    }

    public static LocationBeen deserialize(String jString) throws JSONException {
        if (jString != null && !jString.isEmpty())
            return LocationBeen.deserialize(new JSONObject(jString));
        else
            return null;
    }

    public static LocationBeen deserialize(JSONObject jObject) throws JSONException {
        if (jObject != null && jObject != JSONObject.NULL && jObject.length() > 0) {
            LocationBeen tObject = new LocationBeen();
            // optDouble returns NaN for a missing or non-numeric key.
            tObject.lat = jObject.optDouble("lat");
            tObject.lon = jObject.optDouble("lon");
            return tObject;
        } else
            return null;
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException, so an instance read from
     * JSON without lat or lon cannot be serialized again.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("lat", this.lat);
        jObject.put("lon", this.lon);
        return jObject;
    }

}
