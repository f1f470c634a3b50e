/*
 * Holds one entry of the parsed XML tree as a HashMap, where the values are text strings or lists
 * of further items. addAttribute only inserts keys that are not yet present and updateAttribute
 * only replaces keys that are, so neither call can do the other's job.
 */
package com.pingan.anydoor.library.hfxml;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

public class HFXmlItem {
	private HashMap<String, Object> mContent;
	
	public HFXmlItem() {
		mContent = new HashMap<String, Object>();
	}
	
	public HFXmlItem(String key, Object value) {
		mContent = new HashMap<String, Object>();
		addAttribute(key, value);
	}
	
	public boolean addAttribute(String key, Object value) {
		if(mContent.containsKey(key))
			return false;

		mContent.put(key, value);
		return true;
	}
	
	public HashMap<String, Object> getContent() {
		return mContent;
	}
	
	/**
	 * A null or empty key returns null without looking anything up.
	 */
	public Object getContentValueByKey(String key) {
		if(TextUtils.isEmpty(key))
			return null;

		Object obj = mContent.get(key);
		if(obj == null)
			return null;

		return obj;
	}
	
	public boolean updateAttribute(String key, Object value) {
		if(mContent.containsKey(key)) {
			mContent.put(key, value);
			return true;
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		// Entries print in HashMap iteration order, not in document order.
		Set<String> keySet = mContent.keySet();
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		for(String key : keySet) {
			builder.append("[" + key + " = " + mContent.get(key) + "]");
		}
		builder.append("}");
		return builder.toString();
	}
}
