/*
 * Converts a count and a list of UserArchive to and from JSON, handing each list element to
 * UserArchive for both directions.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案列表
 */
public class UserArchiveResult implements Serializable{
	
	/**
	 * 健康记录总数
	 */ 
	public long count;

	/**
	 * 健康档案
	 */ 
	public List<UserArchive> list;

	/**
	 * Instances serialized under this value stay readable only while it is unchanged.
	 */
	private static final long serialVersionUID = -3046422374539814522L;

	// JSON serialize/deserialize
	public static UserArchiveResult deserialize(String json) throws JSONException {
		return (json != null && !json.isEmpty())? deserialize(new JSONObject(json)) : null;
	} // End method

	public static UserArchiveResult deserialize(JSONObject json) throws JSONException {
		UserArchiveResult obj = null;

		if (
				(json != null) && (json != JSONObject.NULL)
						&& (json.length() > 0)
				) {
			obj = new UserArchiveResult();

			// count is read independently of the list and is not checked against it; a missing key
			// gives 0.
			obj.count = json.optLong("count");

			JSONArray j_list_list = json.optJSONArray("list");
			if (j_list_list != null) {
				int length = j_list_list.length();
				obj.list = new ArrayList<UserArchive>(length);

				for (int i = 0; i < length; i++) {
					JSONObject i_obj = j_list_list.optJSONObject(i);
					// Non-object or empty elements are skipped, so the list can be shorter than
					// the JSON array.
					if (i_obj != null && i_obj != JSONObject.NULL && i_obj.length() > 0) {
						obj.list.add(UserArchive.deserialize(i_obj));
					} // End if
				} // End for
			} // End if
		} // End if

		return obj;
	} // End method

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// count is always written; the list is omitted when null, and null entries are dropped.
		json.put("count", this.count);
		if(this.list != null) {
			JSONArray j_list_list = new JSONArray();;
			for (UserArchive i_list : this.list) {
				if (i_list != null) {
					j_list_list.put(i_list.serialize());
				} // End if
			} // End for
			json.put("list", j_list_list);
		} // End if
		return json;
	} // End method

}
