/*
 * Model holding an id and two strings, converted to and from org.json objects and into an Android
 * Bundle. deserialize reads each key only when it is present and not JSON null.
 */
package com.pingan.papd.health.homepage.model;

import android.os.Bundle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_EVALUATE_Param implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7806275075163395087L;

	public static Api_EVALUATE_Param deserialize(JSONObject jsonObject) {
		// Null input, JSONObject.NULL or an object with no keys all yield null rather than an
		// empty model.
		if (jsonObject == null || jsonObject == JSONObject.NULL) {
			return null;
		}
		if (jsonObject.length() <= 0) {
			return null;
		}

		Api_EVALUATE_Param model = new Api_EVALUATE_Param();
		if (!jsonObject.isNull("id")) {
			model.id = jsonObject.optLong("id");
		}

		if (!jsonObject.isNull("business")) {
			model.business = jsonObject.optString("business");
		}

		if (!jsonObject.isNull("position")) {
			model.position = jsonObject.optString("position");
		}

		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// id is a primitive long, so it is always written; for example, {"business":"x"}
		// deserializes with id 0 and serializes back as {"id":0,"business":"x"}.
		jsonObject.put("id", this.id);

		if (this.business != null) {
			jsonObject.put("business", this.business);
		}

		if (this.position != null) {
			jsonObject.put("position", this.position);
		}

		return jsonObject;
	}

	public long id;

	public String business;

	public String position;

	public Api_EVALUATE_Param() {
		super();
	}

	public Bundle serializeToBundle() {
		Bundle bundle= new Bundle();
		bundle.putLong("id", id);
		// Unlike serialize, this puts both string keys into the Bundle even when they are null.
		bundle.putString("business", business);
		bundle.putString("position", position);
		return bundle;
	}

}
