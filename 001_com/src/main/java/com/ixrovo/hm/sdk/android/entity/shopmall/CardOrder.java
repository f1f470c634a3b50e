package com.ixrovo.hm.sdk.android.entity.shopmall;

import com.ixrovo.hm.sdk.android.entity.ServiceOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 卡订单对象。
 *
 */
public class CardOrder implements Serializable{
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize via
     * Java serialization.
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
	
	/**
	 * Returns null for a null or empty string; otherwise delegates to the object overload.
	 */
	public static CardOrder deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line.
	 */
	public static CardOrder deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		CardOrder cardOrder = new CardOrder();
		a_2 tmp_1;
		c_2 tmp_2;
		// serviceOrders stays null when the array is absent. Elements failing the checks are
		// skipped.
		tmp_1 = jsonObject.o("serviceOrders");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			cardOrder.serviceOrders = new ArrayList<ServiceOrder>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.o(i);
				if (tmp_2 != null && tmp_2 != c_2.a && tmp_2.length() > 0)
					cardOrder.serviceOrders.add(ServiceOrder.deserialize(tmp_2));
			}
		}
		cardOrder.bizOrderId = jsonObject.optLong("bizOrderId");
		cardOrder.validity = jsonObject.optLong("validity");
		cardOrder.available = jsonObject.optBoolean("available");
		// String fields are set only when j() is false for the key. showFlag is never read here,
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
	 * showFlag is not written, so it is lost on a JSON round trip. Null strings and a null list
	 * are omitted.
	 */
	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		a_2 tmp_1;
		c_2 tmp_2;
		if (serviceOrders != null) {
			tmp_1 = new a_2();
			for (final ServiceOrder tmp_3 : serviceOrders) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.a(tmp_2);
				}
			}
			jsonObject.a("serviceOrders", tmp_1);
		}
		jsonObject.b("bizOrderId", bizOrderId);
		jsonObject.b("validity", validity);
		jsonObject.b("available", available);
		if (title != null)
			jsonObject.a("title", (Object) title);
		if (cardNo != null)
			jsonObject.a("cardNo", (Object) cardNo);
		if (cardStyle != null)
			jsonObject.a("cardStyle", (Object) cardStyle);
		return jsonObject;
	}
}
