/*
 * Maps a prescription's display strings, a typeSizes count and a list of Medicine entries to and
 * from a JSONObject. Every string is optional: deserialize leaves it null when the key is absent
 * or JSON null, and serialize writes only the non-null ones. Medicine entries are built by
 * Medicine.deserialize and written by Medicine.serialize in list order.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方详情
 */
public class PrescriptionInfo {
	public String title;
	public String name;
	public String img;
	/**
	 * count is a String, not a number, so a JSON number such as 3 arrives as "3" and is written
	 * back as the string "3".
	 */
	public String count;
	public String useWay;
	public String url;
	public String remind;
	public List<Medicine> medicineList;
	public int typeSizes;

	public static PrescriptionInfo deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr))
				: null;
	}

	public static PrescriptionInfo deserialize(JSONObject jsonObject)
			throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL
				|| jsonObject.length() <= 0) {
			return null;
		}

		PrescriptionInfo entity = new PrescriptionInfo();
		JSONArray jsonArray = null;

		// title
		if (!jsonObject.isNull("title")) {
			entity.title = jsonObject.optString("title", null);
		}

		// name
		if (!jsonObject.isNull("name")) {
			entity.name = jsonObject.optString("name", null);
		}

		// img
		if (!jsonObject.isNull("img")) {
			entity.img = jsonObject.optString("img", null);
		}

		// count
		if (!jsonObject.isNull("count")) {
			entity.count = jsonObject.optString("count", null);
		}

		// useWay
		if (!jsonObject.isNull("useWay")) {
			entity.useWay = jsonObject.optString("useWay", null);
		}

		// url
		if (!jsonObject.isNull("url")) {
			entity.url = jsonObject.optString("url", null);
		}
		
		// remind
		if (!jsonObject.isNull("remind")) {
			entity.remind = jsonObject.optString("remind", null);
		}
		
		// typeSizes
		if (!jsonObject.isNull("typeSizes")) {
			// An absent or JSON-null "typeSizes" leaves the field at its default 0. A non-numeric
			// value also gives the fallback 0.
			entity.typeSizes = jsonObject.optInt("typeSizes", 0);
		}

		// medicineList
		jsonArray = jsonObject.optJSONArray("medicineList");
		// A missing or non-array "medicineList" leaves medicineList null. Null, non-object and
		// empty-object elements are skipped, so [{}, x], where x is a non-empty object, yields a
		// one-element list.
		if (jsonArray != null) {
			int size = jsonArray.length();

			entity.medicineList = new ArrayList<Medicine>(size);
			for (int i = 0; i < size; ++i) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				if (jsonObject2 == null || jsonObject2 == JSONObject.NULL
						|| jsonObject2.length() <= 0) {
					continue;
				}
				entity.medicineList.add(Medicine.deserialize(jsonObject2));
			}
		}

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = null;

		// title
		if (title != null) {
			jsonObject.put("title", (Object) title);
		}
		
		// name
		if (name != null) {
			jsonObject.put("name", (Object) name);
		}
		
		// img
		if (img != null) {
			jsonObject.put("img", (Object) img);
		}

		// count
		if (count != null) {
			jsonObject.put("count", (Object) count);
		}

		// useWay
		if (useWay != null) {
			jsonObject.put("useWay", (Object) useWay);
		}

		// remind
		if (remind != null) {
			jsonObject.put("remind", (Object) remind);
		}
		
		// url
		if (url != null) {
			jsonObject.put("url", (Object) url);
		}
		
		// typeSizes
		if (typeSizes >= 0) {
			// Negative typeSizes values are left out of the output, while zero and positive values
			// are written. A deserialized default of 0 therefore reappears as "typeSizes": 0.
			jsonObject.put("typeSizes", typeSizes);
		}
		
		// medicineList
		if (medicineList != null) {
			// An empty medicineList is written as an empty array, while a null list leaves the key
			// out.
			jsonArray = new JSONArray();
			for (Medicine entity : medicineList) {
				if (medicineList != null) {
					jsonArray.put(entity.serialize());
				}
			}
			jsonObject.put("medicineList", jsonArray);
		}

		return jsonObject;
	}
}
