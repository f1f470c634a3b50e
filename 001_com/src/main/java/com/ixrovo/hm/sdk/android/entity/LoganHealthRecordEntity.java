/*
 * Describes one health-record hit with an embedded leaderDoctor and converts it to and from JSON
 * field by field, with leaderDoctor passing through LoganDoctorEntity's own methods.
 * fillContentTag splits the doctorJudge highlighting into plain text and the list of highlighted
 * terms.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;
import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * @hide
 * 查询健康档案
 */
public class LoganHealthRecordEntity implements Serializable {

	private static final long serialVersionUID = -6985778262544065853L;

	public long sessionId;
	
	public String mainSuit;

    public long doctorId;
	
	public long userId;
	
	public String startTime;
	
	public String endTime;
	
	public long entranceDoctorId;
	
	public String doctorJudge;

	public LoganDoctorEntity leaderDoctor;

	public static LoganHealthRecordEntity deserialize(
			final String string) throws JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganHealthRecordEntity.deserialize(jo);
	}


	public static LoganHealthRecordEntity deserialize(
			final JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganHealthRecordEntity entity = new LoganHealthRecordEntity();
		// A missing long field reads as 0. A string field stays null when its key is missing or
		// holds JSON null.
		entity.sessionId = jo.optLong("sessionId");
		if (!jo.isNull("mainSuit"))
			entity.mainSuit = jo.optString("mainSuit", null);
		entity.doctorId = jo.optLong("doctorId");
		entity.userId = jo.optLong("userId");
		if (!jo.isNull("startTime"))
			entity.startTime = jo.optString("startTime", null);
		if (!jo.isNull("endTime"))
			entity.endTime = jo.optString("endTime", null);
		entity.entranceDoctorId = jo.optLong("entranceDoctorId");
		if (!jo.isNull("doctorJudge"))
			entity.doctorJudge = jo.optString("doctorJudge", null);
		// Stays null when the key is missing, is not an object, or holds an empty object.
		entity.leaderDoctor = LoganDoctorEntity.deserialize(jo.optJSONObject("leaderDoctor"));
		return entity;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();

		jo.put("sessionId", this.sessionId);
		if (this.mainSuit != null)
			jo.put("mainSuit", (Object) this.mainSuit);
		jo.put("doctorId", this.doctorId);
		jo.put("userId", this.userId);
		if (this.startTime != null)
			jo.put("startTime", (Object) this.startTime);
		if (this.endTime != null)
			jo.put("endTime", (Object) this.endTime);
		jo.put("entranceDoctorId", this.entranceDoctorId);
		if (this.doctorJudge != null)
			jo.put("doctorJudge", (Object) this.doctorJudge);
		if (this.leaderDoctor != null)
			jo.put("leaderDoctor", this.leaderDoctor.serialize());

		return jo;
	}

	/**
	 * Returns null when doctorJudge is null or empty. Otherwise it pairs the text with every <em>
	 * and </em> removed and the terms found between each <em> and the next </em>. For example,
	 * "a<em>x</em>b<em>y</em>" yields ("axby", ["x", "y"]).
	 */
	public Pair<String, List<String>> fillContentTag(){
		Pair<String, List<String>> tagContentPair = null;
		if(!TextUtils.isEmpty(this.doctorJudge) ){
			//兼容内容中多个匹配
			String c = this.doctorJudge;
			List<String> ems = new ArrayList<String>();
			//内容有匹配
			while (c.contains("<em>") && c.contains("</em>")){
				int d = c.indexOf("<em>");
				int g = c.indexOf("</em>");
				//如果出现</em>在前面或者其他不正规匹配的情况，将不纳入统计
				if (g > d){
					ems.add(c.substring(d + 4,g));
				}
				// Keeps only the text from index g+4 on, which removes one </em> per pass until a
				// tag is gone. In the example, the first pass leaves ">b<em>y</em>".
				c = c.substring(g+4);
			}
			//去掉<em> 获得原内容
			tagContentPair = Pair.create(this.doctorJudge.replaceAll("<em>","").replaceAll("</em>",""), ems);
		}
		return tagContentPair;
	}
}
