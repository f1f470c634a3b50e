/*
 * Holds JSON key names for one message-bar entry: id, url, content text, message index and the
 * start and end colours.
 */
package com.pingan.anydoor.module.pmsg.model;

/**
 * 消息列表字段key值
 *
 *
 */
public class BluebarConstants {
	public final static String BLUEBAR_ID = "id";
	public final static String BLUEBAR_URL = "url";
	public final static String BLUEBAR_CONTANT = "content";
	public final static String BLUEBAR_INDEX = "msgIndex";
	public final static String BLUEBAR_STARTCOLOR="startColor";
	public final static String BLUEBAR_ENDCOLOR="endColor";
}
