package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 处方详情
 */
public class PrescriptionInfo {
	public String title;
	public String name;
	public String img;
	public String count;
	public String useWay;
	public String url;
	public String remind;
	public List<Medicine> medicineList;
	public int typeSizes;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static PrescriptionInfo deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr))
				: null;
	}

	public static PrescriptionInfo deserialize(c_2 jsonObject)
			throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a
				|| jsonObject.length() <= 0) {
			return null;
		}

		PrescriptionInfo entity = new PrescriptionInfo();
		a_2 jsonArray = null;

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
			// typeSizes keeps 0 when the j check skips it, and otherwise falls back to the default
			// 0.
			entity.typeSizes = jsonObject.optInt("typeSizes", 0);
		}

		// medicineList
		jsonArray = jsonObject.o("medicineList");
		if (jsonArray != null) {
			int size = jsonArray.length();

			// Capacity is the array size, but skipped elements make the list shorter.
			entity.medicineList = new ArrayList<Medicine>(size);
			for (int i = 0; i < size; ++i) {
				c_2 jsonObject2 = jsonArray.o(i);
				if (jsonObject2 == null || jsonObject2 == c_2.a
						|| jsonObject2.length() <= 0) {
					continue;
				}
				entity.medicineList.add(Medicine.deserialize(jsonObject2));
			}
		}

		return entity;
	}

	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();
		a_2 jsonArray = null;

		// title
		if (title != null) {
			jsonObject.a("title", (Object) title);
		}
		
		// name
		if (name != null) {
			jsonObject.a("name", (Object) name);
		}
		
		// img
		if (img != null) {
			jsonObject.a("img", (Object) img);
		}

		// count
		if (count != null) {
			jsonObject.a("count", (Object) count);
		}

		// useWay
		if (useWay != null) {
			jsonObject.a("useWay", (Object) useWay);
		}

		// remind
		if (remind != null) {
			jsonObject.a("remind", (Object) remind);
		}
		
		// url
		if (url != null) {
			jsonObject.a("url", (Object) url);
		}
		
		// typeSizes
		if (typeSizes >= 0) {
			jsonObject.b("typeSizes", typeSizes);
		}
		
		// medicineList
		if (medicineList != null) {
			jsonArray = new a_2();
			for (Medicine entity : medicineList) {
				if (medicineList != null) {
					jsonArray.a(entity.serialize());
				}
			}
			jsonObject.a("medicineList", jsonArray);
		}

		return jsonObject;
	}
}
