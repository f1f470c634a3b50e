/*
 * Describes a page tab switch as a fluent builder: of creates an empty event, and each with method
 * sets a field and returns the same instance.
 */
package com.ixrovo.hm.sdk.android.event;

import java.util.HashMap;
import java.util.Map;

public class PageTabChangeEvent {
	public int index;//选中页的index
	public int type;//发送事件的type
	public Map<String, Object> params = new HashMap<String, Object>();
	
	public static PageTabChangeEvent of(){
		return new PageTabChangeEvent();
	}
	
	public PageTabChangeEvent withType(int type){
		this.type = type;
		return this;
	}
	
	public PageTabChangeEvent withIndex(int index){
		this.index = index;
		return this;
	}
	
	public PageTabChangeEvent withParams(String key, Object value){
		params.put(key, value);
		return this;
	}
	
	public PageTabChangeEvent withParams(Map<String, Object> params){
		// Copies entries into the existing map, so later keys overwrite earlier ones; a null map
		// throws.
		this.params.putAll(params);
		return this;
	}
}
