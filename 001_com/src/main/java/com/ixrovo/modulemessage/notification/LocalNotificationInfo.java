/*
 * Serializable value object describing one local notification: its display text, alert flags,
 * click target and tracking event ids with their parameter maps. It can only be created through
 * the nested Build class, since the constructor is private. LocalNotificationManager puts the
 * whole object into the click intent, and LocalNotificationClickReceiver reads it back. For that
 * reason, any values placed in the parameter maps must be serializable as well.
 */
package com.ixrovo.modulemessage.notification;

import java.io.Serializable;
import java.util.HashMap;

public class LocalNotificationInfo implements Serializable {

	private int notifyId;
	private String title;
	private String contentText;
	private String ticker;

	private boolean autoCancel;
	private boolean lights;
	private boolean sound;
	private boolean vibrate;
	private String channel;
	private long when;

	private String schemaUrl;
	private boolean schemaBridge;

	private String tag;

	private String eventId;
	private HashMap<String, Object> eventParams;

	private String clickEventId;
	private HashMap<String, Object> clickParams;

	/**
	 * Sets the defaults: notifyId 1, empty text, creation time as when, every alert on, and
	 * auto-cancel on. schemaBridge stays false, and both parameter maps stay null. Because nothing
	 * changes notifyId, notifications that share a tag also share an id, and showing a new one
	 * replaces the old one.
	 */
	private LocalNotificationInfo(String tag) {

		this.tag = tag;
		this.notifyId = 1;
		this.schemaUrl = "";

		this.title = "";
		this.contentText = "";
		this.ticker = "";
		this.when = System.currentTimeMillis();

		this.channel = "";
		this.autoCancel = true;
		this.lights = true;
		this.sound = true;
		this.vibrate = true;
	}

	public String getTitle() {
		return title;
	}

	public String getContentText() {
		return contentText;
	}

	public long getWhen() {
		return when;
	}

	public String getTicker() {
		return ticker;
	}

	public String getSchemaUrl() {
		return schemaUrl;
	}

	public boolean isSchemaBridge() {
		return schemaBridge;
	}

	public String getTag() {
		return tag;
	}

	public boolean isAutoCancel() {
		return autoCancel;
	}

	public boolean isSound() {
		return sound;
	}

	public boolean isLights() {
		return lights;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public String getEventId() {
		return eventId;
	}

	public HashMap<String, Object> getEventParams() {
		return eventParams;
	}

	public String getClickEventId() {
		return clickEventId;
	}

	public HashMap<String, Object> getClickParams() {
		return clickParams;
	}

	/**
	 * This is a fluent builder. Every setter mutates one wrapped instance, and build returns that
	 * same instance rather than a copy, so calling a setter after build still changes the result.
	 * Only the schema URL, content text, event id and click event id can be set; everything else
	 * keeps the constructor defaults.
	 */
	public static class Build {

		private LocalNotificationInfo info;

		public Build(String tag) {
			info = new LocalNotificationInfo(tag);
		}

		public Build setSchemaUrl(String schemaUrl) {
			info.schemaUrl = schemaUrl;
			return this;
		}

		public Build setContentText(String contentText) {
			info.contentText = contentText;
			return this;
		}

		public Build setEventId(String eventId) {
			this.info.eventId = eventId;
			return this;
		}

		public Build setClickEventId(String clickEventId) {
			this.info.clickEventId = clickEventId;
			return this;
		}

		public LocalNotificationInfo build() {
			return info;
		}
	}
}
