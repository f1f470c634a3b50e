/*
 * Pairs a group id with a nested TaskList and converts both to and from JSON; the String overload
 * parses text, and the JSONObject overload hands the taskList object to TaskList.deserialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinActivityResult implements Serializable {
	
	private static final long serialVersionUID = -8736910706474490555L;

	public long groupId;
	public TaskList taskList;

	/**
	 * There is no empty-string guard, so "" throws JSONException from the JSONObject constructor.
	 */
	public static JoinActivityResult deserialize(String jsonString) throws JSONException {
		return deserialize(new JSONObject(jsonString));
	}

	public static JoinActivityResult deserialize(JSONObject json) throws JSONException {
		JoinActivityResult model = null;
		if (json != null && json != JSONObject.NULL) {
			model = new JoinActivityResult();
			model.groupId = json.optLong("groupId");
			model.taskList = TaskList.deserialize(json.optJSONObject("taskList"));
		}
		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// groupId is always written, as 0 when never set.
		json.put("groupId", groupId);
		if (taskList != null)
			json.put("taskList", taskList.serialize());
		return json;
	}

}
