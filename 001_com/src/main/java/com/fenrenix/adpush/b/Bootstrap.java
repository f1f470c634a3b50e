/*
 * Initialises ConfigStore and then SharedPrefs. isReady always returns true, so QueueWorker never
 * sleeps before draining.
 */
package com.fenrenix.adpush.b;

import android.content.Context;

import com.fenrenix.adpush.util.ConfigStore;
import com.fenrenix.adpush.util.SharedPrefs;

public class Bootstrap {

	public static void initModules(Context context) {
		ConfigStore.init(context);
		SharedPrefs.init(context);
	}

	public static boolean isReady() {
		return true;
	}
}
