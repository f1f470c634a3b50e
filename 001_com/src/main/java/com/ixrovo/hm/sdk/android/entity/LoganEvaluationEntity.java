package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * @hide
 *
 */
public class LoganEvaluationEntity implements Serializable {

	private static final long serialVersionUID = 826485846809344855L;

	/*
	 * id
	 */
	public long id;
	
	/*
	 * 名字
	 */
	public String name;
	
	/*
	 * 图片地址
	 */
	public String img;
	
	/*
	 * 内容
	 */
	public String content;

	public static LoganEvaluationEntity deserialize(
			final String string) throws b_2 {
		if (string == null || string.isEmpty())
			return null;
		c_2 jo = new c_2(string);
		return LoganEvaluationEntity.deserialize(jo);
	}

	public static LoganEvaluationEntity deserialize(
			final c_2 jo) throws b_2 {
		if (jo == null || jo == c_2.a || jo.length() <= 0)
			return null;
		
		LoganEvaluationEntity evaluation = new LoganEvaluationEntity();
		// id is always read; the string fields stay null when the j() check on their key is true.
		evaluation.id = jo.optLong("id");
		if (!jo.isNull("name"))
			evaluation.name = jo.optString("name", null);
		if (!jo.isNull("img"))
			evaluation.img = jo.optString("img", null);
		if (!jo.isNull("content"))
			evaluation.content = jo.optString("content", null);
		return evaluation;
	}
	
	public c_2 serialize() throws b_2 {
		c_2 jo = new c_2();
		// id is always written, while null strings are left out so they deserialize back to null.
		jo.b("id", this.id);
		if (this.name != null)
			jo.a("name", (Object) this.name);
		if (this.img != null)
			jo.a("img", (Object) this.img);
		if (this.content != null)
			jo.a("content", (Object) this.content);
		return jo;
	}
}
