/*
 * Converts one gold transaction record between its public fields and a JSONObject.
 * deserialize(String) parses text and delegates to deserialize(JSONObject), and serialize writes
 * the same keys back.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldTrans {
	public String transId;
	public long bizOrderId;
	public long userId;
	public String bizDesc;
	public String goldTransType;
	public double creditNum;
	public long gmtCreate;
	public long gmtUpdate;

	public static GoldTrans deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	public static GoldTrans deserialize(JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		GoldTrans result = new GoldTrans();
		// isNull is true both for a missing key and for JSON null, so either case leaves transId
		// null.
		if (!jo.isNull("transId")) result.transId = jo.optString("transId", null);
		// The getters throw JSONException when a key is missing, so every numeric key must be
		// present.
		result.bizOrderId = jo.getLong("bizOrderId");
		result.userId = jo.getLong("userId");
		if (!jo.isNull("bizDesc")) result.bizDesc = jo.optString("bizDesc", null);
		if (!jo.isNull("goldTransType")) result.goldTransType = jo.optString("goldTransType", null);
		result.creditNum = jo.getDouble("creditNum");
		result.gmtCreate = jo.getLong("gmtCreate");
		result.gmtUpdate = jo.getLong("gmtUpdate");
		return result;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		// Null strings are left out of the output, while the numeric fields are always written and
		// are 0 on a new instance.
		if (transId != null) jo.put("transId", transId);
		jo.put("bizOrderId", bizOrderId);
		jo.put("userId", userId);
		if (bizDesc != null) jo.put("bizDesc", bizDesc);
		if (goldTransType != null) jo.put("goldTransType", goldTransType);
		// JSONObject.put with a double throws JSONException when creditNum is NaN or infinite.
		jo.put("creditNum", creditNum);
		jo.put("gmtCreate", gmtCreate);
		jo.put("gmtUpdate", gmtUpdate);
		return jo;
	}
}
