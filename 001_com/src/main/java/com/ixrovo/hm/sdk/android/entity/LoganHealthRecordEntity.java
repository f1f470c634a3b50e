package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;
import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.b_2;
import org.b.c_2;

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
			final String string) throws b_2 {
		if (string == null || string.isEmpty())
			return null;
		c_2 jo = new c_2(string);
		return LoganHealthRecordEntity.deserialize(jo);
	}


	public static LoganHealthRecordEntity deserialize(
			final c_2 jo) throws b_2 {
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganHealthRecordEntity entity = new LoganHealthRecordEntity();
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
		// leaderDoctor is null when the nested object is absent or unusable.
		entity.leaderDoctor = LoganDoctorEntity.deserialize(jo.p("leaderDoctor"));
		return entity;
	}
	
	public c_2 serialize() throws b_2 {
		c_2 jo = new c_2();

		jo.b("sessionId", this.sessionId);
		if (this.mainSuit != null)
			jo.a("mainSuit", (Object) this.mainSuit);
		jo.b("doctorId", this.doctorId);
		jo.b("userId", this.userId);
		if (this.startTime != null)
			jo.a("startTime", (Object) this.startTime);
		if (this.endTime != null)
			jo.a("endTime", (Object) this.endTime);
		jo.b("entranceDoctorId", this.entranceDoctorId);
		if (this.doctorJudge != null)
			jo.a("doctorJudge", (Object) this.doctorJudge);
		// leaderDoctor is written only when set, mirroring the null result from deserialize.
		if (this.leaderDoctor != null)
			jo.a("leaderDoctor", this.leaderDoctor.serialize());

		return jo;
	}

	/**
	 * Returns null when doctorJudge is empty. Otherwise the pair holds the text with tags removed
	 * and the highlighted spans, for example "a<em>x</em>b<em>y</em>" gives ("axby", [x, y]).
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
				// Advancing past the closing tag guarantees that each pass shortens c, so the loop
				// ends.
				c = c.substring(g+4);
			}
			//去掉<em> 获得原内容
			tagContentPair = Pair.create(this.doctorJudge.replaceAll("<em>","").replaceAll("</em>",""), ems);
		}
		return tagContentPair;
	}
}
