/*
 * Service message item parsed from JSON text or from a JSONObject. The text form parses the string
 * and hands it to the object form, which fills the fields.
 */
package com.pingan.papd.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServeMsgItem implements Serializable{


    public long serviceOrderId;
    public long serviceOrderItemId;
    public long bizOrderId;
    public int totalTimes;
    public String title;
    public String jumpUrl;


    public static ServeMsgItem deserialize(String data) throws JSONException{
        ServeMsgItem item = null;

        JSONObject qObj = null;
        // Null or empty text returns null, and malformed text throws JSONException from the
        // JSONObject constructor.
        if(null != data && !TextUtils.isEmpty(data)) {
            qObj = new JSONObject(data);
            item = deserialize(qObj);
        }

        return  item;
    }


    public static ServeMsgItem deserialize( JSONObject json) throws JSONException {
        ServeMsgItem item = null;

        // Null, JSONObject.NULL, or an object with no keys returns null rather than an empty item.
        if(null == json || json == JSONObject.NULL || json.length()<=0) {
            return item;
        }

        item = new ServeMsgItem();

        // optLong and optInt give 0 when a key is missing, so a missing id reads as 0.
        item.serviceOrderId = json.optLong("serviceOrderId");
        item.serviceOrderItemId = json.optLong("serviceOrderItemId");
        item.bizOrderId = json.optLong("bizOrderId");
        item.totalTimes = json.optInt("totalTimes");

        if (!json.isNull("title")) {
            item.title = json.optString("title", null);
        }
        // The JSON key is lowercase jumpurl while the field is jumpUrl. An explicit JSON null
        // leaves the field null.
        if (!json.isNull("jumpurl")) {
            item.jumpUrl = json.optString("jumpurl", null);
        }
        return item;
    }
}
