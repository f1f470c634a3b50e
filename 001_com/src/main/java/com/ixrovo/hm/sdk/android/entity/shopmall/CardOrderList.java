package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 卡列表对象。
 *	
 */
public class CardOrderList {
	
	/**
	 * 卡列表。
	 */
	public List<CardOrder> cardOrders;
	
	/**
	 * 卡數目。
	 */
	public int count;
	
	/**
	 * Returns null for a null or empty string; otherwise delegates to the object overload.
	 */
	public static CardOrderList deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line.
	 */
	public static CardOrderList deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		CardOrderList cardOrderList = new CardOrderList();
		a_2 tmp_1;
		c_2 tmp_2;
		// cardOrders stays null when the array is absent, and elements failing the checks are
		// skipped.
		tmp_1 = jsonObject.o("cardOrders");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			cardOrderList.cardOrders = new ArrayList<CardOrder>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.o(i);
				if (tmp_2 != null && tmp_2 != c_2.a && tmp_2.length() > 0)
					cardOrderList.cardOrders.add(CardOrder.deserialize(tmp_2));
			}
		}
		// count comes from its own key and is independent of cardOrders.size().
		cardOrderList.count = jsonObject.optInt("count");
		return cardOrderList;
	}

	/**
	 * A null list omits the key, and null entries are dropped. count is always written.
	 */
	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		a_2 tmp_1;
		c_2 tmp_2;
		if (cardOrders != null) {
			tmp_1 = new a_2();
			for (final CardOrder tmp_3 : cardOrders) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.a(tmp_2);
				}
			}
			jsonObject.a("cardOrders", tmp_1);
		}
		jsonObject.b("count", count);
		return jsonObject;
	}
}
