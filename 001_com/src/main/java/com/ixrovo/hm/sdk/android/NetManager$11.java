/*
 * Runnable that binds the user to the given doctor through doBindDoctorInner; an exception is
 * passed to handlerRequestException with the same listener, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnDoBindDoctorLisener;

class NetManager$11 implements Runnable {
	final NetManager manager;
	final long doctorId;
	final OnDoBindDoctorLisener listener;

	NetManager$11(NetManager manager, long doctorId, OnDoBindDoctorLisener listener) {
		this.manager = manager;
		this.doctorId = doctorId;
		this.listener = listener;
	}

	public void run() {
		try {
			this.manager
					.doBindDoctorInner(this.doctorId, this.listener);
		} catch (Exception e) {
			this.manager.handlerRequestException(e, this.listener);
			e.printStackTrace();
		}
	}
}
