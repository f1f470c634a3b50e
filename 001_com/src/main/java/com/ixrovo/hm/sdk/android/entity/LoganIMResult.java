/*
 * Holds one page of IM message hits: the inherited page plus a list of LoganImEntity under the ims
 * key, with deserialize and serialize mirroring each other key for key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * IM 查询结果
 *
 */
public class LoganIMResult extends BaseLoganResult {
	
	private static final long serialVersionUID = 771436312557841955L;
	
	/**
	 * Null when ims is absent or not an array; otherwise it holds one entry per non-empty object
	 * element.
	 */
	public List<LoganImEntity> ims;

	public static LoganIMResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganIMResult.deserialize(jo);
	}

	public static LoganIMResult deserialize(
			final JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganIMResult imResult = new LoganIMResult();
		
		imResult.page = LoganPage.deserialize(jo.optJSONObject("page"));
		
		JSONArray ja = jo.optJSONArray("ims");
		if (ja != null) {
			final int size = ja.length();
			imResult.ims = new ArrayList<LoganImEntity>(size);
			for (int i = 0; i < size; i++) {
				JSONObject joIm = ja.optJSONObject(i);
				// Skipping empty objects keeps null out of the list, since
				// LoganImEntity.deserialize returns null for them.
				if (joIm == null || joIm == JSONObject.NULL || joIm.length() <= 0)
					continue;
				imResult.ims.add(LoganImEntity.deserialize(joIm));
			}
		}
		
		return imResult;
	}

	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		
		if (this.page != null)
			jo.put("page", this.page.serialize());
		
		// An empty list writes an empty ims array; a null list writes no ims key at all.
		if (this.ims != null) {
			JSONArray ja = new JSONArray();
			for (LoganImEntity e : this.ims) {
				if (e != null)
					ja.put(e.serialize());
			}
			jo.put("ims", ja);
		}
		
		return jo;
	}
}
