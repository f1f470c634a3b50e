/*
 * Throttles repeated clicks with one shared timestamp, which only accepted clicks update.
 */
package com.pingan.anydoor.sdk.common.utils;

import com.pingan.anydoor.library.hflog.Logger;

public class ClickTimeSpanUtil{

	private static long lastClickTime = 0;

	public static boolean isFastDoubleClick(long timeSpan) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;

		Logger.i("yztesttest", "timeD = " + timeD);

		// With timeSpan 500, clicks at 0, 300 and 600 ms give accepted, rejected, accepted,
		// because the rejected click does not move lastClickTime.
		if (timeD > 0 && timeD < timeSpan) {
			return true;
			
		}
		lastClickTime = time;
		return false;
	}

}
