/*
 * Holds a calendar event's fields and converts them to and from JSON with org.json.
 * deserialize(String) parses text and delegates to the JSONObject overload, and serialize writes
 * the same keys back.
 */
package com.ixrovo.pedometer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEvent implements Serializable {
	/** 日历中的事件ID */
	public int eventId;
	/** 事件的标题 */
	public String title;
	public String description;
	/** 每周重复的标识 */
	public String rrule;
	/** 时长 */
	public String duration;
	/** 事件的开始时间 */
	public long beginTime;
	/** 事件的结束时间 */
	public long endTime;
	/** 是否添加提醒 */
	public int hasAlarm;
	/** 提醒时间 */
	public int alarmMinutes;

	/**
	 * JSON解序列化
	 * 
	 * @param json
	 *            ：数据源
	 * @return CalendarEvent
	 * @throws JSONException
	 */
	public static CalendarEvent deserialize(String json) throws JSONException {
		// Null or empty text returns null without parsing; malformed text makes the JSONObject
		// constructor throw JSONException.
		if (json != null && !json.isEmpty()) {
			return deserialize(new JSONObject(json));
		}
		return null;
	}

	/**
	 * JSON解序列化
	 */
	public static CalendarEvent deserialize(JSONObject jsonObj) throws JSONException {
		// An empty object also returns null instead of an event with default fields.
		if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
			CalendarEvent event = new CalendarEvent();

			// A missing or null key leaves the Java default of 0 or null; -1 appears only when the
			// key exists but can't be converted, e.g. "eventId":"abc" gives -1 while
			// "eventId":"12" gives 12.
			if (!jsonObj.isNull("eventId")) {
				event.eventId = jsonObj.optInt("eventId", -1);
			}
			if (!jsonObj.isNull("title")) {
				event.title = jsonObj.optString("title", null);
			}
			if (!jsonObj.isNull("rrule")) {
				event.rrule = jsonObj.optString("rrule", null);
			}
			
			if (!jsonObj.isNull("beginTime")) {
				event.beginTime = jsonObj.optLong("beginTime", -1);
			}
			if (!jsonObj.isNull("endTime")) {
				event.endTime = jsonObj.optLong("endTime", -1);
			}
			if (!jsonObj.isNull("duration")) {
				event.duration = jsonObj.optString("duration", null);
			}
			
			if (!jsonObj.isNull("description")) {
				event.description = jsonObj.optString("description", null);
			}
			if (!jsonObj.isNull("hasAlarm")) {
				event.hasAlarm = jsonObj.optInt("hasAlarm", -1);
			}
			
			if (!jsonObj.isNull("alarmMinutes")) {
				event.alarmMinutes = jsonObj.optInt("alarmMinutes", -1);
			}

			return event;
		}
		return null;
	}

	/**
	 * JSON序列化
	 * 
	 * @return JSONObject
	 * @throws JSONException
	 */
	public JSONObject serialize() throws JSONException {
		// Numeric fields are always written, 0 included, but strings only when non-null; so
		// deserializing this output leaves null strings null.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("eventId", eventId);
		if (title != null) {
			jsonObj.put("title", title);			
		}
		if (rrule != null) {
			jsonObj.put("rrule", rrule);			
		}
		jsonObj.put("beginTime", beginTime);
		jsonObj.put("endTime", endTime);
		if (duration != null) {
			jsonObj.put("duration", duration);			
		}
		if (description != null) {
			jsonObj.put("description", description);			
		}
		
		jsonObj.put("hasAlarm", hasAlarm);
		jsonObj.put("alarmMinutes", alarmMinutes);
		return jsonObj;
	}
	
}
