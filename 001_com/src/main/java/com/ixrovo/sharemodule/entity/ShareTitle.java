/*
 * Describes a share panel title: its text, a highlighted span given by start and length, a normal
 * colour, a highlight colour and a hide flag. The parser converts both colour values from
 * 0x-prefixed hex to the #-prefixed form through covertHexToColorStr.
 */
package com.ixrovo.sharemodule.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTitle implements Serializable {
	private static final long serialVersionUID = 7790818460359035937L;

	/**
	 * 标题文本
	 */
	public String text;
	
	/**
	 * 需要高亮显示的起始位置, 没有会填充为 0
	 */
	public int hStart;
	
	/**
	 * 需要高亮显示的的长度，没有会填充为 0
	 */
	public int hLength;
	
	/**
	 * 普通文本颜色，取值形如"#ff00ff"
	 */
	public String color;
	
	/**
	 * 高亮显示的颜色，取值形如 "#ff0000"
	 */
	public String hColor;
	
	/**
	 * 是否隐藏
	 */
	public int hide;
	
	/**
	 * 0xFE1234 => #FE1234
	 */
	public static String covertHexToColorStr(String in) {
		// Converts "0xFE1234" to "#FE1234". Empty input returns null, and so does any value whose
		// trimmed form lacks a 0x prefix in either letter case.
		if (TextUtils.isEmpty(in)) {
			return null;
		}

		String first = in.trim();
		if(first.toLowerCase().startsWith("0x")) {//0x开始的
			in = "#" + in.substring(2);
		} 
		else {
			in = null;
		}
		
		return in;
	}
	
	public static ShareTitle deserialize(String in) throws JSONException {
		if (TextUtils.isEmpty(in)) {
			return null;
		}
		
		JSONObject json = new JSONObject(in);	
		return deserialize(json);
	}
	
	
	/**
	 * 从json格式串解析SHARE_TITLE
	 * 
	 * @throws JSONException 
	 */
	public static ShareTitle deserialize(JSONObject json) throws JSONException {		
		if (null == json || json == JSONObject.NULL || 0 >= json.length()) {
			return null;
		}
		
		ShareTitle obj = new ShareTitle();
		
		if (!json.isNull("text")) {
			obj.text = json.optString("text");
		}
		
		obj.hStart = json.optInt("hStart");
		obj.hLength = json.optInt("hLength");
		
		if (!json.isNull("color")) {
			// A colour already given as "#ff00ff" is not 0x-prefixed, so it is stored as null.
			obj.color = covertHexToColorStr(json.getString("color"));
		}
		
		if (!json.isNull("hColor")) {
			obj.hColor = covertHexToColorStr(json.getString("hColor"));
		}
		
		obj.hide = json.optInt("hide");
		
		return obj;
	}
}
