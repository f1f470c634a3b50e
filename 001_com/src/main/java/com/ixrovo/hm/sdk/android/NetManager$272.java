/*
 * Passes a PollingQuery and a ConsultFeatures object unchanged to doCheckConsultServiceInner. The
 * constructor only stores them along with the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$272 implements Runnable {
	final NetManager netManager;
	final PollingQuery pollingQuery;
	final ConsultFeatures consultFeatures;
	final OnResponseListener listener;

	NetManager$272(NetManager netManager, PollingQuery pollingQuery,
			ConsultFeatures consultFeatures, OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.pollingQuery = pollingQuery;
		this.consultFeatures = consultFeatures;
		this.listener = onResponseListener;
	}

	public void run() {
		try {
			netManager.doCheckConsultServiceInner(this.pollingQuery,
					this.consultFeatures,
					this.listener);
		} catch (Exception e) {
			// Any exception thrown by the inner call is handed, together with the same listener,
			// to handlerRequestException, and then its stack trace is printed.
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
