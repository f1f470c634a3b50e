package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * @hide
 * 查询医生
 *
 */
public class LoganDoctorResult extends BaseLoganResult {

	private static final long serialVersionUID = 5375341738935017734L;

	public List<LoganDoctorEntity> doctors;
	
	public LoganDoctorResult(){}

	public static LoganDoctorResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		c_2 jo = new c_2(string);
		return LoganDoctorResult.deserialize(jo);
	}

	public static LoganDoctorResult deserialize(
			final c_2 jo) throws org.json.JSONException {
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganDoctorResult doctorResult = new LoganDoctorResult();
		
		// page is read before the list; it stays null when the key is absent.
		doctorResult.page = LoganPage.deserialize(jo.p("page"));
		
		a_2 ja = jo.o("doctors");
		if (ja != null) {
			final int size = ja.length();
			doctorResult.doctors = new ArrayList<LoganDoctorEntity>(size);
			for (int i = 0; i < size; i++) {
				c_2 joDoctor = ja.o(i);
				if (joDoctor == null || joDoctor == c_2.a || joDoctor.length() <= 0)
					continue;
				// Elements that fail the emptiness check are skipped, so list indexes may not
				// match the source array.
				doctorResult.doctors.add(LoganDoctorEntity.deserialize(joDoctor));
			}
		}
		return doctorResult;
	}
	
	public c_2 serialize() throws org.json.JSONException {
		c_2 jo = new c_2();

		// Null sections are omitted rather than written, so deserialize sees an absent key.
		if (this.page != null)
			jo.a("page", this.page.serialize());
		
		if (this.doctors != null) {
			a_2 ja = new a_2();
			// Null entries are dropped; an empty list still produces an empty array under
			// "doctors".
			for (LoganDoctorEntity e : this.doctors) {
				if (e != null)
					ja.a(e.serialize());
			}
			jo.a("doctors", ja);
		}
		
		return jo;
	}
}
