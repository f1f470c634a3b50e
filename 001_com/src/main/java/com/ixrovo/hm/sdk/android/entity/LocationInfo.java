/*
 * Holds coordinates plus city and province names and codes, converted to and from JSON under the
 * long keys latitude and longitude. deserialize(String) parses and hands off to
 * deserialize(JSONObject), and serialize writes all six keys back.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    描述：位置信息
 */
public class LocationInfo implements Serializable{

	private static final long serialVersionUID = 4301256246949459111L;
	
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 经度
	 */
	public double longitude;
	/**
	 * 城市名称
	 */
    public String cityname;
    /**
     * 城市码
     */
    public String cityCode;
    /**
     * 省份全称
     */
    public String provinceName;
    /**
     * 省份编码
     */
    public String provinceCode;
    
	/**
	 * @param 读取并填充LocationInfo
	 * @return
	 * 		不能为空:LocationInfo实例
	 *      为空:null
	 */
    public static LocationInfo deserialize(String jString) throws JSONException
    {
        // Malformed text makes the JSONObject constructor throw JSONException instead of returning
        // null.
        if(jString != null && !jString.isEmpty())
                return LocationInfo.deserialize(new JSONObject(jString));
        else
                return null;
    }
    
    /**
	 * @param 读取并填充LocationInfo
	 * @return
	 * 		不能为空:LocationInfo实例
	 *      为空:null
	 */
    public static LocationInfo deserialize(JSONObject jObject) throws JSONException
    {
        // An empty object {} also returns null.
        if(jObject != null && jObject != JSONObject.NULL && jObject.length() > 0)
        {
            LocationInfo tObject = new LocationInfo();
            // A missing coordinate becomes NaN through optDouble. A missing string key becomes an
            // empty string rather than null, unlike the null-keeping guards in the other entities.
            tObject.latitude = jObject.optDouble("latitude");
            tObject.longitude = jObject.optDouble("longitude");
            tObject.cityCode = jObject.optString("cityCode");
            tObject.cityname = jObject.optString("cityname");
            tObject.provinceName = jObject.optString("provinceName");
            tObject.provinceCode = jObject.optString("provinceCode");
             return tObject;
        }
        else
                return null;
    }
    
    /**
     * A null string field makes put drop that key. A NaN coordinate makes put throw JSONException,
     * so a location parsed without coordinates cannot be written back.
     */
    public JSONObject serialize() throws JSONException
    {
        JSONObject jObject = new JSONObject();
        jObject.put("latitude", this.latitude);
        jObject.put("longitude", this.longitude);
        jObject.put("cityname", this.cityname);
        jObject.put("cityCode", this.cityCode);
        jObject.put("provinceName", this.provinceName);
        jObject.put("provinceCode", this.provinceCode);
        
        return jObject;
    }
    
    
}
