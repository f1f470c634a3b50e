/*
 * Single-constant enum whose Instance body holds a private ConcurrentHashMap from string keys to
 * objects.
 */
package com.pingan.plugin.rn.router.scheme;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum SchemeCallbackStores {
	Instance {
		private Map<String, Object> callbacks = new ConcurrentHashMap<String, Object>();
	}
}
