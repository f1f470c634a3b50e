/*
 * Guards against repeated requests per key: testAndSet returns true if the key is already held,
 * otherwise records it and returns false; remove frees one key and release drops them all.
 */
package com.pingan.papd.health.homepage.widget.mine;

import java.util.HashMap;

/**
 * 用于处理action状态
 */
public class ActionStatus {

	private HashMap<String, Object> statusMap = new HashMap<String, Object>();

	public boolean testAndSet(String requestFunction) {
		// Rebuilds the map after release so the object stays usable.
		if (statusMap == null) {
			statusMap = new HashMap<String, Object>();
		}
		if (statusMap != null && statusMap.containsKey(requestFunction)) {
			return true;
		} else {
			statusMap.put(requestFunction, false);
			return false;
		}
	}

	public void remove(String requestFunction) {
		if (statusMap != null) {
			statusMap.remove(requestFunction);
		}
	}

	public void release() {
		if (statusMap != null) {
			statusMap.clear();
			statusMap = null;
		}
	}
}
