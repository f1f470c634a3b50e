/*
 * Holds a reminder's fields and builds one from JSON with org.json; the String overload of
 * deserialize parses the text and hands it to the JSONObject overload.
 */
package com.ixrovo.pedometer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarReminder implements Serializable {
	
	public String title;
	public String description;
	/** 起始时间 */
	public long startTime;
	/** 结束时间 */
	public long endTime;
	/** 重复规则：1：不重复；2：每天重复；3：每周重复；4：每月重复 ;5:每年重复*/
	public int rule;
	/** 事件时长,单位（分钟） */
	public int duration;
	/** 0 未开启 1 开启 */
	public int hasAlarm;
	/** 提醒时间 */
	public int alarmMinutes;
	

	/**
	 * JSON解序列化
	 * 
	 * @param json
	 *            ：数据源
	 * @return CalendarReminder
	 * @throws JSONException
	 */
	public static CalendarReminder deserialize(String json) throws JSONException {
		// Null or empty text returns null; malformed text makes the JSONObject constructor throw
		// JSONException.
		if (json != null && !json.isEmpty()) {
			return deserialize(new JSONObject(json));
		}
		return null;
	}

	/**
	 * JSON解序列化
	 */
	public static CalendarReminder deserialize(JSONObject jsonObj) throws JSONException {
		// An empty object returns null rather than a reminder full of defaults.
		if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
			CalendarReminder reminder = new CalendarReminder();
			// Every numeric fallback is 0, the same as the Java default, so a missing, null or
			// unconvertible value all end as 0; for example "rule":"x" gives the same 0 as no rule
			// key.
			if (!jsonObj.isNull("title")) {
				reminder.title = jsonObj.optString("title", null);
			}
			if (!jsonObj.isNull("description")) {
				reminder.description = jsonObj.optString("description", null);
			}
			
			if (!jsonObj.isNull("startTime")) {
				reminder.startTime = jsonObj.optLong("startTime", 0);
			}
			if (!jsonObj.isNull("endTime")) {
				reminder.endTime = jsonObj.optLong("endTime", 0);
			}
			if (!jsonObj.isNull("rule")) {
				reminder.rule = jsonObj.optInt("rule", 0);
			}
			
			if (!jsonObj.isNull("duration")) {
				reminder.duration = jsonObj.optInt("duration", 0);
			}

			if (!jsonObj.isNull("hasAlarm")) {
				reminder.hasAlarm = jsonObj.optInt("hasAlarm", 0);
			}
			if (!jsonObj.isNull("alarmMinutes")) {
				reminder.alarmMinutes = jsonObj.optInt("alarmMinutes", 0);
			}
			return reminder;
		}
		return null;
	}

}
