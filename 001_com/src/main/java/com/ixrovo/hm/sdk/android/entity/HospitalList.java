/*
 * Wraps a list of Hospital under the key "value" and converts it to and from org.json through
 * Hospital.deserialize and Hospital.serialize. It carries a fixed serialVersionUID for Java
 * serialization.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalList implements Serializable
{

	private static final long serialVersionUID = -6441784624060474865L;
	
	/**
	 * 列表
	 */
	public List<Hospital> value;

	public static HospitalList deserialize(String jsonStr) throws JSONException
	{
		HospitalList obj = null;
		if (jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));

		return obj;
	}

	public static HospitalList deserialize(final JSONObject jsonObj) throws JSONException
	{
		HospitalList obj = null;
		// An input of {} gives null, not a list holder.
		if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new HospitalList();

			// If "value" is absent or not an array, value stays null instead of becoming an empty
			// list.
			JSONArray array = jsonObj.optJSONArray("value");
			if (array != null)
			{
				int count = array.length();
				obj.value = new ArrayList<Hospital>(count);
				for (int i = 0; i < count; i++)
				{
					// Unusable entries are skipped, so the list size can be below length().
					JSONObject embeddedObj = array.optJSONObject(i);
					if (embeddedObj != null
							&& embeddedObj != JSONObject.NULL
							&& embeddedObj.length() > 0)
						obj.value.add(Hospital.deserialize(embeddedObj));
				}
			}

		}
		return obj;
	}

	public JSONObject serialize() throws JSONException
	{
		JSONObject jsonObj = new JSONObject();

		if (value != null)
		{
			JSONArray array = new JSONArray();
			for (Hospital item : value)
			{
				// Null entries are skipped. A Hospital with all fields null is still written as {}
				// and is later dropped when read.
				if (item != null)
					array.put(item.serialize());
			}
			jsonObj.put("value", array);
		}

		return jsonObj;
	}

}
