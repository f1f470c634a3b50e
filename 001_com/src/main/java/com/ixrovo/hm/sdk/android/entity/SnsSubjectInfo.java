package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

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

	public static SnsSubjectInfo deserialize(String jsonString)
			throws org.json.JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsSubjectInfo deserialize(c_2 jsonObject)
			throws org.json.JSONException {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
			SnsSubjectInfo item = new SnsSubjectInfo();
			item.id = jsonObject.optLong("id");
			if (!jsonObject.isNull("textContent")) {
				item.textContent = jsonObject.optString("textContent", null);
			}

			a_2 textArray = jsonObject.o("pics");
			if (textArray != null) {
				int size = textArray.length();
				item.pics = new ArrayList<String>(size);
				for (int i = 0; i < size; i++) {
					if (textArray.isNull(i)) {
						item.pics.add(i, null);
					} else {
						item.pics.add(textArray.optString(i, null));
					}
				}
			}

			item.poiInfo = SnsPOIInfo.deserialize(jsonObject
					.p("poiInfo"));

			item.userInfo = SnsUserInfo.deserialize(jsonObject
					.p("userInfo"));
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

	public c_2 serialize() throws org.json.JSONException {
		c_2 result = new c_2();
		result.b("id", id);
		if (textContent != null) {
			result.a("textContent", (Object) textContent);
		}
		if (pics != null) {
			a_2 tagArray = new a_2();
			for (String tag : pics) {
				tagArray.a((Object) tag);
			}
			result.a("pics", tagArray);
		}
		if (poiInfo != null) {
			result.a("poiInfo", poiInfo.serialize());
		}
		if (userInfo != null) {
			result.a("userInfo", userInfo.serialize());
		}
		result.b("gmtCreated", gmtCreated);
		result.b("isHot", isHot);
		result.b("owner", owner);
		result.b("praised", praised);

		if (extContentType != null) {
			result.a("extContentType", (Object) extContentType);
		}
		if (extContent != null) {
			result.a("extContent", (Object) extContent);
		}
		if (extUrl != null) {
			result.a("extUrl", (Object) extUrl);
		}
		if (extPic != null) {
			result.a("extPic", (Object) extPic);
		}
		if (source != null) {
			result.a("source", (Object) source);
		}
		if (sourceDesc != null) {
			result.a("sourceDesc", (Object) sourceDesc);
		}
		if (sourceCircleId != null) {
			result.a("sourceCircleId", (Object) sourceCircleId);
		}
		return result;
	}
}
