/*
 * Reports network gains and losses to a single listener. The constructor registers a broadcast
 * receiver for connectivity changes at once. Each broadcast reads the Wi-Fi and mobile states and
 * turns them into connected(true) or connected(false). onStop drops the listener and unregisters
 * the receiver, and it must be called to end the registration.
 */
package com.pingan.im.core.roomchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;

import com.ixrovo.hm.sdk.android.logger.Log;

/**
 * 监听网络是否连接
 * 
 * 
 */
public class ConnectivityReceiver {
	static final String TAG = "ConnectivityReceiver";

	public interface ConnectivityListener {

		public void connected(boolean mConnected);
	}

	/**
	 * 检测网络状态，无网络--> 有网络 或者 有网络--> 无网络
	 */
	BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// getNetworkInfo may return null on a device without that network type; the
				// state of that type is then taken as null.
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : null;
				State mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : null;

				// 手机网络连接成功
				if (wifiState != null && mobileState != null && State.CONNECTED != wifiState && State.CONNECTED == mobileState) {
					Log.log2File(TAG, "手机网络连接成功, connectAndLogin。");
					preformConnectState(true);
				} else if (wifiState != null && mobileState != null && State.CONNECTED != wifiState && State.CONNECTED != mobileState) {
					// 手机没有任何的网络
					Log.log2File(TAG, "手机没有任何的网络, disconnect。");
					preformConnectState(false);
				} else if (wifiState != null && State.CONNECTED == wifiState) {
					// 无线网络连接成功
					Log.log2File(TAG, "无线网络连接成功, connectAndLogin。");
					preformConnectState(true);
				}
			} catch (Exception e) {
				Log.log2File(TAG, e.toString(), e);
			}
		}
	};

	private ConnectivityListener mConnectivityListener;

	private Context mContext;

	public ConnectivityReceiver(Context context, ConnectivityListener listener) {
		mConnectivityListener = listener;
		mContext = context;

		IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(connectivityReceiver, connectivityFilter);
	}

	public void onStop() {
		try {
			// Clearing the listener first means a broadcast that still arrives is dropped in
			// preformConnectState. Any exception from unregistering, such as one from a second
			// onStop, is swallowed.
			this.mConnectivityListener = null;
			mContext.unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
		}
	}

	final void preformConnectState(boolean connect) {
		if (mConnectivityListener != null) {
			mConnectivityListener.connected(connect);
		}
	}
}
