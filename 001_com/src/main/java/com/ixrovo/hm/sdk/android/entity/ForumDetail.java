/*
 * Assembles a forum page: the Forum itself, its consulting rooms, group infos, recommended posts,
 * regular posts and a post count. deserialize parses each part by handing it to that type's own
 * deserialize. serialize calls each element's serialize to rebuild the same keys, so round trips
 * depend on those types' methods.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetail {
	/**
	 * 论坛
	 */
	public Forum forum;

	/**
	 * 会诊室列表
	 */
	public List<ConsultingRoom> consultingRooms;
	
	/**
	 * 群信息列表
	 */
	public List<GroupInfo> groupInfos;
	
	
	/**
	 * 精彩推荐帖子列表
	 */
	public List<Posts> recommendPostses;
	
	/**
	 * 帖子
	 */
	public List<Posts> postses;
	
	
	/**
	 * 帖子数量
	 */
	public int postsCount;

	public static ForumDetail deserialize(String jsonData) throws JSONException {
		if (jsonData == null || jsonData.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonData));
	}

	public static ForumDetail deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;

		ForumDetail data = new ForumDetail();
		
		// optJSONObject gives null when "forum" is missing or not an object, and Forum.deserialize
		// returns null for that, so forum stays unset instead of throwing.
		data.forum = Forum.deserialize(json.optJSONObject("forum"));
		
		//ConsultingRoom	
		{
			// Each list block follows one pattern. An absent key leaves the list null, and a
			// present array always creates a list. Entries that are not objects, or are empty
			// objects, are dropped, so [{}, 5, {...}] adds only one entry.
			JSONArray consultingRooms_array = json.optJSONArray("consultingRooms");
			
			if (consultingRooms_array != null)
			{
				int consultingRooms_array_len = consultingRooms_array.length();
				
				data.consultingRooms = new ArrayList<ConsultingRoom>(consultingRooms_array_len);
				
				for (int i = 0; i < consultingRooms_array_len; ++i)
				{
					JSONObject ConsultingRoomJSONObject = consultingRooms_array.optJSONObject(i);
					
					if (ConsultingRoomJSONObject == null 
							|| ConsultingRoomJSONObject == JSONObject.NULL 
							|| ConsultingRoomJSONObject.length() <= 0)
					continue;

					data.consultingRooms.add(ConsultingRoom.deserialize(ConsultingRoomJSONObject));
				}
			}
		}

		// 	GroupInfo
		{
			JSONArray groupInfos_array = json.optJSONArray("groupInfos");
			
			if (groupInfos_array != null)
			{
				int groupInfos_array_len = groupInfos_array.length();
				
				data.groupInfos = new ArrayList<GroupInfo>(groupInfos_array_len);
				
				for (int i = 0; i < groupInfos_array_len; ++i)
				{
					JSONObject GroupInfoJSONObject = groupInfos_array.optJSONObject(i);
					
					if (GroupInfoJSONObject == null 
							|| GroupInfoJSONObject == JSONObject.NULL 
							|| GroupInfoJSONObject.length() <= 0)
					continue;

					data.groupInfos.add(GroupInfo.deserialize(GroupInfoJSONObject));
				}
			}
		}
			
			
		//Posts精彩推荐帖子列表
		{
			// Recommended posts and the regular list below share the Posts type but come from
			// different keys, "recommendPostses" and "postses".
			JSONArray recommendPostses_array = json.optJSONArray("recommendPostses");
			
			if (recommendPostses_array != null)
			{
				int recommendPostses_array_len = recommendPostses_array.length();
				
				data.recommendPostses = new ArrayList<Posts>(recommendPostses_array_len);
				
				for (int i = 0; i < recommendPostses_array_len; ++i)
				{
					JSONObject PostsJSONObject = recommendPostses_array.optJSONObject(i);
					
					if (PostsJSONObject == null || PostsJSONObject == JSONObject.NULL || PostsJSONObject.length() <= 0)
					continue;

					data.recommendPostses.add(Posts.deserialize(PostsJSONObject));
				}
			}
		}
		
				
		//Posts帖子列表
		{
			JSONArray posts_array = json.optJSONArray("postses");
			
			if (posts_array != null)
			{
				int posts_array_len = posts_array.length();
				
				data.postses = new ArrayList<Posts>(posts_array_len);
				
				for (int i = 0; i < posts_array_len; ++i)
				{
					JSONObject PostsJSONObject = posts_array.optJSONObject(i);
					
					if (PostsJSONObject == null || PostsJSONObject == JSONObject.NULL || PostsJSONObject.length() <= 0)
					continue;
				
					data.postses.add(Posts.deserialize(PostsJSONObject));
				}
			}
		}
		
		
		// postsCount is read as sent and is not derived from postses, so it can differ from the
		// size of that list.
		data.postsCount = json.optInt("postsCount");
		return data;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
	
		if (this.forum != null)
			json.put("forum", this.forum.serialize());
		
		// An empty list is written as an empty array, while a null list leaves the key out. This
		// keeps the null-versus-empty distinction that deserialize makes.
		if (this.consultingRooms != null)
		{
			JSONArray consultingRooms_array = new JSONArray();
		
			for (ConsultingRoom ConsultingRoomObj : this.consultingRooms)
			{
				if (consultingRooms == null)
					continue;
				consultingRooms_array.put(ConsultingRoomObj.serialize());
			}
			
			json.put("consultingRooms", consultingRooms_array);
		}
		
		if (this.groupInfos != null)
		{
			JSONArray groupInfos_array = new JSONArray();
		
			for (GroupInfo GroupInfoObj : this.groupInfos)
			{
				if (groupInfos == null)
					continue;
				groupInfos_array.put(GroupInfoObj.serialize());
			}
			
			json.put("groupInfos", groupInfos_array);
		}
		
		if (this.recommendPostses != null)
		{
			JSONArray recommendPostses_array = new JSONArray();
		
			for (Posts reservation : this.recommendPostses)
			{
				if (recommendPostses == null)
					continue;
				recommendPostses_array.put(reservation.serialize());
			}
			
			json.put("recommendPostses", recommendPostses_array);
		}
		
		if (this.postses != null)
		{
			JSONArray postses_array = new JSONArray();
		
			for (Posts reservation : this.postses)
			{
				if (postses == null)
					continue;
				postses_array.put(reservation.serialize());
			}
			
			json.put("postses", postses_array);
		}
		
		// postsCount is always written, so a count that was missing on input comes back as 0.
		json.put("postsCount", this.postsCount);
		return json;
	}
}
