/*
 * Watches headset plugging and connectivity changes through two broadcast receivers and reports
 * them to a single listener. register() installs both receivers and arms a skip flag for each, so
 * the first broadcast each receiver gets is not treated as a change. For the network receiver,
 * that first broadcast seeds lastNetType instead. Later network broadcasts are classified by
 * getNetType, and only a differing type is reported along with the previous one. unregister()
 * removes whichever receivers were installed, and it may be called even if registering failed.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import rn.pajk.com.videomodules.advideomodule.player.log.LocalLogHelper;

public class SystemEvent implements ISystemEvent {
    private Context context;
    private ConnectivityManager connectivityManager;

    /**
     * Built once in the static block and shared by every instance.
     */
    private static final IntentFilter HEADSET_FILTER;
    private static final IntentFilter CONNECTIVITY_FILTER;

    private HeadsetPlugReceiver headsetReceiver = new HeadsetPlugReceiver();
    private NetWorkReceiver networkReceiver = new NetWorkReceiver();

    /**
     * Armed in register() before each receiver is installed, and cleared by the first broadcast
     * that receiver gets.
     */
    private boolean skipNextHeadsetEvent;
    private boolean skipNextNetEvent;
    /**
     * True only after registerReceiver returned without throwing; unregister() reads these to
     * avoid removing a receiver that was never added.
     */
    private boolean headsetRegistered;
    private boolean networkRegistered;
    private OnSystemEventListener listener;
    /**
     * Null until the first network broadcast after register(); from then on it holds the type that
     * was last reported or seeded.
     */
    private NetType lastNetType;

    static {
        HEADSET_FILTER = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        CONNECTIVITY_FILTER = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public SystemEvent(@NonNull Context context) {
        this.context = context;
    }

    public void setOnSystemEventListener(OnSystemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Each receiver has its own try block, so a failure to register the headset receiver still
     * lets the network one be installed.
     */
    public void register() {
        try {
            skipNextHeadsetEvent = true;
            context.registerReceiver(headsetReceiver, HEADSET_FILTER);
            headsetRegistered = true;
        } catch (Exception e) {
            LocalLogHelper.logInfo("!!! Exception: " + e.toString());
        }
        try {
            skipNextNetEvent = true;
            context.registerReceiver(networkReceiver, CONNECTIVITY_FILTER);
            networkRegistered = true;
        } catch (Exception e) {
            LocalLogHelper.logInfo("!!! Exception: " + e.toString());
        }
    }

    /**
     * The flags are cleared even when unregisterReceiver throws, so a second call does nothing.
     */
    public void unregister() {
        try {
            if (headsetRegistered) context.unregisterReceiver(headsetReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        headsetRegistered = false;

        try {
            if (networkRegistered) context.unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        networkRegistered = false;
    }

    /**
     * None if the service is missing. A missing network info gives Wifi when Wi-Fi is connected,
     * otherwise None. Wi-Fi wins when both are connected.
     * None if both states are known but neither is connected. Unknown otherwise.
     */
    private NetType getNetType(Context context) {
        // The service is looked up lazily and cached for later calls; only a null result triggers
        // another lookup.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            return NetType.None;
        }

        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiNetworkInfo == null || mobileNetworkInfo == null) {
            return wifiNetworkInfo != null && NetworkInfo.State.CONNECTED == wifiNetworkInfo.getState()
                    ? NetType.Wifi : NetType.None;
        }

        NetworkInfo.State mobile = mobileNetworkInfo.getState();
        NetworkInfo.State wifi = wifiNetworkInfo.getState();
        if (wifi == null && mobile == null)
            return NetType.Unknown;

        // For example, Wi-Fi DISCONNECTED with mobile CONNECTED gives Mobile, and both
        // DISCONNECTED gives None.
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi)
            return NetType.Wifi;

        if (mobile != null && NetworkInfo.State.CONNECTED == mobile)
            return NetType.Mobile;

        if (wifi != null && mobile != null) {
            return NetType.None;
        }

        return NetType.Unknown;
    }

    /**
     * Maps the broadcast's "state" extra to a boolean: 1 means plugged, and any other value means
     * unplugged.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalLogHelper.logDebug("------>耳机监听触发<------");
            // The first delivery after register() is dropped without notifying the listener.
            if (skipNextHeadsetEvent) {
                skipNextHeadsetEvent = false;
                return;
            }
            if (intent != null && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", -1);
                if (listener != null) {
                    listener.onHeadsetPlugged(state == 1);
                }
            }
        }
    }

    /**
     * Reports network type changes relative to lastNetType.
     */
    private class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalLogHelper.logDebug("------>网络改变<------");
            // The first delivery only records the current type, so onNetTypeChanged later gets a
            // non-null old type.
            if (skipNextNetEvent) {
                skipNextNetEvent = false;
                lastNetType = getNetType(context);//初始化网络状态
                return;
            }
            NetType netType = getNetType(context);
            // lastNetType changes only when a change is reported. While no listener is set, it
            // keeps the type from the last report or the seed.
            if (netType != lastNetType && listener != null) {
                listener.onNetTypeChanged(lastNetType, netType);
                lastNetType = netType;
            }
        }
    }
}
