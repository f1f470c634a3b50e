/*
 * Model made of three string identifiers plus a nested Api_EVALUATE_Param. Its JSON conversion
 * hands the params object to Api_EVALUATE_Param's deserialize and serialize methods.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_EVALUATE_RnConfig implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5019748163339305283L;

	public static Api_EVALUATE_RnConfig deserialize(JSONObject jsonObject) {
		// Returns null for null, JSONObject.NULL or an empty object, so callers must null-check
		// the result.
		if (jsonObject == null || jsonObject == JSONObject.NULL) {
			return null;
		}
		if (jsonObject.length() <= 0) {
			return null;
		}

		Api_EVALUATE_RnConfig model = new Api_EVALUATE_RnConfig();
		if (!jsonObject.isNull("pluginid")) {
			model.pluginid = jsonObject.optString("pluginid");
		}

		if (!jsonObject.isNull("moduleid")) {
			model.moduleid = jsonObject.optString("moduleid");
		}

		if (!jsonObject.isNull("componentname")) {
			model.componentname = jsonObject.optString("componentname");
		}

		if (!jsonObject.isNull("params")) {
			// optJSONObject yields null when params is not an object, and the nested deserialize
			// returns null for that and for {}, so params stays null in both cases.
			model.params = Api_EVALUATE_Param.deserialize(jsonObject.optJSONObject("params"));
		}

		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		if (this.pluginid != null) {
			jsonObject.put("pluginid", this.pluginid);
		}

		if (this.moduleid != null) {
			jsonObject.put("moduleid", this.moduleid);
		}

		if (this.componentname != null) {
			jsonObject.put("componentname", this.componentname);
		}

		if (this.params != null) {
			// A JSONException thrown by the nested serialize propagates out of this method.
			jsonObject.put("params", this.params.serialize());
		}

		return jsonObject;
	}

	public String pluginid;

	public String moduleid;

	public String componentname;

	public Api_EVALUATE_Param params;

	public Api_EVALUATE_RnConfig() {
		super();
	}

}
