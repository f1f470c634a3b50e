/*
 * Holds check-in credit settings and an int array credits, converting them to and from JSON; the
 * String overload parses text and hands off to the JSONObject overload, and serialize writes the
 * same keys back.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInGift implements Serializable {
	private static final long serialVersionUID = 1024788906324037448L;

	public int startCredits;
	public int stepCredits;
	public int maxCredits;
	public int continuousDays;
	public int todayCredits;
	public int[] credits;

	/**
	 * Suppresses the lint check for calls newer than the app's minimum API level, for this method
	 * only.
	 */
	@SuppressLint("NewApi")
	public static CheckInGift deserialize(String json) throws JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		} else {
			return null;
		}
	}

	public static CheckInGift deserialize(JSONObject json) throws JSONException {
		CheckInGift checkInGift = null;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			checkInGift = new CheckInGift();
			checkInGift.startCredits = json.optInt("startCredits");
			checkInGift.stepCredits = json.optInt("stepCredits");
			checkInGift.maxCredits = json.optInt("maxCredits");
			checkInGift.continuousDays = json.optInt("continuousDays");
			checkInGift.todayCredits = json.optInt("todayCredits");
			JSONArray creditsArray = json.optJSONArray("credits");
			if (creditsArray != null) {
				int creditsCount = creditsArray.length();
				// Unlike the object lists elsewhere, no entry is skipped: the array keeps the JSON
				// length, and optInt stores 0 for a value it cannot read as a number, so [5, "x",
				// 10] becomes {5, 0, 10}.
				checkInGift.credits = new int[creditsCount];
				for (int i = 0; i < creditsCount; i++) {
					checkInGift.credits[i] = creditsArray.optInt(i);
				}
			}
		}
		return checkInGift;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("startCredits", this.startCredits);
		json.put("stepCredits", this.stepCredits);
		json.put("maxCredits", this.maxCredits);
		json.put("continuousDays", this.continuousDays);
		json.put("todayCredits", this.todayCredits);
		// A null array omits credits, while an empty one writes [].
		if (this.credits != null) {
			JSONArray creditsArray = new JSONArray();
			for (int object : this.credits) {
				creditsArray.put(object);
			}
			json.put("credits", creditsArray);
		}
		return json;
	}
}
