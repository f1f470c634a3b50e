/*
 * Casts an object to String or HashMap when it already has that runtime type, returning null
 * otherwise.
 */
package com.pingan.papd.plugin;

import java.util.HashMap;

public class ObjectUtil
{
	public ObjectUtil() {
	}
	
	public static String convert2String(Object obj) {
		if (obj instanceof String) {
			return (String) obj;
		}
		return null;
	}
	
	public static HashMap convert2HashMap(Object obj) {
		if (obj instanceof HashMap) {
			return (HashMap) obj;
		}
		return null;
	}
}
