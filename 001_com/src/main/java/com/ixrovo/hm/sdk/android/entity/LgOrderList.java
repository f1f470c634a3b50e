package com.ixrovo.hm.sdk.android.entity;

import com.ixrovo.hm.sdk.android.entity.shopmall.LgOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LgOrderList {

	public List<LgOrder> lgOrders;

	public static LgOrderList deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static LgOrderList deserialize(JSONObject json) throws JSONException {
		// Null, the JSONObject.NULL sentinel or a non-positive length() gives null; a missing lgOrders array
		// leaves the list null instead of empty.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		LgOrderList o = new LgOrderList();
		JSONArray json_lgOrders = json.optJSONArray("lgOrders");
		if (json_lgOrders != null) {
			int len = json_lgOrders.length();
			o.lgOrders = new ArrayList<LgOrder>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jso = json_lgOrders.optJSONObject(i);
				// Entries that are null, the sentinel or fail the length() check are skipped, so list
				// indexes may not match the source.
				if (jso == null || jso == JSONObject.NULL || jso.length() <= 0) {
					continue;
				}
				o.lgOrders.add(LgOrder.deserialize(jso));
			}
		}
		return o;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (this.lgOrders != null) {
			JSONArray jsonLgOrders = new JSONArray();
			for (LgOrder lgOrderVO : this.lgOrders) {
				// Null orders are dropped from the output array, so a round trip can shorten the
				// list.
				if (lgOrderVO != null) {
					jsonLgOrders.put(lgOrderVO.serialize());
				}
			}
			json.put("lgOrders", jsonLgOrders);
		}
		return json;
	}

}
