/*
 * Represents one card order and converts it to and from JSON, with a list of ServiceOrder handled
 * by that type's own deserialize and serialize. It also implements Serializable with a fixed
 * serialVersionUID. showFlag is not part of the JSON form: serialize never writes it, and
 * deserialize never reads it.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import com.ixrovo.hm.sdk.android.entity.ServiceOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡订单对象。
 *
 */
public class CardOrder implements Serializable{
    /**
     * Java serialization compares this value when reading; changing it makes previously serialized
     * instances fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 5084971643248747560L;

    /**
	 * 项列表。
	 */
	public List<ServiceOrder> serviceOrders;
	
	/**
	 * 订单 ID。
	 */
	public long bizOrderId;
	
	/**
	 * 有效期。
	 */
	public long validity;
	
	/**
	 * 是否可用。
	 */
	public boolean available;
	
	/**
	 * 标题。
	 */
	public String title;

	/**
	 * 卡号。
	 */
	public String cardNo;

	/**
	 * 卡样式。
	 */
	public String cardStyle;

    /**
     * 控制卡号是否显示
     */
    public boolean showFlag = false;
	
	public static CardOrder deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * Returns null for null or key-less input. Otherwise missing numbers give 0, a missing
	 * "available" gives false, and serviceOrders stays null without a "serviceOrders" array.
	 */
	public static CardOrder deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		CardOrder cardOrder = new CardOrder();
		JSONArray tmp_1;
		JSONObject tmp_2;
		// Entries that are not non-empty objects are skipped, so for [{}, {"a":1}] only the second
		// entry is passed to ServiceOrder.deserialize.
		tmp_1 = jsonObject.optJSONArray("serviceOrders");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			cardOrder.serviceOrders = new ArrayList<ServiceOrder>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.optJSONObject(i);
				if (tmp_2 != null && tmp_2 != JSONObject.NULL && tmp_2.length() > 0)
					cardOrder.serviceOrders.add(ServiceOrder.deserialize(tmp_2));
			}
		}
		cardOrder.bizOrderId = jsonObject.optLong("bizOrderId");
		cardOrder.validity = jsonObject.optLong("validity");
		cardOrder.available = jsonObject.optBoolean("available");
		// String fields are set only when isNull() is false for the key. showFlag is never read here,
		// so it stays false after deserialize.
		if (!jsonObject.isNull("title"))
			cardOrder.title = jsonObject.optString("title", null);
		if (!jsonObject.isNull("cardNo"))
			cardOrder.cardNo = jsonObject.optString("cardNo", null);
		if (!jsonObject.isNull("cardStyle"))
			cardOrder.cardStyle = jsonObject.optString("cardStyle", null);
		return cardOrder;
	}

	/**
	 * Writes the same keys deserialize reads. It omits null strings and a null list, and skips
	 * null ServiceOrder entries.
	 */
	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		JSONArray tmp_1;
		JSONObject tmp_2;
		if (serviceOrders != null) {
			tmp_1 = new JSONArray();
			for (final ServiceOrder tmp_3 : serviceOrders) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.put(tmp_2);
				}
			}
			jsonObject.put("serviceOrders", tmp_1);
		}
		jsonObject.put("bizOrderId", bizOrderId);
		jsonObject.put("validity", validity);
		jsonObject.put("available", available);
		if (title != null)
			jsonObject.put("title", (Object) title);
		if (cardNo != null)
			jsonObject.put("cardNo", (Object) cardNo);
		if (cardStyle != null)
			jsonObject.put("cardStyle", (Object) cardStyle);
		return jsonObject;
	}
}
