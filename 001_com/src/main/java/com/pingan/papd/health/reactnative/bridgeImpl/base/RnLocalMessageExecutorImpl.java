/*
 * Relays app-local broadcasts to JavaScript as device events. attach registers one receiver for
 * four actions with LocalBroadcastManager. JS calls dispatch with registerListener and
 * removeListener to add or drop event names in registeredEvents. When a broadcast arrives, the
 * receiver copies its extras into a WritableMap and emits it through RCTDeviceEventEmitter.
 * Pedometer and generic native-to-JS messages go out only if JS registered their event name, while
 * both unread-count actions are always forwarded. detach unregisters the receiver and clears the
 * registrations.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.HashSet;

import rn.pajk.com.basemodules.bridge.RnBasicExecutorInterface;

public class RnLocalMessageExecutorImpl implements RnBasicExecutorInterface {

    /**
     * Event names JS has asked for, filled by addListener and checked by the receiver for the
     * pedometer and generic actions only.
     */
    private HashSet<String> registeredEvents;
    private ReactApplicationContext reactContext;
    private LocalBroadcastManager mBroadcastManager;

    /**
     * LocalBroadcastManager delivers to this receiver on the main thread.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // Actions are matched case-insensitively. Missing numeric extras default to 0 and a
            // missing date stays null.
            if (action.equalsIgnoreCase("action_get_pedometer_data")) {
                if (registeredEvents.contains("pedometer_stepcount_change")) {
                    final int stepCount = intent.getIntExtra("step", 0);
                    final double energy = intent.getDoubleExtra("calories", 0);
                    final double distance = intent.getDoubleExtra("distance", 0);
                    final String date = intent.getStringExtra("date");
                    final int targetStepCount = intent.getIntExtra("targetStepCount", 0);
                    emitPedometerData(stepCount, energy, distance, date, targetStepCount);
                }
            }else if (action.equalsIgnoreCase("action_message_unread_count")) {
                // msgType falls back to -1 when the broadcast omits it.
                int msgType = intent.getIntExtra("extra_message_action", -1);
                int unRead = intent.getIntExtra("extra_message_count", 0);
                emitUnreadCount(msgType, unRead);
            } else if (action.equalsIgnoreCase("com.ixrovo.msg.ACTION_MSG_BOX_UNREAD_COUNT")) {
                String msgCode = intent.getStringExtra("code");
                int unRead = intent.getIntExtra("count", 0);
                int msgType = intent.getIntExtra("showType", -1);
                emitMsgBoxUnreadCount(msgType, unRead, msgCode);
            } else if (action.equalsIgnoreCase("action_msg_native_to_rn")) {
                String eventName = intent.getStringExtra("action_msg_key_name");
                if (!registeredEvents.contains(eventName)) {
                    return;
                }
                Bundle params = intent.getBundleExtra("action_msg_key_params");
                // A broadcast without a params bundle is dropped even when its event name is
                // registered.
                if (params != null) {
                    WritableMap map = Arguments.fromBundle(params);
                    emitEvent(eventName, map);
                }
            }
        }
    };

    /**
     * Each attach creates a fresh set, discarding earlier registrations, and registers the
     * receiver again.
     */
    @Override
    public void attach(ReactApplicationContext reactContext) {

        this.reactContext = reactContext;
        try {
            registeredEvents = new HashSet<>();
            mBroadcastManager = LocalBroadcastManager.getInstance(this.reactContext);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_message_unread_count");
            intentFilter.addAction("com.ixrovo.msg.ACTION_MSG_BOX_UNREAD_COUNT");
            intentFilter.addAction("action_get_pedometer_data");
            intentFilter.addAction("action_msg_native_to_rn");
            mBroadcastManager.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If attach failed, this can throw because mBroadcastManager or registeredEvents is null; the
     * catch absorbs that.
     */
    @Override
    public void detach(ReactApplicationContext context) {
        try {
            mBroadcastManager.unregisterReceiver(receiver);
            registeredEvents.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Emit failures, for example when the JS module is not reachable, are only printed.
     */
    private void emitEvent(String eventName, WritableMap params) {
        try {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * The emitted map adds "ts", the current time in milliseconds as a string, taken when the
     * event is sent rather than when the step data was measured.
     */
    private void emitPedometerData(final int stepCount, final double energy, final double distance,
                                   final String date, final int targetStepCount) {
        if (reactContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        final WritableMap event = Arguments.fromBundle(bundle);
        try {
            WritableMap data = Arguments.createMap();
            data.putInt("step", stepCount);
            data.putDouble("calories", energy);
            data.putDouble("distance", distance);
            data.putString("ts", String.valueOf(System.currentTimeMillis()));
            data.putString("date", date);
            data.putInt("targetStepCount", targetStepCount);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("pedometer_stepcount_change", data);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Shares its JS event name with emitMsgBoxUnreadCount; JS can tell them apart only by the
     * msgCode key that the message-box variant adds.
     */
    private void emitUnreadCount(int msgType, int unRead) {

        if (reactContext == null) {
            return;
        }
        try {
            WritableMap data = Arguments.createMap();
            data.putInt("msgType", msgType);
            data.putInt("unRead", unRead);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("pajk_notification_receiveNewNotification", data);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * An empty code ends the call before the context is checked, so such broadcasts never reach
     * JS.
     */
    private void emitMsgBoxUnreadCount(int msgType, int unRead, String msgCode) {
        if (TextUtils.isEmpty(msgCode)) {
            return;
        }
        if (reactContext == null) {
            return;
        }
        try {
            WritableMap data = Arguments.createMap();
            data.putInt("msgType", msgType);
            data.putInt("unRead", unRead);
            data.putString("msgCode", msgCode);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("pajk_notification_receiveNewNotification", data);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Only the module "LocalMessageAndroid" is handled, and module and method names are compared
     * case-insensitively. A cast failure on the arguments is caught and logged.
     */
    @Override
    public void dispatch(String moduleName, String methodName, Object... params) {

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)) {
            return;
        }
        try {

            if ("LocalMessageAndroid".equalsIgnoreCase(moduleName)) {
                if ("registerListener".equalsIgnoreCase(methodName)) {
                    addListener(params);
                } else if ("removeListener".equalsIgnoreCase(methodName)) {
                    removeListener(params);
                }
            }
        } catch (Exception e) {
            ReactUtils.logLegacy("ModuleName:" + moduleName + " ,MethodName:" + methodName + " ,Exception:" + e.toString());
        }
    }

    /**
     * Slot 0 must be the event name string. Removing a name that was never registered changes
     * nothing.
     */
    private void removeListener(Object[] objects) {
        if (objects == null || objects.length < 0) {
            return;
        }
        String eventName = (String) objects[0];
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (registeredEvents == null) {
            return;
        }

        registeredEvents.remove(eventName);
    }

    /**
     * The set is created lazily in case dispatch runs before attach. Duplicate registrations
     * collapse, so a single removeListener cancels them all.
     */
    private void addListener(Object... objects) {
        if (objects == null || objects.length < 0) {
            return;
        }
        String eventName = (String) objects[0];
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (registeredEvents == null) {
            registeredEvents = new HashSet<>();
        }
        registeredEvents.add(eventName);
    }


}
