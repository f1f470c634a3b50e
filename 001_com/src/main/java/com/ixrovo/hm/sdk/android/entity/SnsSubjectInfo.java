/*
 * Holds one post record with its text, picture list, location, author, flags and extension fields,
 * and converts it to and from a JSON object. The string deserialize parses the text and passes it
 * to the object deserialize. That method reads each key and hands the nested location and user
 * objects to SnsPOIInfo and SnsUserInfo. serialize writes the same keys back, so a record can be
 * rebuilt from its own output. Missing keys leave strings and lists null, numbers at 0 and flags
 * false.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 精神状态记录
 */
public class SnsSubjectInfo implements Serializable {

	private static final long serialVersionUID = -1715694574355630417L;

	public String extContent; // 扩展内容
	public String extContentType; // 扩展内容类型
	public String extPic; // 扩展图片
	public String extUrl; // 扩展跳转地址
	public long gmtCreated; // 创建时间
	public long id;
	public boolean isHot; // 是否热门
	public boolean owner; // 是否是自己的记录
	public List<String> pics; // 图片地址列表
	public SnsPOIInfo poiInfo; // 位置
	public boolean praised; // 是否赞过
	public String source; // 消息来源
	public String sourceCircleId; // 圈子ID
	public String sourceDesc; // 圈子名称
	public String textContent; // 内容
	public SnsUserInfo userInfo; // 用户信息

	public SnsSubjectInfo() {
		super();
	}

	/**
	 * Returns null for a null or empty string; text that is not valid JSON makes the JSONObject
	 * constructor throw JSONException.
	 */
	public static SnsSubjectInfo deserialize(String jsonString)
			throws org.json.JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsSubjectInfo deserialize(JSONObject jsonObject)
			throws org.json.JSONException {
		// Null, JSON null and an object with no keys all give null rather than an empty record, so
		// callers must check the result.
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
			SnsSubjectInfo item = new SnsSubjectInfo();
			item.id = jsonObject.optLong("id");
			// isNull is true for both an absent key and an explicit JSON null, so either case
			// leaves the field null.
			if (!jsonObject.isNull("textContent")) {
				item.textContent = jsonObject.optString("textContent", null);
			}

			// optJSONArray gives null when the key is missing or is not an array, which leaves
			// pics null; an empty array gives an empty list.
			JSONArray textArray = jsonObject.optJSONArray("pics");
			if (textArray != null) {
				int size = textArray.length();
				item.pics = new ArrayList<String>(size);
				for (int i = 0; i < size; i++) {
					// JSON null entries are kept as null so positions match the source array. Each
					// pass adds exactly one element, so index i is always the list end and add(i,
					// null) appends. For example, ["a", null, "b"] yields a three-element list
					// with null in the middle.
					if (textArray.isNull(i)) {
						item.pics.add(i, null);
					} else {
						item.pics.add(textArray.optString(i, null));
					}
				}
			}

			// optJSONObject yields null when poiInfo is absent or not an object, and that null is
			// passed on to the nested deserialize.
			item.poiInfo = SnsPOIInfo.deserialize(jsonObject
					.optJSONObject("poiInfo"));

			item.userInfo = SnsUserInfo.deserialize(jsonObject
					.optJSONObject("userInfo"));
			// Numbers and flags fall back to 0 and false when their keys are missing, so an absent
			// value cannot be told apart from a real zero or false.
			item.gmtCreated = jsonObject.optLong("gmtCreated");

			item.isHot = jsonObject.optBoolean("isHot");

			item.owner = jsonObject.optBoolean("owner");

			item.praised = jsonObject.optBoolean("praised");

			if (!jsonObject.isNull("extContentType")) {
				item.extContentType = jsonObject.optString("extContentType", null);
			}
			if (!jsonObject.isNull("extContent")) {
				item.extContent = jsonObject.optString("extContent", null);
			}
			if (!jsonObject.isNull("extUrl")) {
				item.extUrl = jsonObject.optString("extUrl", null);
			}
			if (!jsonObject.isNull("extPic")) {
				item.extPic = jsonObject.optString("extPic", null);
			}
			if (!jsonObject.isNull("source")) {
				item.source = jsonObject.optString("source", null);
			}
			if (!jsonObject.isNull("sourceDesc")) {
				item.sourceDesc = jsonObject.optString("sourceDesc", null);
			}
			if (!jsonObject.isNull("sourceCircleId")) {
				item.sourceCircleId = jsonObject.optString("sourceCircleId", null);
			}
			return item;
		}
		return null;
	}

	/**
	 * Writes id, gmtCreated and the three flags every time, and each other field only when it is
	 * non-null, so null fields are left out of the output.
	 */
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject result = new JSONObject();
		result.put("id", id);
		if (textContent != null) {
			result.put("textContent", (Object) textContent);
		}
		// Pictures are copied in list order; a non-null but empty list still produces an empty
		// pics array.
		if (pics != null) {
			JSONArray tagArray = new JSONArray();
			for (String tag : pics) {
				tagArray.put((Object) tag);
			}
			result.put("pics", tagArray);
		}
		if (poiInfo != null) {
			result.put("poiInfo", poiInfo.serialize());
		}
		if (userInfo != null) {
			result.put("userInfo", userInfo.serialize());
		}
		result.put("gmtCreated", gmtCreated);
		result.put("isHot", isHot);
		result.put("owner", owner);
		result.put("praised", praised);

		if (extContentType != null) {
			result.put("extContentType", (Object) extContentType);
		}
		if (extContent != null) {
			result.put("extContent", (Object) extContent);
		}
		if (extUrl != null) {
			result.put("extUrl", (Object) extUrl);
		}
		if (extPic != null) {
			result.put("extPic", (Object) extPic);
		}
		if (source != null) {
			result.put("source", (Object) source);
		}
		if (sourceDesc != null) {
			result.put("sourceDesc", (Object) sourceDesc);
		}
		if (sourceCircleId != null) {
			result.put("sourceCircleId", (Object) sourceCircleId);
		}
		return result;
	}
}
