package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class JoinQueueResult {

	public boolean hasFreeDoctor;

	public CheckResult checkResult;

	public QueueInfo queueInfo;

	public long msgId1;

	public long msgId2;

	public static JoinQueueResult deserialize(String s) throws org.json.JSONException {
		// Unlike the other classes, there is no null or empty guard, so the string goes straight
		// to the c_2 constructor.
		return deserialize(new c_2(s));
	}

	public static JoinQueueResult deserialize(c_2 json) throws org.json.JSONException {
		// There is no b() check, so an object that passes only the null and sentinel tests still
		// yields a result with default fields.
		if (json == null || json == c_2.a) {
			return null;
		}
		JoinQueueResult o = new JoinQueueResult();
		o.hasFreeDoctor = json.optBoolean("hasFreeDoctor");
		o.checkResult = CheckResult.deserialize(json.p("checkResult"));
		o.queueInfo = QueueInfo.deserialize(json.p("queueInfo"));
		o.msgId1 = json.optLong("msgId1");
		o.msgId2 = json.optLong("msgId2");
		return o;
	}

	public c_2 serialize() throws org.json.JSONException {
		c_2 json = new c_2();
		json.b("hasFreeDoctor", this.hasFreeDoctor);
		if (this.checkResult != null) {
			json.a("checkResult", this.checkResult.serialize());
		}
		if (this.queueInfo != null) {
			json.a("queueInfo", this.queueInfo.serialize());
		}
		json.b("msgId1", this.msgId1);
		json.b("msgId2", this.msgId2);
		return json;
	}

}
