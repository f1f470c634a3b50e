package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class InvoiceContentOption implements Serializable
{

	private static final long serialVersionUID = -2806633300715450774L;

	public int id;
	public String name;


	public static InvoiceContentOption deserialize(String jsonStr) throws b_2
	{
		InvoiceContentOption obj = null;
		if (jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new c_2(jsonStr));

		return obj;
	}

	/**
	 * id is always assigned from n("id"). name stays null when j("name") is true.
	 */
	public static InvoiceContentOption deserialize(final c_2 jsonObj) throws b_2
	{
		InvoiceContentOption obj = null;
		if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
		{
			obj = new InvoiceContentOption();

			obj.id = jsonObj.optInt("id");

			if (!jsonObj.isNull("name"))
				obj.name = jsonObj.optString("name", null);

		}
		return obj;
	}

	/**
	 * id is written even when it is 0, and name is omitted when null.
	 */
	public c_2 serialize() throws b_2
	{
		c_2 jsonObj = new c_2();

		jsonObj.b("id", id);

		if (name != null)
			jsonObj.a("name", (Object) name);


		return jsonObj;
	}

}
