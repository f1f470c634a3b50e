/*
 * Holds one comment record and converts it to and from org.json objects. The String overload of
 * deserialize parses text and hands off to the JSONObject overload, which copies each key into the
 * public field of the same name. Numeric fields fall back to 0 when absent and String fields stay
 * null. serialize writes every numeric field but only the non-null Strings, so reading its output
 * back restores the same values.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊评论Model
 */
public class Comment implements Serializable {
	
	/**
	 * Fixes the Java serialized form of the class; changing it makes earlier serialized instances
	 * fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -2734935231528036675L;
	
	/**
	 * id
	 */
	public long id;
	
	/**
	 * 帖子id
	 */
	public long bizId;
	
	/**
	 * 帖子Type
	 */
	public String bizType;
	
	/**
	 * 用户id
	 */
	public long userId;
	
	/**
	 * 用户照片
	 */
	public String userPhotoUrl;
	
	/**
	 * 用户名
	 */
	public String username;
	
	/**
	 * 引用的回复id
	 */
	public long replyId;
	
	/**
	 * 引用的回复用户id
	 */
	public long replyUserId;
	
	/**
	 * 所属馆
	 */
	public long domainId;
	
	/**
	 * 内容
	 */
	public String content;
	
	/**
	 * 创建时间
	 */
	public long gmtCreated;
	
	/**
	 * 更新时间
	 */
	public long gmtModified;
	
	/**
	 * 楼层
	 */
	public int floor;
	
	/**
	 * 论坛id
	 */
	public long forumId;
	
	/**
	 * 论坛名称
	 */
	public String forumName;
	
	/**
	 * 用户标签
	 */
	 public String userTag;
	 
	/**
	 * 从一个JSON文本中反序列化得到一个Comment类的实例。
	 * 
	 * @param text		待解析的JSON文本。
	 * 
	 * @return 经过反序列化得到的Comment类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static Comment deserialize(String text) throws JSONException {
		// Null or empty text returns null without parsing; other text must be a JSON object, or
		// the JSONObject constructor throws JSONException, e.g. for "[1]" or "abc".
		if (text == null || text.isEmpty())
			return null;
		else
			return deserialize(new JSONObject(text));
	}
	
	/**
	 * 从一个JSONObject中反序列化得到一个Comment类的实例。
	 * 
	 * @param json		待解析的JSONObject。
	 * 
	 * @return 经过反序列化得到的Comment类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static Comment deserialize(JSONObject json) throws JSONException {
		// An empty object also returns null, so "{}" yields null rather than a Comment full of
		// defaults; callers must check for null.
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;
		else {
			Comment model = new Comment();
			// optLong gives 0 when the key is missing or its value can't be read as a number, so a
			// 0 id can't be told apart from an absent one.
			model.id = json.optLong("id");
			model.bizId = json.optLong("bizId");
			// The isNull guard leaves the field null both for a missing key and for an explicit
			// JSON null; every String field below follows the same pattern.
			if (!json.isNull("bizType"))
				model.bizType = json.optString("bizType", null);
			model.userId = json.optLong("userId");
			if (!json.isNull("userPhotoUrl"))
				model.userPhotoUrl = json.optString("userPhotoUrl", null);
			if (!json.isNull("username"))
				model.username = json.optString("username", null);
			model.replyId = json.optLong("replyId");
			model.replyUserId = json.optLong("replyUserId");
			model.domainId = json.optLong("domainId");
			if (!json.isNull("content"))
				model.content = json.optString("content", null);
			model.gmtCreated = json.optLong("gmtCreated");
			model.gmtModified = json.optLong("gmtModified");
			model.floor = json.optInt("floor");
			model.forumId = json.optLong("forumId");
			if (!json.isNull("forumName"))
				model.forumName = json.optString("forumName", null);
			if (!json.isNull("userTag"))
				model.userTag = json.optString("userTag", null);
			return model;
		}
	}

	/**
	 * 将Comment类的一个实例序列化为一个JSONObject。
	 * 
	 * @return 序列化好的JSONObject。
	 * 
	 * @throws org.json.JSONException 抛出序列化中发生的Exception。
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// Numbers are always written, even 0, so a numeric key that was absent on input comes back
		// out as an explicit 0.
		json.put("id", this.id);
		json.put("bizId", this.bizId);
		if (this.bizType != null)
			json.put("bizType", this.bizType);
		json.put("userId", this.userId);
		if (this.userPhotoUrl != null)
			json.put("userPhotoUrl", this.userPhotoUrl);
		if (this.username != null)
			json.put("username", this.username);
		json.put("replyId", this.replyId);
		json.put("replyUserId", this.replyUserId);
		json.put("domainId", this.domainId);
		if (this.content != null)
			json.put("content", this.content);
		json.put("gmtCreated", this.gmtCreated);
		json.put("gmtModified", this.gmtModified);
		json.put("floor", this.floor);
		json.put("forumId", this.forumId);
		if (this.forumName != null)
			json.put("forumName", this.forumName);
		if (this.userTag != null)
			json.put("userTag", this.userTag);
		return json;
	}
	
}
