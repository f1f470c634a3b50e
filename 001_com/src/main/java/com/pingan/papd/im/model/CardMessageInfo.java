/*
 * Holds a card-style chat message and turns it to and from JSON. deserialize builds the object
 * with JsonMapper. serialize writes only the fields that are not null.
 */
package com.pingan.papd.im.model;

import java.io.IOException;

import org.fentanex.util.JsonMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class CardMessageInfo {

	public String title;
	public String desc;
	public String scheme;
	public String style;
	public String picUrl;
	public String actionType;
	public String extData;

	public static CardMessageInfo deserialize(String message)
			throws JSONException, IOException {
		return JsonMapper.json2pojo(message, CardMessageInfo.class);
	}

	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		if (title != null) {
			result.put("title", title);
		}
		if (desc != null) {
			result.put("desc", desc);
		}
		if (scheme != null) {
			result.put("scheme", scheme);
		}
		if (style != null) {
			result.put("style", style);

		}
		if (picUrl != null)
			result.put("picUrl", picUrl);
		if (actionType != null)
			result.put("actionType", actionType);
		// extData is written under the key "value", not "extData".
		if (extData != null)
			result.put("value", extData);

		return result;
	}

}
