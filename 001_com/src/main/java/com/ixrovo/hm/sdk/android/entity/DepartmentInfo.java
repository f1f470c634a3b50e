/*
 * Represents a department with an id, code, name, consulting count, image and a list of DeptTag
 * entries, moving between org.json objects and fields. deserialize(String) returns null for null
 * or empty text and otherwise defers to the JSONObject overload, which returns null for an object
 * without keys. Tags are read and written through DeptTag's own deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentInfo implements Serializable {
	private static final long serialVersionUID = 7948540280053433756L;

	public long id;/** 部门ID */
	public String deptCode;/** 部门编码 */
	public String deptName;/** 部门名称 */
	public int consultingCount;
	public String deptImg;/** 部门图片 */
	public List<DeptTag> tags;/** 部门标签 */
	
	public static DepartmentInfo deserialize(String text) throws JSONException {
		if (null == text || text.isEmpty()) return null;
		JSONObject json = new JSONObject(text);
		return deserialize(json);
	}

	public static DepartmentInfo deserialize(JSONObject json) throws JSONException {
		if (json == null) return null;
		if (json == JSONObject.NULL) return null;
		if (json.length() <= 0) return null;
		DepartmentInfo m = new DepartmentInfo();
		
		// long
		m.id = json.optLong("id");
		
		// String
		if (!json.isNull("deptCode")) m.deptCode = json.optString("deptCode", null);
		if (!json.isNull("deptName")) m.deptName = json.optString("deptName", null);
		
		// int
		m.consultingCount = json.optInt("consultingCount");
		
		// String
		if (!json.isNull("deptImg")) m.deptImg = json.optString("deptImg", null);
		
		// tags
		JSONArray tags = json.optJSONArray("tags");
		// A missing or non-array "tags" leaves tags null. Empty objects are skipped here because
		// DeptTag.deserialize returns null for them, and that null would otherwise be added to the
		// list.
		if (null != tags) {
			int len = tags.length();
			m.tags = new ArrayList<DeptTag>(len);
			for (int i = 0; i < len; i++) {
				JSONObject tag = tags.optJSONObject(i);
				if (tag == null) continue;
				if (tag == JSONObject.NULL) continue;
				if (tag.length() <= 0) continue;
				m.tags.add(DeptTag.deserialize(tag));
			}
		}
		
		return m;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		
		// long
		result.put("id", id);
		
		// String
		if (deptCode != null) result.put("deptCode", deptCode);
		if (deptName != null) result.put("deptName", deptName);
		
		// int
		result.put("consultingCount", consultingCount);
		
		// String
		if (deptImg != null) result.put("deptImg", deptImg);
		
		// tags
		if (null != tags) {
			// This local JSONArray shadows the tags field, so the loop reads the field through
			// this.tags. Null entries are skipped.
			JSONArray tags = new JSONArray();
			for (DeptTag m : this.tags) {
				if (m == null) continue;
				tags.put(m.serialize());
			}
			result.put("tags", tags);
		}
		
		return result;
	}
}
