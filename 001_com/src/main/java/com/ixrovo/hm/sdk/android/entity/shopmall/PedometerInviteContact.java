/*
 * Carries an invite outcome and the phone number it concerns, converting both to and from JSON
 * under the keys inviteResult and phone.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PedometerInviteContact implements Serializable {
	private static final long serialVersionUID = -416678549616691706L;
	public boolean inviteResult;
	public String phone;

	public JSONObject serialize() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("inviteResult", this.inviteResult);
		// With org.json a null phone removes the key, so the output then holds only inviteResult.
		obj.put("phone", this.phone);
		return obj;
	}

	public static PedometerInviteContact deserialize(String string) throws JSONException {
		if (string != null && !string.isEmpty()) {
			return deserialize(new JSONObject(string));
		}
		return null;
	}

	public static PedometerInviteContact deserialize(JSONObject object) throws JSONException {
		if (object == null || object == JSONObject.NULL || object.length() <= 0) {
			return null;
		}
		PedometerInviteContact data = new PedometerInviteContact();
		data.inviteResult = object.optBoolean("inviteResult");
		// A missing phone becomes an empty string, so a round trip turns a null phone into an
		// empty string.
		data.phone = object.optString("phone");
		return data;
	}
}
