/*
 * Holds one invoice content choice as a numeric id and a name, converts it to and from org.json,
 * and implements Serializable with a fixed serialVersionUID.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceContentOption implements Serializable
{

	private static final long serialVersionUID = -2806633300715450774L;

	public int id;
	public String name;


	public static InvoiceContentOption deserialize(String jsonStr) throws JSONException
	{
		InvoiceContentOption obj = null;
		if (jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));

		return obj;
	}

	/**
	 * id is always assigned from optInt("id"). name stays null when isNull("name") is true.
	 */
	public static InvoiceContentOption deserialize(final JSONObject jsonObj) throws JSONException
	{
		InvoiceContentOption obj = null;
		if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new InvoiceContentOption();

			// optInt gives 0 when "id" is absent, so {"name":"x"} yields id 0.
			obj.id = jsonObj.optInt("id");

			if (!jsonObj.isNull("name"))
				obj.name = jsonObj.optString("name", null);

		}
		return obj;
	}

	public JSONObject serialize() throws JSONException
	{
		JSONObject jsonObj = new JSONObject();

		// id is always written, so the output is never {} and always deserializes to a non-null
		// option.
		jsonObj.put("id", id);

		if (name != null)
			jsonObj.put("name", (Object) name);


		return jsonObj;
	}

}
