/*
 * Runnable that fetches one page of posts for a doctor by calling the manager's
 * doGetPostsByDoctorIdInner with the captured id, page number and page size.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$102 implements Runnable {
	final NetManager manager;
	final long doctorId;
	final int pageNo;
	final int pageSize;
	final OnResponseListener listener;

	NetManager$102(NetManager manager, long doctorId, int pageNo, int pageSize, OnResponseListener listener) {
		this.manager = manager;
		this.doctorId = doctorId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	public void run() {
		try {
			this.manager.doGetPostsByDoctorIdInner(this.doctorId,
					this.pageNo, this.pageSize, this.listener);
		} catch (Exception e) {
			// Exceptions from the fetch go to handlerRequestException with the same listener, so
			// it still learns of the failure.
			this.manager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
