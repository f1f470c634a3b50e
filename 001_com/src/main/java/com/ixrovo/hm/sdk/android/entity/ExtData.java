/*
 * Parses and writes a comment's extension payload: a JSON object whose "ext" member holds an
 * operation code and its display text in an RCShowcase. parseExtData is the tolerant entry point.
 * It URL-decodes raw text, reads it as UTF-8 and hands it to the string deserialize, which passes
 * it on to the JSONObject overload. serialize produces the same outer {"ext": ...} shape.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论扩展
 *
 */
public class ExtData implements Serializable {
	//ext json的json结构 例如{"operation":1,"operationContent": "医生回复了你"}
	private static final long serialVersionUID = 8946893229517964895L;

	public RCShowcase ext = null;

	public static ExtData deserialize(String jsonData) throws JSONException {
		if (jsonData == null || jsonData.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonData));
	}

	public static ExtData deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;

		ExtData data = new ExtData();

		RCShowcase osc = new RCShowcase();

		// If "ext" is absent or JSON null, the result is still a non-null ExtData whose ext stays
		// null. If "ext" is not an object, getJSONObject throws JSONException.
		if (!json.isNull("ext")) {
			JSONObject aext = json.getJSONObject("ext");
			if (!aext.isNull("operation"))
				osc.operation = aext.optString("operation",null);
			if (!aext.isNull("operationContent"))
				osc.operationContent = aext.optString("operationContent",null);
			data.ext = osc;
		}
		return data;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (this.ext != null)
			json.put("ext", this.ext.serialize());
		return json;
	}

	/**
	 * 解析扩展数据，解析失败时返回null
	 */
	public static ExtData parseExtData(String data) {
		ExtData extData = null;
		try {
			// Decoding as ISO-8859-1 turns each %XX escape into one char of that byte value, so
			// getBytes restores the raw bytes, which are then read as UTF-8. A JSONException from
			// parsing is swallowed and null is returned.
			String decoded = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");
			// 解码结果非空时，解析解码后的数据
			if (!TextUtils.isEmpty(decoded)) {
				extData = ExtData.deserialize(decoded);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException je) {
		}
		return extData;
	}

}
