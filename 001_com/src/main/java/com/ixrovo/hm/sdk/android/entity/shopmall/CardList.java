/*
 * Converts a list of Card plus a separate count to and from JSON, handing each element to Card.
 * The count is read and written under its own key and is never derived from the list, so the two
 * can differ.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
    
    public static CardList deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
    
    /**
     * The local count is the array length and is distinct from the count field read afterwards.
     * For "cards" with 2 entries and "count":10, cards has size 2 and count is 10.
     */
    public static CardList deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		CardList cardList = new CardList();
		JSONArray tmp_1;
		JSONObject tmp_2;
	    tmp_1 = jsonObject.optJSONArray("cards");
	    if (tmp_1 != null) {
	    	int count = tmp_1.length();
	    	cardList.cards = new ArrayList<Card>(count);
	    	for (int i = 0; i < count; i++) {
	    		tmp_2 = tmp_1.optJSONObject(i);
	    		if (tmp_2 != null && tmp_2 != JSONObject.NULL && tmp_2.length() > 0)
	    			cardList.cards.add(Card.deserialize(tmp_2));
	    	}
	    }
	    cardList.count= jsonObject.optInt("count");
		return cardList;
	}

    /**
     * Null cards are skipped and a null list omits "cards"; count is always written, as 0 when
     * unset.
     */
    public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		JSONArray tmp_1;
		JSONObject tmp_2;
	    if (cards != null) {
	    	tmp_1 = new JSONArray();
	    	for (final Card card : cards) {
	    		if (card != null) {
	    			tmp_2 = card.serialize();
	    			tmp_1.put(tmp_2);
	    		}
	    	}
	    	jsonObject.put("cards", tmp_1);
	    }
	    jsonObject.put("count", count);
		return jsonObject;
	}
}
