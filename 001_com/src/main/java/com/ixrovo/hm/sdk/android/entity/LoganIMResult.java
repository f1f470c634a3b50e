package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * @hide
 * IM 查询结果
 *
 */
public class LoganIMResult extends BaseLoganResult {
	
	private static final long serialVersionUID = 771436312557841955L;
	
	public List<LoganImEntity> ims;

	public static LoganIMResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		c_2 jo = new c_2(string);
		return LoganIMResult.deserialize(jo);
	}

	public static LoganIMResult deserialize(
			final c_2 jo) throws org.json.JSONException {
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganIMResult imResult = new LoganIMResult();
		
		// page stays null when the key is absent or unusable.
		imResult.page = LoganPage.deserialize(jo.p("page"));
		
		a_2 ja = jo.o("ims");
		if (ja != null) {
			final int size = ja.length();
			imResult.ims = new ArrayList<LoganImEntity>(size);
			for (int i = 0; i < size; i++) {
				c_2 joIm = ja.o(i);
				// Unusable entries are skipped, so the list never holds nulls and may be shorter
				// than the array.
				if (joIm == null || joIm == c_2.a || joIm.length() <= 0)
					continue;
				imResult.ims.add(LoganImEntity.deserialize(joIm));
			}
		}
		
		return imResult;
	}

	public c_2 serialize() throws org.json.JSONException {
		c_2 jo = new c_2();
		
		if (this.page != null)
			jo.a("page", this.page.serialize());
		
		// A null list writes no key, while an empty list writes an empty array; null entries are
		// omitted.
		if (this.ims != null) {
			a_2 ja = new a_2();
			for (LoganImEntity e : this.ims) {
				if (e != null)
					ja.a(e.serialize());
			}
			jo.a("ims", ja);
		}
		
		return jo;
	}
}
