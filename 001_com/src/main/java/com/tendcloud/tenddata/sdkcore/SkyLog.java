/*
 * Logging wrappers under the tag SkyEyeRYMLog that write only when Flags.enabled is set;
 * logThrowable, logAll and debugAll have empty bodies and drop their input.
 */
package com.tendcloud.tenddata.sdkcore;

import android.util.Log;

class SkyLog {
	
	static void info(final String msg) {
		if (Flags.enabled) Log.i("SkyEyeRYMLog", msg);
	}
	
	static void error(final String msg, final Throwable t) {
		if (Flags.enabled) Log.e("SkyEyeRYMLog", msg, t);
	}
	
	static void logThrowable(final Throwable t) {
	}
	
	static void logAll(final String... msgs) {
	}
	
	static void debug(final String msg) {
		if (Flags.enabled) Log.d("SkyEyeRYMLog", msg);
	}
	
	static void debugThrowable(final Throwable t) {
		if (Flags.enabled) Log.e("SkyEyeRYMLog", "Throwable: ", t);
	}
	
	static void debugAll(final String... msgs) {
	}
	
	static void errorMessage(final String msg) {
		if (Flags.enabled) Log.e("SkyEyeRYMLog", msg);
	}

}
