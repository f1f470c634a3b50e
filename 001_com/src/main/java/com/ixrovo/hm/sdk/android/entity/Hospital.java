/*
 * Holds five text fields describing a hospital and converts them to and from org.json. deserialize
 * copies each key that is present and not null, and serialize writes back only non-null fields, so
 * missing keys stay missing across a round trip. HospitalList builds its entries through these
 * methods.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Hospital implements Serializable
{

	/**
	 * Fixed serialVersionUID; changing it makes earlier serialized instances fail to load.
	 */
	private static final long serialVersionUID = -6626705704923426933L;
	
	public String hospitalCode;
	public String hospitalName;
	public String address;
	public String description;
	public String telephone;



	public static Hospital deserialize(String jsonStr) throws JSONException
	{
		Hospital obj = null;
		if (jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));

		return obj;
	}

	/**
	 * Returns null unless jsonObj passes the null, JSONObject.NULL and length() > 0 check. Each string stays null
	 * when its isNull(key) check is true.
	 */
	public static Hospital deserialize(final JSONObject jsonObj) throws JSONException
	{
		Hospital obj = null;
		if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new Hospital();

			// optString turns a non-string value into its string form, so a numeric code 1001 is
			// stored as "1001".
			if (!jsonObj.isNull("hospitalCode"))
				obj.hospitalCode = jsonObj.optString("hospitalCode", null);

			if (!jsonObj.isNull("hospitalName"))
				obj.hospitalName = jsonObj.optString("hospitalName", null);

			if (!jsonObj.isNull("address"))
				obj.address = jsonObj.optString("address", null);

			if (!jsonObj.isNull("description"))
				obj.description = jsonObj.optString("description", null);

			if (!jsonObj.isNull("telephone"))
				obj.telephone = jsonObj.optString("telephone", null);

		}
		return obj;
	}

	/**
	 * With every field null this returns {}, which deserialize turns into null and HospitalList
	 * drops on the way back.
	 */
	public JSONObject serialize() throws JSONException
	{
		JSONObject jsonObj = new JSONObject();

		if (hospitalCode != null)
			jsonObj.put("hospitalCode", (Object) hospitalCode);

		if (hospitalName != null)
			jsonObj.put("hospitalName", (Object) hospitalName);

		if (address != null)
			jsonObj.put("address", (Object) address);

		if (description != null)
			jsonObj.put("description", (Object) description);

		if (telephone != null)
			jsonObj.put("telephone", (Object) telephone);


		return jsonObj;
	}

}
