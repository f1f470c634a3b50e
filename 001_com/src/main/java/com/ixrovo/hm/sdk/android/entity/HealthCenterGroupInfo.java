/*
 * Converts a record of ids, counts, text fields and a distance to and from a JSON object whose
 * keys match the field names, including the spelling tittleImg. When writing, only null strings
 * and a NaN distance are left out; every other numeric field is always written.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthCenterGroupInfo {

    public long id;
    public String name;
    public long perNum;
    public long lastTime; // 多久前
    public int hasJoin; // 是否加入该团队
    public int flag;
    public int packNum;
    public String tittleImg; // 图片链接
    public double distance; // 距离
    public String city;

    public static HealthCenterGroupInfo deserialize(String data) throws JSONException {
        return (data == null || data.isEmpty() ? null :
                HealthCenterGroupInfo.deserialize(new JSONObject(data)));
    }

    public static HealthCenterGroupInfo deserialize(JSONObject convert) throws JSONException {
        // Null or empty input yields null; otherwise missing int and long keys read as 0.
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        HealthCenterGroupInfo serial = new HealthCenterGroupInfo();
        serial.id = convert.optLong("id");
        serial.hasJoin = convert.optInt("hasJoin");
        if (!convert.isNull("name")) {
            serial.name = convert.optString("name", null);
        }
        if (!convert.isNull("tittleImg")) {
            serial.tittleImg = convert.optString("tittleImg", null);
        }
        serial.flag = convert.optInt("flag");
        serial.packNum = convert.optInt("packNum");
        // optDouble returns NaN when "distance" is missing or not numeric, so an absent distance
        // reads as NaN rather than 0.
        serial.distance = convert.optDouble("distance");
        serial.perNum = convert.optLong("perNum");
        if (!convert.isNull("city")) {
            serial.city = convert.optString("city", null);
        }
        serial.lastTime = convert.optLong("lastTime");

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        serial.put("id", this.id);
        serial.put("hasJoin", this.hasJoin);
        if (this.name != null) {
            serial.put("name", this.name);
        }
        if (this.tittleImg != null) {
            serial.put("tittleImg", this.tittleImg);
        }
        serial.put("flag", this.flag);
        serial.put("packNum", this.packNum);
        // JSONObject rejects NaN doubles, so this check keeps put from throwing, and it keeps an
        // absent distance absent: {"id":1} reads distance as NaN and writes back with no
        // "distance" key.
        if (!Double.isNaN(this.distance)) {
            serial.put("distance", this.distance);
        }
        serial.put("perNum", this.perNum);
        if (this.city != null) {
            serial.put("city", this.city);
        }
        serial.put("lastTime", this.lastTime);

        return serial;
    }
}
