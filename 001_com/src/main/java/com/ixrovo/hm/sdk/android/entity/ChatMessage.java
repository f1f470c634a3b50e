/*
 * A chat message record that can be written to JSON, read back from JSON, and passed through Java
 * serialization. Numeric fields are read with a 0 default and the three string fields only when
 * present and non-null; serialize writes every numeric field and omits null strings, so a round
 * trip keeps all values.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage implements Serializable {
	/** 消息ID */
	public long id;

	/** 发消息方ID */
	public long fromId;

	/** 消息类型 */
	public int type;

	/** 消息子类型 */
	public int subType;

	/** 消息内容 */
	public String content;

	/** 附加内容（json） */
	public String attachContent;

	/** 特征串（明文） */
	public String feature;

	/** 创建消息的时间 */
	public long gmtCreate;

	/** 收消息方ID */
	public long toId;

	/** 用户标志 */
	public long flag;

	public static ChatMessage deserialize(String json) throws JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		} else {
			return null;
		}
	}

	public static ChatMessage deserialize(JSONObject json) throws JSONException {
		ChatMessage chatMessage = null;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			chatMessage = new ChatMessage();
			chatMessage.id = json.optLong("id");
			chatMessage.fromId = json.optLong("fromId");
			chatMessage.type = json.optInt("type");
			chatMessage.subType = json.optInt("subType");
			// isNull covers both a missing key and a JSON null, leaving the field null in either
			// case.
			if (!json.isNull("content")) {
				chatMessage.content = json.optString("content", null);
			}
			if (!json.isNull("attachContent")) {
				chatMessage.attachContent = json.optString("attachContent", null);
			}
			if (!json.isNull("feature")) {
				chatMessage.feature = json.optString("feature", null);
			}
			chatMessage.gmtCreate = json.optLong("gmtCreate");
			chatMessage.toId = json.optLong("toId");
			chatMessage.flag = json.optLong("flag");
		}
		return chatMessage;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("fromId", this.fromId);
		json.put("type", this.type);
		json.put("subType", this.subType);
		if (this.content != null) {
			json.put("content", this.content);
		}
		if (this.attachContent != null) {
			json.put("attachContent", this.attachContent);
		}
		if (this.feature != null) {
			json.put("feature", this.feature);
		}
		json.put("gmtCreate", this.gmtCreate);
		json.put("toId", this.toId);
		json.put("flag", this.flag);
		return json;
	}

	/**
	 * An explicit serialVersionUID stops Java serialization from computing one from the class
	 * shape; changing this number makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 3992238084572543392L;
}
