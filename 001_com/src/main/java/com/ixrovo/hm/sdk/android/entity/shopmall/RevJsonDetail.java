/*
 * Converts a resource revision description to and from JSON: two ResItem lists, stored under lists
 * and deletelists, plus four optional strings. Each list item is handed to ResItem's own serialize
 * and deserialize. Null fields are left out when writing and come back null when reading, so a
 * null list and an empty list stay distinct across a round trip.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import com.ixrovo.hm.sdk.android.entity.ResItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RevJsonDetail implements Serializable {
	public List<ResItem> lists;
	public List<ResItem> deleteLists;
	public String version;
	public String prefix;
	public String rev;
	public String attribute;

	public JSONObject serialize() throws JSONException {
		JSONObject obj = new JSONObject();

		if (this.lists != null) {
			JSONArray array = new JSONArray();
			for (ResItem item : this.lists) {
				// Null entries are dropped, so the output array can be shorter than the list.
				if (item != null) {
					array.put(item.serialize());
				}
			}
			obj.put("lists", array);
		}

		if (this.deleteLists != null) {
			JSONArray array = new JSONArray();
			for (ResItem item : this.deleteLists) {
				if (item != null) {
					array.put(item.serialize());
				}
			}
			// The key is all lowercase, unlike the field name, and deserialize reads the same key.
			obj.put("deletelists", array);
		}

		if (this.version != null) {
			obj.put("version", this.version);
		}

		if (this.prefix != null) {
			obj.put("prefix", this.prefix);
		}

		if (this.rev != null) {
			obj.put("rev", this.rev);
		}

		if (this.attribute != null) {
			obj.put("attribute", this.attribute);
		}

		return obj;
	}

	public static RevJsonDetail deserialize(String string) throws JSONException {
		if (string != null && !string.isEmpty()) {
			return deserialize(new JSONObject(string));
		}
		return null;
	}

	public static RevJsonDetail deserialize(JSONObject object) throws JSONException {
		if (object == null || object == JSONObject.NULL || object.length() <= 0) {
			return null;
		}

		RevJsonDetail detail = new RevJsonDetail();
		JSONArray arrayLists = object.optJSONArray("lists");
		if (arrayLists != null) {
			int len = arrayLists.length();
			// The capacity is only a hint, because skipped entries leave the list shorter; for
			// example, three entries where one is an empty object give two items.
			detail.lists = new ArrayList<ResItem>(len);
			for (int i = 0; i < len; i++) {
				JSONObject obj = arrayLists.optJSONObject(i);
				// Entries that are not objects, or are empty objects, are skipped instead of
				// causing a failure.
				if (obj == null || obj == JSONObject.NULL || obj.length() <= 0) {
					continue;
				}
				detail.lists.add(ResItem.deserialize(obj));
			}
		}

		arrayLists = object.optJSONArray("deletelists");
		if (arrayLists != null) {
			int len = arrayLists.length();
			detail.deleteLists = new ArrayList<ResItem>(len);
			for (int i = 0; i < len; i++) {
				JSONObject obj = arrayLists.optJSONObject(i);
				if (obj == null || obj == JSONObject.NULL || obj.length() <= 0) {
					continue;
				}
				detail.deleteLists.add(ResItem.deserialize(obj));
			}
		}

		// isNull is true both for a missing key and for an explicit JSON null, so either case
		// leaves the field null; other values, such as numbers, are read as their string form.
		if (!object.isNull("version")) {
			detail.version = object.optString("version", null);
		}
		if (!object.isNull("prefix")) {
			detail.prefix = object.optString("prefix", null);
		}
		if (!object.isNull("rev")) {
			detail.rev = object.optString("rev", null);
		}
		if (!object.isNull("attribute")) {
			detail.attribute = object.optString("attribute", null);
		}
		return detail;
	}
}
