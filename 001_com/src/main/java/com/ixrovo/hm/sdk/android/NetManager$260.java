/*
 * Forwards a doctor id, a chief complaint parameter object and its extended parameter object
 * unchanged to doSubmitChiefComplaintExternalInner. The constructor just stores its arguments, and
 * run makes the single call.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * 主诉外部接口
 */
class NetManager$260 implements Runnable {
	final NetManager netManager;
	final long doctorId;
	final ChiefComplaintParam chiefComplaintParam;
	final ChiefComplaintExtendParam chiefComplaintExtendParam;
	final OnResponseListener listener;

	NetManager$260(NetManager netManager, long doctorId,
			ChiefComplaintParam chiefComplaintParam,
			ChiefComplaintExtendParam chiefComplaintExtendParam,
			OnResponseListener onResponseListener) {
		this.netManager = netManager;
		this.doctorId = doctorId;
		this.chiefComplaintParam = chiefComplaintParam;
		this.chiefComplaintExtendParam = chiefComplaintExtendParam;
		this.listener = onResponseListener;
	}

	@Override
	public void run() {
		try {
			netManager.doSubmitChiefComplaintExternalInner(this.doctorId,
					this.chiefComplaintParam,
					this.chiefComplaintExtendParam, this.listener);
		} catch (Exception e) {
			// The listener handed to the inner call is the same object handed to the error
			// handler, so any exception, checked or unchecked, is routed to the caller's own
			// callback before its stack trace is printed.
			netManager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
