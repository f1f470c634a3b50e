package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * @hide
 * 热词
 *
 */
public class LoganHotWordEntity implements Serializable {

	private static final long serialVersionUID = 9000803117055580328L;

	public String content;
	
	public long qz;

	public static LoganHotWordEntity deserialize(
			final String string) throws b_2 {
		if (string == null || string.isEmpty())
			return null;
		c_2 jo = new c_2(string);
		return LoganHotWordEntity.deserialize(jo);
	}

	public static LoganHotWordEntity deserialize(
			final c_2 jo) throws b_2 {
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganHotWordEntity hotWord = new LoganHotWordEntity();
		if (!jo.isNull("content"))
			hotWord.content = jo.optString("content", null);
		// qz is always read, while content stays null when the j() check on its key is true.
		hotWord.qz = jo.optLong("qz");
		return hotWord;
	}
	
	public c_2 serialize() throws b_2 {
		c_2 jo = new c_2();
		
		if (this.content != null)
			jo.a("content", (Object) this.content);
		// qz is always written, even as 0; content is written only when it is non-null.
		jo.b("qz", this.qz);
		
		return jo;
	}
}
