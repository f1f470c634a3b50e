package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinQueueResult {

	public boolean hasFreeDoctor;

	public CheckResult checkResult;

	public QueueInfo queueInfo;

	public long msgId1;

	public long msgId2;

	public static JoinQueueResult deserialize(String s) throws org.json.JSONException {
		// Unlike the other classes, there is no null or empty guard, so the string goes straight
		// to the JSONObject constructor.
		return deserialize(new JSONObject(s));
	}

	public static JoinQueueResult deserialize(JSONObject json) throws org.json.JSONException {
		// There is no length() check, so an object that passes only the null and sentinel tests still
		// yields a result with default fields.
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		JoinQueueResult o = new JoinQueueResult();
		o.hasFreeDoctor = json.optBoolean("hasFreeDoctor");
		o.checkResult = CheckResult.deserialize(json.optJSONObject("checkResult"));
		o.queueInfo = QueueInfo.deserialize(json.optJSONObject("queueInfo"));
		o.msgId1 = json.optLong("msgId1");
		o.msgId2 = json.optLong("msgId2");
		return o;
	}

	public JSONObject serialize() throws org.json.JSONException {
		JSONObject json = new JSONObject();
		json.put("hasFreeDoctor", this.hasFreeDoctor);
		if (this.checkResult != null) {
			json.put("checkResult", this.checkResult.serialize());
		}
		if (this.queueInfo != null) {
			json.put("queueInfo", this.queueInfo.serialize());
		}
		json.put("msgId1", this.msgId1);
		json.put("msgId2", this.msgId2);
		return json;
	}

}
