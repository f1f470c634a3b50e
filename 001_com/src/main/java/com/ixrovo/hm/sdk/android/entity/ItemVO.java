/*
 * Maps one item record between a JSONObject and public fields, in both directions.
 * deserialize(String) parses non-empty text and delegates to deserialize(JSONObject), which reads
 * every key with an opt getter or an isNull test, so missing keys fall back to defaults. The
 * nested feature object goes through KeyValueList.deserialize and KeyValueList.serialize.
 * serialize writes the same keys, so a new field needs the same key name in both methods.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Round-trips the item through JSONObject; numeric fields are always written, string and object fields
 * only when non-null.
 */
public class ItemVO implements Serializable {
	private static final long serialVersionUID = 207832255321771530L;

	public long id;

	public long categoryId;

	/**
	 * 商户id
	 */
	public long sellerId;

	/**
	 * 名字
	 */
	public String title;

	/**
	 * 副标题
	 */
	public String subTitle;

	/**
	 * 别名
	 */
	public String aliases;

	/**
	 * 用一两字的概括服务的显著特征
	 */
	public String oneWord;

	/**
	 * 库存
	 */
	public int stockNum;

	public int source;

	/**
	 * 详情
	 */
	public String detailUrl;

	/**
	 * 图片地址列表
	 */
	public List<String> picUrls;

	public long marketPrice;

	public long memberPrice;

	public long vipPrice;

	public long marketCredit;

	public long memberCredit;

	public long vipCredit;

	public double chargePoint;

	public int commissionType;

	public long commission;

	public KeyValueList feature;

	public String period;

	public String applicable;

	public String introduction;

	public int status;

	public long gmtCreate;

	public long gmtUpdate;

	public static ItemVO deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static ItemVO deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		ItemVO o = new ItemVO();
		// Missing or non-numeric values make optLong and optInt yield 0, so a 0 here cannot be
		// told apart from an absent key.
		o.id = json.optLong("id");
		o.categoryId = json.optLong("categoryId");
		o.sellerId = json.optLong("sellerId");
		// isNull is true both for a missing key and for an explicit JSON null, and either case
		// leaves the field null; optString returns other values, such as numbers, as their text
		// form.
		if (!json.isNull("title")) {
			o.title = json.optString("title", null);
		}
		if (!json.isNull("subTitle")) {
			o.subTitle = json.optString("subTitle", null);
		}
		if (!json.isNull("aliases")) {
			o.aliases = json.optString("aliases", null);
		}
		if (!json.isNull("oneWord")) {
			o.oneWord = json.optString("oneWord", null);
		}
		o.stockNum = json.optInt("stockNum");
		o.source = json.optInt("source");
		if (!json.isNull("detailUrl")) {
			o.detailUrl = json.optString("detailUrl", null);
		}
		JSONArray json_picUrls = json.optJSONArray("picUrls");
		if (json_picUrls != null) {
			int len = json_picUrls.length();
			// The list always ends up with exactly len entries; for example ["a",null,"b"] becomes
			// a list of "a", null, "b".
			o.picUrls = new ArrayList<String>(len);
			for (int i = 0; i < len; i++) {
				// A slot rejected by isNull(i) is stored as null at its own index so positions match
				// the source array; since every earlier slot is added too, add(i, null) appends at
				// the end.
				if (!json_picUrls.isNull(i)) {
					o.picUrls.add(json_picUrls.optString(i, null));
				}
				else {
					o.picUrls.add(i, null);
				}
			}
		}
		o.marketPrice = json.optLong("marketPrice");
		o.memberPrice = json.optLong("memberPrice");
		o.vipPrice = json.optLong("vipPrice");
		o.marketCredit = json.optLong("marketCredit");
		o.memberCredit = json.optLong("memberCredit");
		o.vipCredit = json.optLong("vipCredit");
		// Unlike the other numeric fields, optDouble falls back to NaN, not 0, when chargePoint is
		// missing or not numeric.
		o.chargePoint = json.optDouble("chargePoint");
		o.commissionType = json.optInt("commissionType");
		o.commission = json.optLong("commission");
		// optJSONObject gives null for a missing or non-object value, and KeyValueList.deserialize
		// returns null for that and for an empty object, so feature can be null.
		o.feature = KeyValueList.deserialize(json.optJSONObject("feature"));
		if (!json.isNull("period")) {
			o.period = json.optString("period", null);
		}
		if (!json.isNull("applicable")) {
			o.applicable = json.optString("applicable", null);
		}
		if (!json.isNull("introduction")) {
			o.introduction = json.optString("introduction", null);
		}
		o.status = json.optInt("status");
		o.gmtCreate = json.optLong("gmtCreate");
		o.gmtUpdate = json.optLong("gmtUpdate");
		return o;
	}

	/**
	 * Because the numeric fields are always written, the result is never empty, so deserialize on
	 * it never returns null.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("categoryId", this.categoryId);
		json.put("sellerId", this.sellerId);
		if (this.title != null) {
			json.put("title", (Object) this.title);
		}
		if (this.subTitle != null) {
			json.put("subTitle", (Object) this.subTitle);
		}
		if (this.aliases != null) {
			json.put("aliases", (Object) this.aliases);
		}
		if (this.oneWord != null) {
			json.put("oneWord", (Object) this.oneWord);
		}
		json.put("stockNum", this.stockNum);
		json.put("source", this.source);
		if (this.detailUrl != null) {
			json.put("detailUrl", (Object) this.detailUrl);
		}
		if (this.picUrls != null) {
			JSONArray jsonPicUrls = new JSONArray();
			for (String str : this.picUrls) {
				// Null entries are handed to put as they are instead of being skipped, so
				// positions match the list.
				jsonPicUrls.put((Object) str);
			}
			json.put("picUrls", jsonPicUrls);
		}
		json.put("marketPrice", this.marketPrice);
		json.put("memberPrice", this.memberPrice);
		json.put("vipPrice", this.vipPrice);
		json.put("marketCredit", this.marketCredit);
		json.put("memberCredit", this.memberCredit);
		json.put("vipCredit", this.vipCredit);
		// JSONObject.put with a double throws JSONException for NaN or infinite values, so
		// chargePoint must be finite for serialize to succeed.
		json.put("chargePoint", this.chargePoint);
		json.put("commissionType", this.commissionType);
		json.put("commission", this.commission);
		// A feature whose keyValue list is null serializes to {}, which deserialize reads back as
		// a null feature.
		if (this.feature != null) {
			json.put("feature", this.feature.serialize());
		}
		if (this.period != null) {
			json.put("period", (Object) this.period);
		}
		if (this.applicable != null) {
			json.put("applicable", (Object) this.applicable);
		}
		if (this.introduction != null) {
			json.put("introduction", (Object) this.introduction);
		}
		json.put("status", this.status);
		json.put("gmtCreate", this.gmtCreate);
		json.put("gmtUpdate", this.gmtUpdate);
		return json;
	}

}
