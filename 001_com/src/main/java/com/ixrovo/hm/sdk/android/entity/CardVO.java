package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * Card record; cardNo and cardSecret are in the JSON output whenever they are non-null.
 */
public class CardVO implements Serializable {
    private static final long serialVersionUID = 1428038143689685334L;


    public String cardName;

    public String cardNo;

    public String cardSecret;

    public long userId;

    public long effectDateStart;

    public long effectDateEnd;


    public CardVO() {
    }

    public static CardVO deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null for a null or c_2.a object, or when b() <= 0.
     */
    public static CardVO deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
            return null;
        }

        CardVO object = new CardVO();
        if (!jsonObject.isNull("cardName")) {
            object.cardName = jsonObject.optString("cardName", null);
        }

        if (!jsonObject.isNull("cardNo")) {
            object.cardNo = jsonObject.optString("cardNo", null);
        }

        // cardSecret is set only when the j check on its key is false.
        if (!jsonObject.isNull("cardSecret")) {
            object.cardSecret = jsonObject.optString("cardSecret", null);
        }

        // The three long fields are read through q.
        object.userId = jsonObject.optLong("userId");
        object.effectDateStart = jsonObject.optLong("effectDateStart");
        object.effectDateEnd = jsonObject.optLong("effectDateEnd");

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (cardName != null) {
            jsonObject.a("cardName", (Object) cardName);
        }

        if (cardNo != null) {
            jsonObject.a("cardNo", (Object) cardNo);
        }

        // cardSecret is written whenever it is non-null.
        if (cardSecret != null) {
            jsonObject.a("cardSecret", (Object) cardSecret);
        }

        // The long fields are always written, as 0 when they are unset.
        jsonObject.b("userId", userId);
        jsonObject.b("effectDateStart", effectDateStart);
        jsonObject.b("effectDateEnd", effectDateEnd);
        return jsonObject;
    }
}
