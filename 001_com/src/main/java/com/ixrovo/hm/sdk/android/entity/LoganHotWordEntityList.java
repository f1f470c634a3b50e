package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * @hide
 * 热门词汇查询结果列表
 *
 */
public class LoganHotWordEntityList implements Serializable {
	
	private static final long serialVersionUID = -1441117001389485082L;

	public List<LoganHotWordEntity> value;

	public static LoganHotWordEntityList deserialize(
			final String string) throws b_2 {
		if (string == null || string.isEmpty())
			return null;
		c_2 jo = new c_2(string);
		return LoganHotWordEntityList.deserialize(jo);
	}

	public static LoganHotWordEntityList deserialize(
			final c_2 jo) throws b_2 {
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganHotWordEntityList hotWordList = new LoganHotWordEntityList();

		// value stays null when the key is absent, which is different from an empty list.
		a_2 ja = jo.o("value");
		if (ja != null) {
			final int size = ja.length();
			hotWordList.value = new ArrayList<LoganHotWordEntity>(size);
			for (int i = 0; i < size; i++) {
				c_2 hotWord = ja.o(i);
				// Elements that fail the check are dropped, so the result may be shorter than the
				// array.
				if (hotWord == null || hotWord == c_2.a || hotWord.length() <= 0)
					continue;
				hotWordList.value.add(LoganHotWordEntity.deserialize(hotWord));
			}
		}
		return hotWordList;
	}
	
	public c_2 serialize() throws b_2 {
		c_2 jo = new c_2();
		
		// Null entries are left out; a null list writes no "value" key at all.
		if (this.value != null) {
			a_2 ja = new a_2();
			for (LoganHotWordEntity e : this.value) {
				if (e != null)
					ja.a(e.serialize());
			}
			jo.a("value", ja);
		}
		
		return jo;
	}
}
