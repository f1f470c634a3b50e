/*
 * Watches connectivity broadcasts and tells one listener when mobile data is connected while Wi-Fi
 * is not. The constructor registers the receiver at once on the given context. onStop clears the
 * listener and unregisters, so the owner must call onStop to end delivery.
 */
package com.pingan.consultation.justalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrovo.support.logger.PajkLogger;

/**
 * 网络变化类
 */

public class ConnectivityReceiver {
    public static final int NET_WORK_NULL = 0;
    public static final int NET_WORK_STATE_MOBILE = 1;
    public static final int NET_WORK_STATE_WIFI = 2;

    private ConnectivityListener mConnectivityListener;
    private Context mContext;


    final static String TAG = "ConnectivityReceiver";

    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A device lacking one of the two network types gets a null NetworkInfo; the resulting
            // NullPointerException is caught and logged below.
            try {
                //获取连接管理器
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                //获取wifi连接状态
                NetworkInfo.State wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                //获取mobile网络连接状态
                NetworkInfo.State mobileState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

                // For example, Wi-Fi DISCONNECTED with mobile CONNECTED takes this branch and
                // notifies. The other two branches only log, and Wi-Fi CONNECTED never notifies,
                // whatever the mobile state.
                if ((wifiState != null) && (mobileState != null) && (NetworkInfo.State.CONNECTED != wifiState) && (NetworkInfo.State.CONNECTED == mobileState)) {
                    PajkLogger.info(TAG, "手机网络连接成功, connectAndLogin。");
                    preformMobileState();
                } else if ((wifiState != null) && (mobileState != null) && (NetworkInfo.State.CONNECTED != wifiState) && (NetworkInfo.State.CONNECTED != mobileState)) {
                    PajkLogger.info(TAG, "手机没有任何的网络, disconnect。");
                } else if ((wifiState != null) && (NetworkInfo.State.CONNECTED == wifiState)) {
                    PajkLogger.info(TAG, "无线网络连接成功, connectAndLogin。");
                }
            } catch (Exception e) {
                PajkLogger.info(TAG, e.toString());
            }
        }
    };

    public ConnectivityReceiver(Context ctx,ConnectivityListener connectivityListener) {
        this.mConnectivityListener = connectivityListener;
        this.mContext =ctx;
        // Registering in the constructor means each instance receives broadcasts from creation on,
        // until onStop.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        mContext.registerReceiver(connectivityReceiver, filter);
    }

    public void onStop() {
        try {
            // The listener is cleared first, so a broadcast still in flight finds null in
            // preformMobileState; an unregister that fails, as on a second onStop, is swallowed.
            mConnectivityListener = null;
            mContext.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * 手机网络连接成功时通知监听者
     * */
    private void preformMobileState() {
        // Null after onStop, so nothing is notified then.
        if (mConnectivityListener != null) {
            mConnectivityListener.mobileStateConnected();
        }
    }

    public interface ConnectivityListener {

        void mobileStateConnected();

    }
}
