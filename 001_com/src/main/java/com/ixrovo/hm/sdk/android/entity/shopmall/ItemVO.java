/*
 * Models a full catalogue item with its identity, seller and category ids, texts, stock, picture
 * list, several price and credit tiers, commission, feature key/value data, status and timestamps,
 * and maps it to and from JSON. Parsing goes from the String overload to the JSONObject overload,
 * which reads every numeric field as required and every string as optional. The nested feature
 * object is delegated to KeyValueList's own deserialize and serialize. Being Serializable, the
 * populated object can also be passed as a Java serialized value.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import com.ixrovo.hm.sdk.android.entity.KeyValueList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemVO implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized ItemVO
	 * bytes fail to deserialize.
	 */
	private static final long serialVersionUID = 7213632922125080415L;

	public long id;

	/**
     * 分类Id
     */
    public long categoryId;

	/**
     * 商品所属卖家id
     */

    public long sellerId;

	/**
	 * 商品标题
	 */
	public String title;

	/**
     * 商品副标题
     */
	public String subTitle;

    /**
     * 商品别名
     */
	public String aliases;

    /**
     * 商品卖点
     */
	public String oneWord;

	/**
     * 商品库存
     */
	public int stockNum;

    /**
     * 商品来源
     */
	public int source;

	/**
	 * 商品详情url
	 */
	public String detailUrl;

	/**
	 * 图片Url
	 */
	public List<String> picUrls;

	/**
	 * 市场价
	 */
	public long marketPrice;

	/**
	 * 会员价
	 */
	public long memberPrice;

	/**
	 * 特价
	 */
	public long discountPrice;

	/**
	 * VIP价
	 */
	public long vipPrice;

	/**
     * 市场学分
     */
    public long marketCredit;

    /**
     * 会员学分
     */
    public long memberCredit;

    /**
     * VIP学分
     */
    public long vipCredit;

    /**
     * 充值返利
     */
    public double chargePoint;

    /**
     * 充值学分
     */
    public long chargeCredit;

    /**
     * 佣金类型，固定金额/比例
     */

    public int commissionType;

    /**
     * 佣金/佣金比例
     */
    public long commission;

    /**
	 * 商品特点
	 */
	public KeyValueList feature;

	/**
	 * 活动时间段
	 */
	public String period;

	/**
	 * 适用范围
	 */
	public String applicable;

    /**
     * 商品详情
     */
	public String introduction;

    /**
     * 商品状态
     */
	public int status;

    /**
     * 订单类型(0-普通订单 1-F码订单)
     */
	public int orderType;

	/**
	 * 创建时间
	 */
	public long gmtCreate;

	/**
	 * 修改时间
	 */
	public long gmtUpdate;

    /**
     * Null or empty input returns null; non-empty text that is not a JSON object throws
     * JSONException from the parser.
     */
    public static ItemVO deserialize(String str) throws org.json.JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    public static ItemVO deserialize(JSONObject json) throws org.json.JSONException {
        // An empty object such as {} is treated as no data and returns null rather than an ItemVO
        // full of zeros.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ItemVO obj = new ItemVO();
        // Numeric keys are mandatory: getLong and getInt throw JSONException when a key is
        // missing, so a partial payload fails instead of defaulting to 0.
        obj.id = json.getLong("id");
        obj.categoryId = json.getLong("categoryId");
		obj.sellerId = json.getLong("sellerId");
		// Optional strings stay null both when the key is absent and when it holds JSON null; a
		// non-string value such as a number is turned into its text form by optString.
		if (!json.isNull("title")) {
			obj.title = json.optString("title", null);
		}
        if (!json.isNull("subTitle")) {
            obj.subTitle = json.optString("subTitle", null);
        }
        if (!json.isNull("aliases")) {
            obj.aliases = json.optString("aliases", null);
        }
        if (!json.isNull("oneWord")) {
            obj.oneWord = json.optString("oneWord", null);
        }
        obj.stockNum = json.getInt("stockNum");
        obj.source = json.getInt("source");
		if (!json.isNull("detailUrl")) {
			obj.detailUrl = json.optString("detailUrl", null);
		}
		// getJSONArray throws when picUrls is missing or not an array, so the key is required on
		// input.
		JSONArray jaPicUrls = json.getJSONArray("picUrls");
		if (jaPicUrls != null) {
			int array_picUrls_Length = jaPicUrls.length();
			// Capacity is preset to the JSON length because one entry is added per element, nulls
			// included.
			obj.picUrls = new ArrayList<String>(array_picUrls_Length);
			for (int i = 0; i < array_picUrls_Length; i++) {
				if (!jaPicUrls.isNull(i)) {
					String objArrayElement_picUrls = jaPicUrls.optString(i, null);
					obj.picUrls.add(objArrayElement_picUrls);
				} else {
					// At this point the list holds i entries, so add(i, null) appends and keeps
					// positions aligned with the JSON array; for ["a", null, "b"] the list becomes
					// a, null, b.
					obj.picUrls.add(i, null);
				}
			}
		}

        obj.marketPrice = json.getLong("marketPrice");
        obj.memberPrice = json.getLong("memberPrice");
        obj.discountPrice = json.getLong("discountPrice");
        obj.vipPrice = json.getLong("vipPrice");

        obj.marketCredit = json.getLong("marketCredit");
        obj.memberCredit = json.getLong("memberCredit");
        obj.vipCredit = json.getLong("vipCredit");

        // chargePoint is the only double field; getDouble keeps fractional values such as 0.05,
        // which getLong would truncate to 0.
        obj.chargePoint = json.getDouble("chargePoint");
        obj.chargeCredit = json.getLong("chargeCredit");

        obj.commissionType = json.getInt("commissionType");
        obj.commission = json.getLong("commission");

        // getJSONObject requires feature to be a JSON object; its contents are then parsed by
        // KeyValueList.deserialize.
        obj.feature = KeyValueList.deserialize(json.getJSONObject("feature"));
		if (!json.isNull("period")) {
			obj.period = json.optString("period", null);
		}
		if (!json.isNull("applicable")) {
			obj.applicable = json.optString("applicable", null);
		}
        if (!json.isNull("introduction")) {
            obj.introduction = json.optString("introduction", null);
        }
        obj.status = json.getInt("status");
        obj.orderType = json.getInt("orderType");
		obj.gmtCreate = json.getLong("gmtCreate");
		obj.gmtUpdate = json.getLong("gmtUpdate");

        return obj;
    }

    /**
     * Writes every numeric field unconditionally and skips null strings, list and feature, so
     * absent values become missing keys rather than JSON null.
     */
    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("categoryId", categoryId);
        json.put("sellerId", sellerId);
        if (null != title)
			json.put("title", title);
        if (null != subTitle)
            json.put("subTitle", subTitle);
        if (null != aliases)
            json.put("aliases", aliases);
        if (null != oneWord)
            json.put("oneWord", oneWord);
        json.put("stockNum", stockNum);
        json.put("source", source);
		if (null != detailUrl)
			json.put("detailUrl", detailUrl);
		// Elements are copied in list order, so each picture keeps its index through
		// serialization.
		if (null != picUrls) {
			JSONArray jaPicUrls = new JSONArray();
			for (String objArrayElement_picUrls : picUrls) {
				jaPicUrls.put(objArrayElement_picUrls);
			}
			json.put("picUrls", jaPicUrls);
		}

        json.put("marketPrice", marketPrice);
        json.put("memberPrice", memberPrice);
        json.put("discountPrice", discountPrice);
        json.put("vipPrice", vipPrice);

        json.put("marketCredit", marketCredit);
        json.put("memberCredit", memberCredit);
        json.put("vipCredit", vipCredit);

        json.put("chargePoint", chargePoint);
        json.put("chargeCredit", chargeCredit);

        json.put("commissionType", commissionType);
        json.put("commission", commission);

        // feature is written through its own serialize, producing a nested object under the
        // feature key.
        if (null != feature)
            json.put("feature", feature.serialize());
		if (null != period)
			json.put("period", period);
		if (null != applicable)
			json.put("applicable", applicable);
		if (null != introduction)
            json.put("introduction", introduction);
        json.put("status", status);
        json.put("orderType", orderType);
        json.put("gmtCreate", gmtCreate);
        json.put("gmtUpdate", gmtUpdate);

        return json;
    }
}
