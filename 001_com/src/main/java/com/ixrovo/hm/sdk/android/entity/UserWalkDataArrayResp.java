/*
 * Maps a walking ranking response, made of scalar counts plus a list of UserWalkData entries,
 * between org.json and fields, reading and writing each entry through UserWalkData's own
 * deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWalkDataArrayResp {
	public int perNum;
	public int rank;
	public long stepCount;
	public List<UserWalkData> userWalkDataList;

	/**
	 * Deserialize object from JSON string.
	 */
	public static UserWalkDataArrayResp deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	/**
	 * Deserialize object from JSON object.
	 */
	public static UserWalkDataArrayResp deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		UserWalkDataArrayResp object = new UserWalkDataArrayResp();
		object.perNum = json.optInt("perNum");
		object.rank = json.optInt("rank");
		object.stepCount = json.optLong("stepCount");
		// A missing key or a value that is not an array leaves userWalkDataList null, while an
		// empty array gives an empty list.
		JSONArray array0 = json.optJSONArray("userWalkDataList");
		if (array0 != null) {
			final int length0 = array0.length();
			object.userWalkDataList = new ArrayList<UserWalkData>(length0);
			for (int i0 = 0; i0 < length0; ++i0) {
				JSONObject json0 = array0.optJSONObject(i0);
				// Elements that are not objects, and empty objects, are skipped, so [{},
				// {"userId":7}] yields a one-entry list whose userId is 7.
				if (json0 == null || json0 == JSONObject.NULL || json0.length() <= 0) {
					continue;
				}
				object.userWalkDataList.add(UserWalkData.deserialize(json0));
			}
		}
		return object;
	}

	/**
	 * Serialize object into JSON object.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("perNum",this.perNum);
		json.put("rank",this.rank);
		json.put("stepCount",this.stepCount);
		// Null entries are dropped and a null list leaves the key out, so the output only ever
		// holds serialized UserWalkData objects.
		if (this.userWalkDataList != null) {
			JSONArray array = new JSONArray();
			for (UserWalkData module: this.userWalkDataList) {
				if (module == null) {
					continue;
				}
				array.put(module.serialize());
			}
			json.put("userWalkDataList", array);
		}
		return json;
	}

}
