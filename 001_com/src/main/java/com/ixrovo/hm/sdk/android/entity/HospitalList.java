package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class HospitalList implements Serializable
{

	private static final long serialVersionUID = -6441784624060474865L;
	
	/**
	 * 列表
	 */
	public List<Hospital> value;

	public static HospitalList deserialize(String jsonStr) throws b_2
	{
		HospitalList obj = null;
		if (jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new c_2(jsonStr));

		return obj;
	}

	/**
	 * A missing "value" leaves value null, while a present one gives a list.
	 */
	public static HospitalList deserialize(final c_2 jsonObj) throws b_2
	{
		HospitalList obj = null;
		if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
		{
			obj = new HospitalList();

			a_2 array = jsonObj.o("value");
			if (array != null)
			{
				int count = array.length();
				obj.value = new ArrayList<Hospital>(count);
				for (int i = 0; i < count; i++)
				{
					// Unusable entries are skipped, so the list size can be below a().
					c_2 embeddedObj = array.o(i);
					if (embeddedObj != null
							&& embeddedObj != c_2.a
							&& embeddedObj.length() > 0)
						obj.value.add(Hospital.deserialize(embeddedObj));
				}
			}

		}
		return obj;
	}

	public c_2 serialize() throws b_2
	{
		c_2 jsonObj = new c_2();

		if (value != null)
		{
			a_2 array = new a_2();
			for (Hospital item : value)
			{
				// Null hospitals are not written.
				if (item != null)
					array.a(item.serialize());
			}
			jsonObj.a("value", array);
		}

		return jsonObj;
	}

}
