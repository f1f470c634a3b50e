/*
 * Describes one user's profile both as an xUtils database row in table user_profile and as a JSON
 * payload. The column annotations tie each field to a column for the xUtils database layer, while
 * deserialize and serialize map the same fields to JSON keys named after the fields.
 * deserialize(String) parses the text and delegates to deserialize(JSONObject). Absent numeric
 * keys read as 0 and absent or JSON-null strings stay null. serialize writes every number but only
 * the non-null strings.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "user_profile")
public class UserProfile extends EntityBase implements Serializable {
	private static final long serialVersionUID = -8904091620378417216L;
	@Id
	@Column(column = "user_id")
	@NoAutoIncrement
	public long userId;
	/**
	 * The column name duser_id differs from the field name, so raw queries must use duser_id while
	 * JSON uses doctorId.
	 */
	@Column(column = "duser_id")
	public long doctorId;
	@Column(column = "current_doctor_id")
	public long currentDoctorId;
	@Column(column = "doctor_name")
	public String doctorName; //当前医生姓名
	@Column(column = "name")
	public String name;
	@Column(column = "nick")
	public String nick;
	@Column(column = "age")
	public int age;
	@Column(column = "gender")
	public String gender;
	@Column(column = "img_url")
	public String imgUrl;
	@Column(column = "status")
	public String status;
	@Column(column = "bind_status")
	public String bindStatus;
	@Column(column = "consulting_record_id")
	public long consultingRecordId;
	@Column(column = "service_duration")
	public int serviceDuration;
	@Column(column = "consulting_status")
	public String consultingStatus;
	@Column(column = "signature")
	public String signature; //置顶消息
	@Column(column = "city")
	public String city; //所在城市
	@Column(column = "user_online_status_enums")
	public String userOnlineStatusEnums; //用户在线状态
	@Column(column = "doctor_remark")
	public String doctorRemark; //医生备注信息
	@Column(column = "join_time")
	public long joinTime; //用户最近一次开启会话的时间，时间戳精确到毫秒
	@Column(column = "pull_room_time")
	public long pullRoomTime; //用户最近一次sdk自动拉取房间的时间，时间戳精确到毫秒
	@Column(column = "entrance")
	public String entrance;
	@Column(column = "referral")
	public int referral;
	@Column(column = "doctor_online_status_enums")
	public String doctorOnlineStatusEnums; //医生在线状态
	@Column(column = "title")
	public String title; //医生头像下标
	/**
	 * Deserialize object from JSON string.
	 */
	public static UserProfile deserialize(String json) throws JSONException {
		// There is no empty check here, so an empty string reaches the JSONObject constructor,
		// which throws JSONException.
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * Deserialize object from JSON object.
	 */
	public static UserProfile deserialize(JSONObject json) throws JSONException {
		// There is no length check, so {} produces a profile with every number 0 and every string
		// null instead of returning null.
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		UserProfile object = new UserProfile();
		object.userId = json.optLong("userId");
		object.doctorId = json.optLong("doctorId");
		object.currentDoctorId = json.optLong("currentDoctorId");
		// isNull covers both a missing key and an explicit JSON null, so either case leaves
		// doctorName null; a value that is not a string is converted to its text by optString.
		if (!json.isNull("doctorName")) {
			object.doctorName = json.optString("doctorName", null);
		}
		if (!json.isNull("name")) {
			object.name = json.optString("name", null);
		}
		if (!json.isNull("nick")) {
			object.nick = json.optString("nick", null);
		}
		// age, serviceDuration and referral are read with optInt, so a missing or non-numeric
		// value becomes 0.
		object.age = json.optInt("age");
		if (!json.isNull("gender")) {
			object.gender = json.optString("gender", null);
		}
		if (!json.isNull("imgUrl")) {
			object.imgUrl = json.optString("imgUrl", null);
		}
		if (!json.isNull("status")) {
			object.status = json.optString("status", null);
		}
		if (!json.isNull("bindStatus")) {
			object.bindStatus = json.optString("bindStatus", null);
		}
		// consultingRecordId, joinTime and pullRoomTime fall back to 0 when absent, and serialize
		// then writes them out as 0 rather than leaving them out.
		object.consultingRecordId = json.optLong("consultingRecordId");
		object.serviceDuration = json.optInt("serviceDuration");
		if (!json.isNull("consultingStatus")) {
			object.consultingStatus = json.optString("consultingStatus", null);
		}
		if (!json.isNull("signature")) {
			object.signature = json.optString("signature", null);
		}
		if (!json.isNull("city")) {
			object.city = json.optString("city", null);
		}
		if (!json.isNull("userOnlineStatusEnums")) {
			object.userOnlineStatusEnums = json.optString("userOnlineStatusEnums", null);
		}
		if (!json.isNull("doctorRemark")) {
			object.doctorRemark = json.optString("doctorRemark", null);
		}
		object.joinTime = json.optLong("joinTime");
		object.pullRoomTime = json.optLong("pullRoomTime");
		if (!json.isNull("entrance")) {
			object.entrance = json.optString("entrance", null);
		}
		object.referral = json.optInt("referral");
		if (!json.isNull("doctorOnlineStatusEnums")) {
			object.doctorOnlineStatusEnums = json.optString("doctorOnlineStatusEnums", null);
		}
		if (!json.isNull("title")) {
			object.title = json.optString("title", null);
		}

		return object;
	}

	/**
	 * Serialize object into JSON object.
	 */
	public JSONObject serialize() throws JSONException {
		// Numeric fields are always written, so a profile read from {} serializes back with all of
		// them present as 0.
		JSONObject json = new JSONObject();
		json.put("userId",this.userId);
		json.put("doctorId",this.doctorId);
		json.put("currentDoctorId",this.currentDoctorId);
		// Skipping null strings keeps absent strings absent on a round trip instead of writing
		// JSON null.
		if (this.doctorName != null) {
		    json.put("doctorName",this.doctorName);
        }
		if (this.name != null) {
			json.put("name",this.name);
		}
		if (this.nick != null) {
			json.put("nick",this.nick);
		}
		json.put("age",this.age);
		if (this.gender != null) {
			json.put("gender",this.gender);
		}
		if (this.imgUrl != null) {
			json.put("imgUrl",this.imgUrl);
		}
		if (this.status != null) {
			json.put("status",this.status);
		}
		if (this.bindStatus != null) {
			json.put("bindStatus",this.bindStatus);
		}
		json.put("consultingRecordId",this.consultingRecordId);
		json.put("serviceDuration",this.serviceDuration);
		if (this.consultingStatus != null) {
			json.put("consultingStatus",this.consultingStatus);
		}
		if (this.signature != null) {
			json.put("signature",this.signature);
		}
		if (this.city != null) {
			json.put("city",this.city);
		}
		if (this.userOnlineStatusEnums != null) {
			json.put("userOnlineStatusEnums",this.userOnlineStatusEnums);
		}
		if (this.doctorRemark != null) {
			json.put("doctorRemark",this.doctorRemark);
		}
		json.put("joinTime",this.joinTime);
		json.put("pullRoomTime",this.pullRoomTime);
		if (this.entrance != null) {
			json.put("entrance",this.entrance);
		}
		json.put("referral",this.referral);
		if (this.doctorOnlineStatusEnums != null) {
			json.put("doctorOnlineStatusEnums",this.doctorOnlineStatusEnums);
		}
		if (this.title != null) {
			json.put("title",this.title);
		}
		return json;
	}
	
}
