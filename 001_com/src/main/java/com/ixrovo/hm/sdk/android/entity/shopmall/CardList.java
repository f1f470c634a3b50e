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
public class CardList {

    /**
     * 卡列表。
     */
    public List<Card> cards;

    /**
     * 卡數目。
     */
    public int count;
    
    /**
     * Returns null for a null or empty string; otherwise delegates to the object overload.
     */
    public static CardList deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
    
    /**
     * Returns null when jsonObject fails the checks on its first line.
     */
    public static CardList deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		CardList cardList = new CardList();
		a_2 tmp_1;
		c_2 tmp_2;
	    // cards stays null when the array is absent, and elements failing the checks are skipped.
	    tmp_1 = jsonObject.o("cards");
	    if (tmp_1 != null) {
	    	int count = tmp_1.length();
	    	cardList.cards = new ArrayList<Card>(count);
	    	for (int i = 0; i < count; i++) {
	    		tmp_2 = tmp_1.o(i);
	    		if (tmp_2 != null && tmp_2 != c_2.a && tmp_2.length() > 0)
	    			cardList.cards.add(Card.deserialize(tmp_2));
	    	}
	    }
	    // count is read from its own key, not taken from cards.size(), so the two can disagree.
	    cardList.count= jsonObject.optInt("count");
		return cardList;
	}

    /**
     * A null cards list omits the key, and null cards are dropped. count is always written as
     * stored.
     */
    public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		a_2 tmp_1;
		c_2 tmp_2;
	    if (cards != null) {
	    	tmp_1 = new a_2();
	    	for (final Card card : cards) {
	    		if (card != null) {
	    			tmp_2 = card.serialize();
	    			tmp_1.a(tmp_2);
	    		}
	    	}
	    	jsonObject.a("cards", tmp_1);
	    }
	    jsonObject.b("count", count);
		return jsonObject;
	}
}
