package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/***
 * @hide
 * 查询健康档案
 */
public class LoganHealthRecordResult implements Serializable {

	private static final long serialVersionUID = -807139533806892335L;

	public LoganPage page;
	
	public List<LoganHealthRecordEntity> healthRecords;

	public static LoganHealthRecordResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		c_2 jo = new c_2(string);
		return LoganHealthRecordResult.deserialize(jo);
	}


	public static LoganHealthRecordResult deserialize(
			final c_2 jo) throws org.json.JSONException {
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganHealthRecordResult result = new LoganHealthRecordResult();
		
		// page stays null when the key is absent.
		result.page = LoganPage.deserialize(jo.p("page"));

		a_2 ja = jo.o("healthRecords");
		if (ja != null) {
			final int size = ja.length();
			// Capacity comes from the raw array size, but unusable records are skipped.
			result.healthRecords = new ArrayList<LoganHealthRecordEntity>(size);
			for (int i = 0; i < size; i++) {
				c_2 joRecord = ja.o(i);
				if (joRecord == null || joRecord == c_2.a || joRecord.length() <= 0)
					continue;
				result.healthRecords.add(LoganHealthRecordEntity.deserialize(joRecord));
			}
		}
		return result;
	}
	
	public c_2 serialize() throws org.json.JSONException {
		c_2 jo = new c_2();
		
		if (this.page != null)
			jo.a("page", this.page.serialize());

		// A null list omits the key, while an empty list writes an empty array.
		if (this.healthRecords != null) {
			a_2 ja = new a_2();
			for (LoganHealthRecordEntity e : this.healthRecords) {
				if (e != null)
					ja.a(e.serialize());
			}
			jo.a("healthRecords", ja);
		}
		return jo;
	}
}
