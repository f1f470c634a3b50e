package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * @hide
 *
 */
public class LoganEvaluationResult extends BaseLoganResult {

	public List<LoganEvaluationEntity> evaluations;

	public LoganEvaluationResult() {
	}

	public static LoganEvaluationResult deserialize(
			final String string) throws org.json.JSONException {
		if (string == null || string.isEmpty())
			return null;
		c_2 jo = new c_2(string);
		return LoganEvaluationResult.deserialize(jo);
	}
	
	public static LoganEvaluationResult deserialize(
			final c_2 jo) throws org.json.JSONException {
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganEvaluationResult result = new LoganEvaluationResult();
		
		// page stays null when the key is absent or unusable.
		result.page = LoganPage.deserialize(jo.p("page"));

		a_2 ja = jo.o("evaluations");
		if (ja != null) {
			final int size = ja.length();
			result.evaluations = new ArrayList<LoganEvaluationEntity>(size);
			// Skipped elements make the list shorter than the source array, and it never holds
			// nulls.
			for (int i = 0; i < size; i++) {
				c_2 evaluation = ja.o(i);
				if (evaluation == null || evaluation == c_2.a || evaluation.length() <= 0)
					continue;
				result.evaluations.add(LoganEvaluationEntity.deserialize(evaluation));
			}
		}
		return result;
	}
	
	public c_2 serialize() throws org.json.JSONException {
		c_2 jo = new c_2();
		
		if (this.page != null)
			jo.a("page", this.page.serialize());
		
		// A null list writes no key, while an empty list writes an empty array; the two therefore
		// round-trip differently.
		if (this.evaluations != null) {
			a_2 ja = new a_2();
			for (LoganEvaluationEntity e : this.evaluations) {
				if (e != null)
					ja.a(e.serialize());
			}
			jo.a("evaluations", ja);
		}
		
		return jo;
	}
}
