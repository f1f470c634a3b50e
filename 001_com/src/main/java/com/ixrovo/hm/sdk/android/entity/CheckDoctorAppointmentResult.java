/*
 * Bundles an appointment order, a Result, an unfinished-order flag and an unfinished-order count,
 * converting them to and from JSON. The nested order and result are handed to their own classes'
 * deserialize and serialize; the flag and count are plain values read with false and 0 defaults.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.ixrovo.hm.sdk.android.entity.shopmall.Result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDoctorAppointmentResult implements Serializable {


	private static final long serialVersionUID = 5440040041606974549L;

	/** 订单信息	*/
	public DoctorAppointmentBizOrder doctorAppointmentBizOrder;

	/** 结果信息	*/
	public Result result;

	/** 是否存在未完成的订单	*/
	public boolean isUnfinished;

	/** 未完成订单数	*/
	public long unFinishedCount;


	public static CheckDoctorAppointmentResult deserialize(String json) throws org.json.JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		}
		return null;
	}

	public static CheckDoctorAppointmentResult deserialize(JSONObject ctx) throws org.json.JSONException {
		CheckDoctorAppointmentResult res = null;
		if (ctx != null && ctx != JSONObject.NULL && ctx.length() > 0) {
			res = new CheckDoctorAppointmentResult();
			// optJSONObject passes null when the key is missing or not an object, so what these
			// two fields become then depends on those classes' deserialize.
			res.doctorAppointmentBizOrder = DoctorAppointmentBizOrder.deserialize(ctx.optJSONObject("doctorAppointmentBizOrder"));
			res.result = Result.deserialize(ctx.optJSONObject("result"));
			res.isUnfinished = ctx.optBoolean("isUnfinished");
			res.unFinishedCount = ctx.optLong("unFinishedCount");
		}
		return res;

	}

	public JSONObject serialize() throws org.json.JSONException {
		JSONObject ctx = new JSONObject();
		// Null nested objects omit their keys, while isUnfinished and unFinishedCount are always
		// written.
		if (doctorAppointmentBizOrder != null) {
			ctx.put("doctorAppointmentBizOrder", this.doctorAppointmentBizOrder.serialize());
		}
		if (result != null) {
			ctx.put("result", this.result.serialize());
		}
		ctx.put("isUnfinished", isUnfinished);
		ctx.put("unFinishedCount", unFinishedCount);
		return ctx;
	}
}
