/*
 * Converts a set of numeric ids and one code string to and from JSON, with the item ids held in a
 * primitive long array. A null string and a null array are left out when written, and missing keys
 * read back as 0 or null. A round trip therefore keeps every value that was set.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseGeneServiceRealParam {
    /**
     * 服务单Id
     */ 
    public long serviceOrderId;

    /**
     * 使用服务列表(serviceItemId)
     */ 
    public long[] serviceIds;

    /**
     * 报告Id
     */ 
    public long examineId;

    /**
     * 基因盒子条码
     */ 
    public String geneBoxSn;


    // JSON serialize/deserialize
    public static UseGeneServiceRealParam deserialize(String json) throws JSONException {
        // A null or empty string returns null without parsing.
        return (json != null && !json.isEmpty())? deserialize(new JSONObject(json)) : null;
    } // End method

    public static UseGeneServiceRealParam deserialize(JSONObject json) throws JSONException {
        UseGeneServiceRealParam obj = null;

        // Null, JSONObject.NULL or an empty object gives null rather than an instance with zeros.
        if (
                (json != null) && (json != JSONObject.NULL) 
                && (json.length() > 0) 
        ) {
            obj = new UseGeneServiceRealParam();

            obj.serviceOrderId = json.optLong("serviceOrderId");

            JSONArray j_serviceIds_list = json.optJSONArray("serviceIds");
            // A missing key leaves serviceIds null, which is distinct from the empty array read
            // from [].
            if (j_serviceIds_list != null) {
                int length = j_serviceIds_list.length();
                // The array matches the JSON length; entries optLong cannot read as a number
                // become 0, so ["7","x"] gives {7, 0}.
                obj.serviceIds = new long[length];

                for (int i = 0; i < length; i++) {
                    obj.serviceIds[i] = j_serviceIds_list.optLong(i); 
                } // End for
            } // End if

            obj.examineId = json.optLong("examineId");

            // A missing or JSON-null key leaves geneBoxSn null.
            if (json.isNull("geneBoxSn") == false) {
                obj.geneBoxSn = json.optString("geneBoxSn", null);
            } // End if
        } // End if

        return obj;
    } // End method

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("serviceOrderId", this.serviceOrderId);
        // A null array is omitted, while an empty one is written as [].
        if (this.serviceIds != null) {
            JSONArray j_serviceIds_list = new JSONArray();;
            for (long i_serviceIds : this.serviceIds) {
                j_serviceIds_list.put(i_serviceIds);
            } // End for
            json.put("serviceIds", j_serviceIds_list);
        } // End if
        json.put("examineId", this.examineId);
        if(this.geneBoxSn != null) {
            json.put("geneBoxSn", (Object) this.geneBoxSn);
        } // End if
        return json;
    } // End method

}
