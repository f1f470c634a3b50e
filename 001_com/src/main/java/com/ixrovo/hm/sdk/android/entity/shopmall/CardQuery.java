package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.b.b_2;
import org.b.c_2;

/**
 * 卡查询对象。
 *	
 */
public class CardQuery {
	
	/**
	 * 页码。
	 */
	public int pageNo;
	
	/**
	 * 页尺寸。
	 */
	public int pageSize;
	
	/**
	 * 订单 ID。
	 */
	public long bizOrderId;

	
	/**
	 * Returns null for a null or empty string; otherwise delegates to the object overload.
	 */
	public static CardQuery deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line. All three fields are always
	 * read.
	 */
	public static CardQuery deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		CardQuery cardQuery = new CardQuery();
		cardQuery.pageNo = jsonObject.optInt("pageNo");
		cardQuery.pageSize = jsonObject.optInt("pageSize");
		cardQuery.bizOrderId = jsonObject.optLong("bizOrderId");
		return cardQuery;
	}

	/**
	 * All three fields are always written, so a zero bizOrderId is still sent.
	 */
	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		jsonObject.b("pageNo", pageNo);
		jsonObject.b("pageSize", pageSize);
		jsonObject.b("bizOrderId", bizOrderId);
		return jsonObject;
	}
}
