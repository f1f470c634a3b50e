package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * @hide
 * 综合查询
 *
 */
public class LoganCompSearchResult implements Serializable {
	
	private static final long serialVersionUID = 206071761036178860L;
	
	public List<LoganSearchDBQZEntity> dbqzs;
	public LoganSickResult sicks;
	public LoganDoctorResult doctors;
	public LoganIMResult ims;
	public LoganMedicineResult medicines;
	public LoganNewsResult information;
	public LoganEvaluationResult evaluations;
	public LoganDoctorResult famousDoctors;
	public LoganHealthRecordResult healthRecords;
	
	public static LoganCompSearchResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		// A null or empty string yields null rather than an empty result, so callers must
		// null-check before reading any field.
		c_2 jo = new c_2(string);
		return LoganCompSearchResult.deserialize(jo);
	}

	public static LoganCompSearchResult deserialize(
			final c_2 jo) throws org.json.JSONException {
		// Null, the c_2.a sentinel, or a c_2 whose b() is not positive all yield null, the same as
		// for an empty string.
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganCompSearchResult compSearchResult = new LoganCompSearchResult();
		
		//dbqzs
		a_2 ja = jo.o("dbqzs");
		if (ja != null) {
			final int size = ja.length();
			// The list is sized from the array, but skipped elements mean it can end up shorter
			// than size.
			compSearchResult.dbqzs = new ArrayList<LoganSearchDBQZEntity>(size);
			for (int i = 0; i < size; i++) {
				c_2 joDBQZ = ja.o(i);
				// Unusable elements are dropped rather than stored as null, so the list never
				// holds entries for them.
				if (joDBQZ == null || joDBQZ == c_2.a || joDBQZ.length() <= 0)
					continue;
				compSearchResult.dbqzs.add(LoganSearchDBQZEntity.deserialize(joDBQZ));
			}
		}
		
		//sicks
		compSearchResult.sicks = LoganSickResult.deserialize(jo.p("sicks"));
		
		//doctors
		compSearchResult.doctors = LoganDoctorResult.deserialize(jo.p("doctors"));
		
		compSearchResult.ims = LoganIMResult.deserialize(jo.p("ims"));
		
		compSearchResult.medicines = LoganMedicineResult.deserialize(jo.p("medicines"));
		
		compSearchResult.information = LoganNewsResult.deserialize(jo.p("information"));
		
		compSearchResult.evaluations = LoganEvaluationResult.deserialize(jo.p("evaluations"));
		
		compSearchResult.famousDoctors = LoganDoctorResult.deserialize(jo.p("famousDoctors"));
		
		compSearchResult.healthRecords = LoganHealthRecordResult.deserialize(jo.p("healthRecords"));
		
		return compSearchResult;
	}

	public c_2 serialize() throws org.json.JSONException {
		c_2 jo = new c_2();
		
		//dbqzs
		if (this.dbqzs != null) {
			a_2 ja = new a_2();
			// Null entries are left out, so a round trip can shorten the list but never adds null
			// elements.
			for (LoganSearchDBQZEntity e : this.dbqzs) {
				if (e != null)
					ja.a(e.serialize());
			}
			// The key is written even when the list is empty, unlike null sections, which are
			// omitted entirely.
			jo.a("dbqzs", ja);
		}

		//sicks
		if (this.sicks != null) {
			jo.a("sicks", this.sicks.serialize());
		}
		
		//doctors
		if (this.doctors != null) {
			jo.a("doctors", this.doctors.serialize());
		}
		
		if (this.ims != null) {
			jo.a("ims", this.ims.serialize());
		}
		
		if (this.medicines != null) {
			jo.a("medicines", this.medicines.serialize());
		}
		
		if (this.information != null) {
			jo.a("information", this.information.serialize());
		}
		
		if (this.evaluations != null) {
			jo.a("evaluations", this.evaluations.serialize());
		}
		
		if (this.famousDoctors != null) {
			jo.a("famousDoctors", this.famousDoctors.serialize());
		}
		
		if (this.healthRecords != null) {
			jo.a("healthRecords", this.healthRecords.serialize());
		}
		
		return jo;
	}
}
