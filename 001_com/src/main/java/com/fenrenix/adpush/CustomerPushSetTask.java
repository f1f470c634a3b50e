/*
 * Queued task that passes its enabled flag and callback to PushAppHelper.setIgnore, using the
 * context stored by ADPushManager.start.
 */
package com.fenrenix.adpush;

import com.fenrenix.adpush.a.PushAppHelper;
import com.fenrenix.adpush.net.CustomerPushSetCallback;

final class CustomerPushSetTask implements Runnable {

	boolean enabled;
	CustomerPushSetCallback callback;

	@Override
	public void run() {
		PushAppHelper.setIgnore(ADPushManager.appContext, enabled, callback);
	}
}
