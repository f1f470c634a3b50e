/*
 * Runnable that reports to an optional listener, through onInernError, error code 4101 with the
 * network-unavailable text read from the manager's context resources.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAbstractListener;

class NetManager$1 implements Runnable {
	final NetManager manager;
	final OnAbstractListener listener;

	NetManager$1(NetManager manager, OnAbstractListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void run() {
		if (this.listener != null)
			this.listener.onInernError(4101, this.manager.mContext.getString(R.string.network_unavailable));
	}
}
