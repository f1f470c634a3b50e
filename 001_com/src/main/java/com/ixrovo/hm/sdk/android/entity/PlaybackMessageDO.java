package com.ixrovo.hm.sdk.android.entity;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 历史消息记录实体
 */
public class PlaybackMessageDO {
	/**
	 * Id fields are read with q and written with the long overload of b.
	 */
	public long groupId;
	public long[] toUserIds;
	public long id;
	public long fromId;
	public int type;
	public int subType;
	public String content;
	public String attachContent;
	public String feature;
	public long gmtCreate;
	public long sortId;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static PlaybackMessageDO deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static PlaybackMessageDO deserialize(c_2 jsonObject) throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a  || jsonObject.length() <= 0) {
			return null;
		}

		PlaybackMessageDO entity = new PlaybackMessageDO();
		a_2 jsonArray = null;

		// groupId
		entity.groupId = jsonObject.optLong("groupId");

		// toUserIds
		jsonArray = jsonObject.o("toUserIds");
		// With no "toUserIds" array the field stays null rather than becoming an empty array, and
		// serialize then leaves the key out.
		if (jsonArray != null) {
			int size = jsonArray.length();
			// The array keeps exactly size slots, one per element; for example, three ids give a
			// long[3].
			entity.toUserIds = new long[size];
			for (int i = 0; i < size; ++i) {
				entity.toUserIds[i] = jsonArray.optLong(i);
			}
		}

		// id
		entity.id = jsonObject.optLong("id");

		// fromId
		entity.fromId = jsonObject.optLong("fromId");

		// type
		entity.type = jsonObject.optInt("type");

		// subType
		entity.subType = jsonObject.optInt("subType");

		// content
		if (!jsonObject.isNull("content")) {
			// Each string field is set only when j is false for its key, so otherwise it stays
			// null.
			entity.content = jsonObject.optString("content", null);
		}

		// attachContent
		if (!jsonObject.isNull("attachContent")) {
			entity.attachContent = jsonObject.optString("attachContent", null);
		}

		// feature
		if (!jsonObject.isNull("feature")) {
			entity.feature = jsonObject.optString("feature", null);
		}

		// gmtCreate
		entity.gmtCreate = jsonObject.optLong("gmtCreate");

		// sortId
		entity.sortId = jsonObject.optLong("sortId");

		return entity;
	}

	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();
		a_2 jsonArray = null;

		// groupId
		jsonObject.b("groupId", groupId);

		// toUserIds
		if (toUserIds != null) {
			jsonArray = new a_2();
			for (long entity : toUserIds) {
				jsonArray.a(entity);
			}
			jsonObject.a("toUserIds", jsonArray);
		}

		// id
		jsonObject.b("id", id);

		// fromId
		jsonObject.b("fromId", fromId);

		// type
		jsonObject.b("type", type);

		// subType
		jsonObject.b("subType", subType);

		// content
		if (content != null) {
			jsonObject.a("content", (Object) content);
		}

		// attachContent
		if (attachContent != null) {
			jsonObject.a("attachContent", (Object) attachContent);
		}

		// feature
		if (feature != null) {
			jsonObject.a("feature", (Object) feature);
		}

		// gmtCreate
		jsonObject.b("gmtCreate", gmtCreate);

		// sortId
		jsonObject.b("sortId", sortId);

		return jsonObject;
	}
}
