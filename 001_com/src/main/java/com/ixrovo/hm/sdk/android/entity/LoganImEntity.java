/*
 * Represents one IM message hit and converts it to and from a flat JSONObject. fillContentTag
 * splits the content highlighting into plain text plus highlighted terms, the same way as in
 * LoganHealthRecordEntity.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;
import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * Logan IM
 *
 */
public class LoganImEntity implements Serializable {
	
	private static final long serialVersionUID = -141449159606613188L;

	public long id;
	
	public String content;
	
	public long fromId;
	
	public long toId;
	
	public long messageTime;
	
	public boolean isFromDoctor;
	
	public long doctorId;
	
	public long userId;
	
	public String headImg;
	
	public static LoganImEntity deserialize(
			final String string) throws JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganImEntity.deserialize(jo);
	}

	public static LoganImEntity deserialize(
			final JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganImEntity im = new LoganImEntity();
		
		// Numeric and boolean fields are always read; content and headImg stay null when the isNull()
		// check on their key is true.
		im.id = jo.optLong("id");
		if (!jo.isNull("content"))
			im.content = jo.optString("content", null);
		im.fromId = jo.optLong("fromId");
		im.toId = jo.optLong("toId");
		im.messageTime = jo.optLong("messageTime");
		im.isFromDoctor = jo.optBoolean("isFromDoctor");
		im.doctorId = jo.optLong("doctorId");
		im.userId = jo.optLong("userId");
		if (!jo.isNull("headImg"))
			im.headImg = jo.optString("headImg", null);
		
		return im;
	}
	
	/**
	 * Numbers and isFromDoctor are always written; content and headImg only when non-null.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();

		jo.put("id", this.id);
		if (this.content != null)
			jo.put("content", (Object) this.content);
		jo.put("fromId", this.fromId);
		jo.put("toId", this.toId);
		jo.put("messageTime", this.messageTime);
		jo.put("isFromDoctor", this.isFromDoctor);
		jo.put("doctorId", this.doctorId);
		jo.put("userId", this.userId);
		if (this.headImg != null)
			jo.put("headImg", (Object) this.headImg);
		
		return jo;
	}

	/**
	 * Returns null for null or empty content; otherwise it returns content without tags, paired
	 * with the terms. For "hi <em>cough</em>", that gives ("hi cough", ["cough"]).
	 */
	public Pair<String, List<String>> fillContentTag(){
		Pair<String, List<String>> tagContentPair = null;
		if(!TextUtils.isEmpty(this.content) ){
			//兼容内容中多个匹配
			String c = this.content;
			List<String> ems = new ArrayList<String>();
			//内容有匹配
			while (c.contains("<em>") && c.contains("</em>")){
				int d = c.indexOf("<em>");
				int g = c.indexOf("</em>");
				//如果出现</em>在前面或者其他不正规匹配的情况，将不纳入统计
				if (g > d){
					ems.add(c.substring(d + 4,g));
				}

				c = c.substring(g+4);
			}
			//去掉<em> 获得原内容
			tagContentPair = Pair.create(this.content.replaceAll("<em>","").replaceAll("</em>",""), ems);
		}
		return tagContentPair;
	}
}
