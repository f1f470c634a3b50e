/*
 * Holds a count plus optional lists of user and doctor profiles from a consulting record response,
 * and converts them to and from org.json objects. The string deserialize parses the text and
 * passes the object to the JSONObject overload. That overload fills each list only when its key
 * holds an array. serialize always writes count, and writes each list only when it is non-null.
 * getDoctorList passes every stored doctor through DoctorProfile.updateDoctorProfileByChargeLevel
 * before returning them.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询记录数据类。
 *
 */

public class ConsultingRecordResult implements Serializable {
	private static final long serialVersionUID = -3744017882441249558L;

	public long count; /** 总数 */
	public List<UserProfile> userlist;/** 用户列表 */
	public List<DoctorProfile> doctorlist;/** 医生列表 */

	/**
	 * Builds a new list of the same DoctorProfile objects after each has gone through
	 * updateDoctorProfileByChargeLevel, so callers should read doctors here rather than from the
	 * raw field. Returns null when doctorlist was never filled.
	 */
	public List<DoctorProfile> getDoctorList() {
		if (null != doctorlist) {
			List<DoctorProfile> doctorProfiles = new ArrayList<DoctorProfile>();
			for (DoctorProfile doctorProfile : doctorlist) {
				DoctorProfile.updateDoctorProfileByChargeLevel(doctorProfile);
				doctorProfiles.add(doctorProfile);
			}
			return doctorProfiles;
		} else {
			return null;
		}
	}

	/**
	 * 根据字符串初始化。
	 * @param text
	 * @return
	 * @throws JSONException
	 */
	public static ConsultingRecordResult deserialize(String text) throws JSONException {
		// This overload has no null or empty check, so empty or malformed text makes the
		// JSONObject constructor throw JSONException.
		JSONObject json = new JSONObject(text);
		return deserialize(json);
	}

	/**
	 * 根据json对象初始化。
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static ConsultingRecordResult deserialize(JSONObject json) throws JSONException {
		if (json == null) return null;
		if (json == JSONObject.NULL) return null;
		ConsultingRecordResult m = new ConsultingRecordResult();

		// long
		m.count = json.optLong("count");

		// user
		JSONArray vtabs = json.optJSONArray("userlist");
		// A missing or non-array "userlist" leaves userlist null rather than empty, so serialize
		// later omits the key too. Entries that are not JSON objects are skipped, so [{...}, 3,
		// {...}] gives two users.
		if (null != vtabs) {
			int len = vtabs.length();
			m.userlist = new ArrayList<UserProfile>(len);
			for (int i = 0; i < len; i++) {
				JSONObject vtab = vtabs.optJSONObject(i);
				if (vtab == null) continue;
				if (vtab == JSONObject.NULL) continue;
				m.userlist.add(UserProfile.deserialize(vtab));
			}
		}

		//doctor
		JSONArray messages = json.optJSONArray("doctorlist");
		if (null != messages) {
			int len = messages.length();
			m.doctorlist = new ArrayList<DoctorProfile>(len);
			for (int i = 0; i < len; i++) {
				JSONObject message = messages.optJSONObject(i);
				if (message == null) continue;
				if (message == JSONObject.NULL) continue;
				m.doctorlist.add(DoctorProfile.deserialize(message));
			}
		}

		return m;
	}

	/**
	 * 转换成json对象。
	 * @return
	 * @throws JSONException
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();

		result.put("count", count);

		// user
		if (null != this.userlist) {
			JSONArray vtabs = new JSONArray();
			for (UserProfile user : this.userlist) {
				if (user == null) continue;
				vtabs.put(user.serialize());
			}
			result.put("userlist", vtabs);
		}
		// doctor
		if (null != this.doctorlist) {
			JSONArray vtabs = new JSONArray();
			for (DoctorProfile doctor : this.doctorlist) {
				if (doctor == null) continue;
				vtabs.put(doctor.serialize());
			}
			result.put("doctorlist", vtabs);
		}

		return result;
	}

}
