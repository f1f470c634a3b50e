/*
 * Converts an activity detail record between org.json objects and public fields, nesting an
 * ActivityInfo, a TaskInfo list and an ActivityUGCList whose own deserialize and serialize methods
 * do the inner work. The String overload parses text and hands the object to the JSONObject
 * overload, and serialize walks the fields back out. Missing numbers become 0 and missing strings
 * stay null, while serialize omits only null references, so a round trip turns absent numbers into
 * explicit zeros.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetail implements Serializable {

	private static final long serialVersionUID = 8617366707278384102L;

	public ActivityInfo activityInfo;
	public long version;
	public String status;
	public String activityUserStatus;
	public List<TaskInfo> taskInfoList;
	public long joinInTime;
	public ActivityUGCList activityUGCList;

	/**
	 * There is no empty-string guard, so text such as "" makes the JSONObject constructor throw
	 * JSONException instead of returning null.
	 */
	public static ActivityDetail deserialize(String jsonString) throws JSONException {
		return deserialize(new JSONObject(jsonString));
	}

	public static ActivityDetail deserialize(JSONObject json) throws JSONException {
		ActivityDetail model = null;
		// There is no length check, so {} yields a model with every field at its default.
		if (json != null && json != JSONObject.NULL) {
			model = new ActivityDetail();
			model.activityInfo = ActivityInfo.deserialize(json.optJSONObject("activityInfo"));
			model.version = json.optLong("version");
			if (!json.isNull("status"))
				model.status = json.optString("status", null);
			if (!json.isNull("activityUserStatus"))
				model.activityUserStatus = json.optString("activityUserStatus", null);
			model.joinInTime = json.optLong("joinInTime");
			JSONArray array = json.optJSONArray("taskInfoList");
			if (array != null) {
				int size = array.length();
				model.taskInfoList = new ArrayList<TaskInfo>(size);
				JSONObject item;
				// Entries that are not objects or are empty are skipped, so [{"id":1},{},3] passes
				// only the first to TaskInfo.deserialize, though the list was sized for three.
				for (int i = 0; i < size; i++)
					if ((item = array.optJSONObject(i)) != null
							&& item != JSONObject.NULL
							&& item.length() > 0)
						model.taskInfoList.add(TaskInfo.deserialize(item));
			}
			model.activityUGCList = ActivityUGCList.deserialize(json.optJSONObject("activityUGCList"));
		}
		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (activityInfo != null)
			json.put("activityInfo", activityInfo.serialize());
		json.put("version", version);
		if (status != null)
			json.put("status", status);
		if (activityUserStatus != null)
			json.put("activityUserStatus", activityUserStatus);
		json.put("joinInTime", joinInTime);
		if (taskInfoList != null) {
			JSONArray array = new JSONArray();
			for (TaskInfo model : taskInfoList)
				if (taskInfoList != null)
					array.put(model.serialize());
			json.put("taskInfoList", array);
		}
		if (activityUGCList != null)
			json.put("activityUGCList", activityUGCList.serialize());
		return json;
	}

}
