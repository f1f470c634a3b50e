/*
 * Keeps the same get, set, remove, clear and index-lookup methods as the SQLite store, but only in
 * an in-memory map that lives as long as the instance.
 */
package com.valvabex.hybridframe.bridge;

import android.webkit.JavascriptInterface;

import com.valvabex.hybridframe.base.LOG;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class PafTempLocalStorage {
	private HashMap<String, String> mMap;

	public PafTempLocalStorage() {
		// LinkedHashMap keeps insertion order, which key() relies on; setting an existing key
		// again keeps its original position.
		mMap = new LinkedHashMap<String, String>();
	}

	public String getItem(String key) {
		return mMap.get(key);
	}

	@JavascriptInterface
	public void setItem(String key, String value) {
		mMap.put(key, value);
	}

	public void removeItem(String key) {
		mMap.remove(key);
	}

	public void clear() {
		mMap.clear();
	}

	public String key(String index) {
		String result = "";
		try {
			// Walks the values, not the keys: it skips i entries and returns the next, e.g.
			// entries a→x, b→y with index "1" give "y"; a non-numeric index or one past the end
			// lands in the catch and returns "".
			int i = Integer.valueOf(index);
			Collection<String> c = mMap.values();
			Iterator<String> it = c.iterator();
			for (int j = i; j > 0; j--) {
				if (it.hasNext()) {
					it.next();
				} else {
					break;
				}
			}
			result = it.next();
			LOG.d(PafTempLocalStorage.class.getSimpleName(), "index " + index + ", value : " + result);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

}
