/*
 * Carries one evaluation item (id, name, img, content) and converts it to and from a flat
 * JSONObject whose keys are named after the fields.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 *
 */
public class LoganEvaluationEntity implements Serializable {

	private static final long serialVersionUID = 826485846809344855L;

	/*
	 * id
	 */
	public long id;
	
	/*
	 * 名字
	 */
	public String name;
	
	/*
	 * 图片地址
	 */
	public String img;
	
	/*
	 * 内容
	 */
	public String content;

	/**
	 * Null or empty text yields null; malformed text throws JSONException.
	 */
	public static LoganEvaluationEntity deserialize(
			final String string) throws JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganEvaluationEntity.deserialize(jo);
	}

	public static LoganEvaluationEntity deserialize(
			final JSONObject jo) throws JSONException {
		// An empty object gives null, not an entity with id 0.
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganEvaluationEntity evaluation = new LoganEvaluationEntity();
		// id is always read; the string fields stay null when the isNull() check on their key is true.
		evaluation.id = jo.optLong("id");
		if (!jo.isNull("name"))
			evaluation.name = jo.optString("name", null);
		if (!jo.isNull("img"))
			evaluation.img = jo.optString("img", null);
		if (!jo.isNull("content"))
			evaluation.content = jo.optString("content", null);
		return evaluation;
	}
	
	/**
	 * id is always written, 0 included. Each string key appears only when its field is non-null,
	 * so deserializing the output restores nulls as nulls.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("id", this.id);
		if (this.name != null)
			jo.put("name", (Object) this.name);
		if (this.img != null)
			jo.put("img", (Object) this.img);
		if (this.content != null)
			jo.put("content", (Object) this.content);
		return jo;
	}
}
