package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.b.b_2;
import org.b.c_2;

/**
 * 卡查询对象。
 *
 */
public class CardOrderQuery {

    /**
     * 页码。
     */
    public int pageNo;
    /**
     * 页尺寸。
     */
    public int pageSize;

    /**
     * Returns null for a null or empty string; otherwise delegates to the object overload.
     */
    public static CardOrderQuery deserialize(String jsonObjectStr) throws b_2 {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty())
            return null;
        return deserialize(new c_2(jsonObjectStr));
    }

    /**
     * Returns null when jsonObject fails the checks on its first line. Both paging fields are
     * always read.
     */
    public static CardOrderQuery deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
            return null;
        CardOrderQuery cardQuery = new CardOrderQuery();
        cardQuery.pageNo = jsonObject.optInt("pageNo");
        cardQuery.pageSize = jsonObject.optInt("pageSize");
        return cardQuery;
    }

    /**
     * Both paging fields are always written, including zero values.
     */
    public c_2 serialize() throws b_2 {
        final c_2 jsonObject = new c_2();
        jsonObject.b("pageNo", pageNo);
        jsonObject.b("pageSize", pageSize);
        return jsonObject;
    }
}
