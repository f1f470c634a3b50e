/*
 * Wraps a list of Comment records with a total count and a time value, converting to and from
 * org.json. Each array element goes through Comment.deserialize and each item through
 * Comment.serialize, so single-comment field handling lives in Comment.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表Modle
 */
public class CommentList {
	
	
	/**
	 * 评论列表
	 */
	public List<Comment> comments;
	
	
	/**
	 * 总评论数
	 */
	public int count;
	

	/**
	 * 当前时间
	 */
	public long currentTime;
	
	/**
	 * 从一个JSON文本中反序列化得到一个CommentList类的实例。
	 * 
	 * @param text		待解析的JSON文本。
	 * 
	 * @return 经过反序列化得到的CommentList类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static CommentList deserialize(String text) throws JSONException {
		if (text == null || text.isEmpty())
			return null;
		else
			return deserialize(new JSONObject(text));
	}
	
	/**
	 * 从一个JSONObject中反序列化得到一个CommentList类的实例。
	 * 
	 * @param json		待解析的JSONObject。
	 * 
	 * @return 经过反序列化得到的CommentList类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static CommentList deserialize(JSONObject json) throws JSONException {
		// An empty object yields null, not an empty CommentList.
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;
		else {
			CommentList model = new CommentList();
			// comments stays null when the key is missing or not an array, but becomes an empty
			// list for "comments": [].
			JSONArray array = json.optJSONArray("comments");
			if (array != null) {
				int length = array.length();
				model.comments = new ArrayList<Comment>(length);
				for (int index = 0; index < length; ++index) {
					JSONObject jsonchild = array.optJSONObject(index);
					// Non-object, null and empty elements are skipped, so the list can be shorter
					// than the JSON array: [{...}, null, {}] gives one entry. count is read
					// separately and is never checked against the list size.
					if (jsonchild != null && jsonchild != JSONObject.NULL && jsonchild.length() > 0)
						model.comments.add(Comment.deserialize(jsonchild));
				}
			}
			model.count = json.optInt("count");
			model.currentTime = json.optLong("currentTime");
			return model;
		}
	}

	/**
	 * 将CommentList类的一个实例序列化为一个JSONObject。
	 * 
	 * @return 序列化好的JSONObject。
	 * 
	 * @throws org.json.JSONException 抛出序列化中发生的Exception。
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// A null list omits the key, an empty list writes [], and null items are dropped from the
		// written array.
		if (this.comments != null) {
			JSONArray array = new JSONArray();
			for (Comment item : comments) {
				if (item != null)
					array.put(item.serialize());
			}
			json.put("comments", array);
		}
		json.put("count", this.count);
		json.put("currentTime", this.currentTime);
		return json;
	}
	
}
