/*
 * Forwards IM connection changes to JS as "IMLoginStatusChangedNotification" events. initialize
 * creates one RNXmppConnectListener if none exists yet and registers it with the RNIMServiceImpl
 * singleton. The listener's two callbacks emit a map whose single value marks connected or
 * disconnected. Registration happens only in initialize, since addLoginStatusObserver has an empty
 * body. removeLoginStatusObserver and onDestroy unregister that same instance.
 */
package com.pingan.papd.medrn.impl.im;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNIMLoginStatusObserver;
import com.pingan.papd.medrn.impl.inter.RNIMServiceImpl;
import com.pingan.papd.medrn.impl.inter.RNXmppConnectListener;

/**
 * 监听IM登录状态
 */
public class RNIMLoginStatusObserverImpl implements RNIMLoginStatusObserver {
    @Override
    public void addLoginStatusObserver(ReactContext reactContext, Promise promise) {
    }

    @Override
    public void removeLoginStatusObserver(ReactContext reactContext, Promise promise) {
        // Passes the instance stored in connectListener, so it removes exactly what initialize
        // added.
        RNIMServiceImpl.getInstance().removeConnectListener(connectListener);//移除监听
    }

    @Override
    public void initialize(ReactContext reactContext) {
        // The listener is built only once, so it keeps the reactContext from the first initialize
        // call and emits through it from then on.
        if (connectListener == null)
            connectListener = new RNXmppConnectListener() {
                @Override
                public void onConnected() {//当Im连接时
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("IM_LOGIN_STATS_NOTIFICATION_VALUE", "IM_LOGIN_STATS_CONNECTED");
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("IMLoginStatusChangedNotification", writableMap);
                }

                @Override
                public void onDisconnected() { //当Im连接断开时
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("IM_LOGIN_STATS_NOTIFICATION_VALUE", "IM_LOGIN_STATS_DISCONNECTED");
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("IMLoginStatusChangedNotification", writableMap);
                }
            };

        // Runs on every initialize call, including calls where the listener already existed.
        RNIMServiceImpl.getInstance().addConnectListener(connectListener);
    }

    @Override
    public void operation(ReactContext context, String operation, Object... agvs) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {
        RNIMServiceImpl.getInstance().removeConnectListener(connectListener);
    }

    /**
     * Kept as a field so that the add and remove calls receive the same object.
     */
    RNXmppConnectListener connectListener;
}
