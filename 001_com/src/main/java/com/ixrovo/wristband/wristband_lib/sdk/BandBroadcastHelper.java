/*
 * Turns wristband connection, scan, step and OTA progress events into JSON or Bundle payloads and
 * pushes them to React Native broadcasts, the JS event service and in-app Intent broadcasts.
 * Connection notifications pass through dispatchConnectStatus into sendConnectState, which maps
 * the status to a numeric state and adds the stored device MAC. Scan notifications go through
 * notifyScanData, where only successful scans are sorted by signal strength and forwarded. All
 * methods are static and keep no state of their own; the connected MAC is read from
 * SharedPreferenceUtils, and the last sports data is written there.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.listener.WristScannerListener;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.db.model.BandDeviceInfo;
import com.ixrovo.wristband.wristband_lib.db.model.DailySportInfoDetail;
import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandDownloadInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandErrorModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandOatUpdateInfo;
import com.ixrovo.wristband.wristband_lib.utils.DateUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送一些广播和Message 事件的辅助类.
 */

@Instrumented
public class BandBroadcastHelper {
    /**
     * Tag passed to PajkLogger on every log line of this class.
     */
    public final static String LOG_TAG = "BandBroadcastHelper";

    public static void notifyDeviceConnected(Context context) {
        notifyConnectStatus(context, ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED);
    }

    public static void notifyConnectStatus(Context context, ConnectedStatus.DeviceConnectStatus deviceConnectStatus) {
        dispatchConnectStatus(context, deviceConnectStatus, null);
    }

    /**
     * A null context silently drops the event. status carries an error-code name only for
     * disconnects.
     */
    public static void dispatchConnectStatus(Context context, ConnectedStatus.DeviceConnectStatus deviceConnectStatus, String status) {
        if (context == null) {
            return;
        }
        sendConnectState(context, deviceConnectStatus, status);
    }


    /**
     * errorCode must not be null, because its name() is read before any check. getConnectErrorCode
     * later maps that name to the app's error code.
     */
    public static void notifyDeviceDisconnected(Context context, ConnectedStatus.ConnectErrorCode errorCode) {
        dispatchConnectStatus(context, ConnectedStatus.DeviceConnectStatus.DEVICE_DISCONNECTED, errorCode.name());
    }

    public static void notifyScanSuccess(Context context, String data){
        notifyScanData(context, ScanDataType.SCAN_SUCCESS, data);
    }

    public static void notifyScanFail(Context context, String data){
        notifyScanData(context, ScanDataType.SCAN_FAIL, data);
    }

    /**
     * scannerStatus must not be null, because its name() is read even though notifyScanData
     * ignores status changes.
     */
    public static void notifyScanStatusChanged(Context context, WristScannerListener.ScannerStatus scannerStatus){
        notifyScanData(context, ScanDataType.SCAN_STATUS_CHANGED, scannerStatus.name());
    }

    /**
     * Only SCAN_SUCCESS produces an event; SCAN_FAIL and SCAN_STATUS_CHANGED are dropped here.
     */
    public static void notifyScanData(Context context, ScanDataType scanDataType, String data){
        if(ScanDataType.SCAN_SUCCESS.equals(scanDataType)){
            sendScanResult(context, data);
        }
    }

    /**
     * data is a JSON list of BandDeviceInfo. The result is {"datalist":[{deviceName,
     * deviceMacAddress, rssi}, ...]} stored under the Bundle key "data".
     */
    private static void sendScanResult(Context context, String data) {
        Gson gson = new Gson();
        JSONObject devicesList = new JSONObject();
        JSONArray array = new JSONArray();
        // If parsing, sorting or building fails, the exception is swallowed and whatever entries
        // were already added to array are still sent. Null data makes fromJson return null, so the
        // sort throws and array stays empty.
        try {
            List<BandDeviceInfo> listDevices = gson.fromJson(data, new TypeToken<List<BandDeviceInfo>>() {
            }.getType());

            Collections.sort(listDevices, new Comparator() {
                @Override
                public int compare(final Object o1, final Object o2) {
                    return compareRssi((BandDeviceInfo) o1, (BandDeviceInfo) o2);
                }

                // Signals at or above -60 compare equal to each other, as do signals in [-90,
                // -60). Across those groups, or below -90, the stronger rssi sorts first. For
                // example, -50 against -70 returns -1, so -50 comes first. -65 against -85 returns
                // 0, and the stable Collections.sort keeps their input order.
                public int compareRssi(BandDeviceInfo info1, BandDeviceInfo info2) {
                    if (info1.rssi >= -60 && info2.rssi >= -60) {
                        return 0;
                    } else if (info1.rssi >= -90 && info1.rssi < -60 && info2.rssi >= -90 && info2.rssi < -60) {
                        return 0;
                    } else if (info1.rssi < info2.rssi) {
                        return 1;
                    } else if (info1.rssi == info2.rssi) {
                        return 0;
                    }
                    return -1;
                }
            });

            for (BandDeviceInfo info : listDevices) {
                JSONObject o = new JSONObject();
                o.put("deviceName", info.deviceName);
                o.put("deviceMacAddress", info.deviceMacAddress);
                o.put("rssi", info.rssi);
                array.put(o);
            }
        } catch (Exception e) {
        }
        try {
            devicesList.put("datalist", array);
            Bundle bundle = new Bundle();
            bundle.putString("data", devicesList.toString());
            // An empty list, including the failure case above, sends no scan event at all.
            if (array.length() > 0) {
                ReactUtils.sendNativeToRnBroadcast(context, "rn.event.smartwatch_scan_result_changed", bundle);
                PajkLogger.info(LOG_TAG, "Send event rn.event.smartwatch_scan_result_changed: " + bundle.toString());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Only connected (3), connecting-wait (2) and disconnected (1) are reported. Any other status
     * leaves msgCode at 0 and returns before anything is sent.
     */
    private static void sendConnectState(Context context, ConnectedStatus.DeviceConnectStatus deviceConnectStatus, String status) {
        if (context == null) {
            return;
        }
        JSONObject data = new JSONObject();

        int msgCode = 0;
        switch (deviceConnectStatus) {
            case DEVICE_CONNECTED:
                msgCode = 3;
                break;
            case DEVICE_CONNECTING_WAIT:
                msgCode = 2;
                break;
            case DEVICE_DISCONNECTED:
                msgCode = 1;
                // error_code is added only for disconnects. A failure while adding it is ignored,
                // and the state is still sent.
                try {
                    //错误码
                    int errorCode = getConnectErrorCode(status);
                    data.put("error_code", errorCode);
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
        if (msgCode == 0) {
            return;
        }
        try {
            data.put("state", msgCode);
            //设备mac
            String deviceMac = SharedPreferenceUtils.getConnectDeviceMac(context);
            // An empty string stands in for a missing MAC, so the device_mac field is always
            // present.
            data.put("device_mac", (TextUtils.isEmpty(deviceMac) ? "" : deviceMac));
            Bundle bundle = new Bundle();
            bundle.putString("data", data.toString());
            // The same Bundle goes to two JS channels, and the same JSON is then sent as an Intent
            // extra.
            ReactUtils.sendNativeToRnBroadcast(context, "rn.event.smartwatch_connect_state_changed", bundle);
            ServiceManager.get().getEventService().sendEventToJs(context, "RING_HEYING_Event_Connect_State_Changed", bundle);

            Intent connectStatus = new Intent("com.ixrovo.intent.action.WRIST_BAND_CONNECT_STATUS_CHANGED");
            connectStatus.putExtra("data", data.toString());
            // setPackage limits the broadcast to receivers in this app's own package.
            connectStatus.setPackage(context.getPackageName());
            context.sendBroadcast(connectStatus);

            PajkLogger.info(LOG_TAG, "Send event rn.event.smartwatch_connect_state_changed: " + bundle.toString());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * SDK的错误码和应用的错误码不一样，所以这里做转化
     */
    private static int getConnectErrorCode(String errorCode) {
        // null, ERROR_BULETOOTH_CLOSE and ERROR_NOT_SUPPORT_BLE map to -1, ERROR_BIND_FAIL maps to
        // -3, and any other name maps to -2. For example, a disconnect with status
        // "ERROR_BIND_FAIL" puts error_code -3.
        if (errorCode != null &&
                !errorCode.equals(ConnectedStatus.ConnectErrorCode.ERROR_BULETOOTH_CLOSE.name()) &&
                !errorCode.equals(ConnectedStatus.ConnectErrorCode.ERROR_NOT_SUPPORT_BLE.name())) {
            if (errorCode.equals(ConnectedStatus.ConnectErrorCode.ERROR_BIND_FAIL.name())) {
                return -3;
            } else {
                return -2;
            }
        }
        //蓝牙异常
        return -1;

    }

    public static void notifySportsData(Context context, DailySportInfoDetail data) {
        if (context == null || data == null) {
            return;
        }

        // The data is saved before the date check, so data for a past day is still stored as the
        // last sports data even though it is not broadcast.
        SharedPreferenceUtils.saveLastSportsData(context, data);

        if (!DateUtil.isToday(data.date)) {
            PajkLogger.debug(LOG_TAG, "[notifyBandSportsData] not today sports data, so not notify");
            return;
        }

        // 广播消息
        Bundle bundle = new Bundle();
        String json = new Gson().toJson(data);
        bundle.putString("data", json);
        // The Gson JSON of the whole DailySportInfoDetail goes to the JS event under "data" and to
        // the package-scoped Intent under "step_detail".
        ServiceManager.get().getEventService().sendEventToJs(context, "RING_HEYING_Event_Realtime_Step_Update", bundle);
        Intent intent = new Intent("com.ixrovo.intent.action.WRIST_BAND_STEP_CHANGED");
        intent.putExtra("step_detail", json);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

        PajkLogger.info(LOG_TAG, "[notifyBandSportsData]" + json);
    }


    public static void notifyOtaDownloadChanged(Context context, BandDownloadInfo info) {
        if (context == null || info == null) {
            return;
        }

        // A missing content or error is replaced with a default object on the caller's own info,
        // so the Bundle can be built and the log shows those defaults. The payload is
        // content{status, progress} and error{code, msg}.
        Bundle bundle = new Bundle();
        if (info.content == null) {//避免没有赋值为null
            info.content = new BandDownloadInfo.Info();
        }
        if (info.error == null) {
            info.error = new BandErrorModel();
        }
        Bundle content = new Bundle();
        content.putInt("status", info.content.status);
        content.putDouble("progress", info.content.progress);
        bundle.putBundle("content", content);
        Bundle error = new Bundle();
        error.putInt("code", info.error.code);
        error.putString("msg", info.error.msg);
        bundle.putBundle("error", error);
        ReactUtils.sendNativeToRnBroadcast(context, "rn.event.smartwatch_ota_download_onchanged", bundle);
        PajkLogger.info(LOG_TAG, "[Band][notifyOtaDownloadChanged] info:" + new Gson().toJson(info));
    }

    /**
     * Builds the same content/error Bundle as notifyOtaDownloadChanged from a BandOatUpdateInfo,
     * differing only in the event name. It also fills null parts of info in place.
     */
    public static void notifyOtaUpdateChanged(Context context, BandOatUpdateInfo info) {
        if (context == null || info == null) {
            return;
        }

        Bundle bundle = new Bundle();
        if (info.content == null) {//避免没有赋值为null
            info.content = new BandOatUpdateInfo.Info();
        }
        if (info.error == null) {
            info.error = new BandErrorModel();
        }
        Bundle content = new Bundle();
        content.putInt("status", info.content.status);
        content.putDouble("progress", info.content.progress);
        bundle.putBundle("content", content);
        Bundle error = new Bundle();
        error.putInt("code", info.error.code);
        error.putString("msg", info.error.msg);
        bundle.putBundle("error", error);
        ReactUtils.sendNativeToRnBroadcast(context, "rn.event.swatchwatch_ota_update_onchanged", bundle);
        PajkLogger.info(LOG_TAG, "[Band][notifyOtaUpdateChanged] info:" + new Gson().toJson(info));
    }

    /**
     * Kind passed to notifyScanData; only SCAN_SUCCESS leads to a broadcast.
     */
    public enum ScanDataType{
        SCAN_SUCCESS,
        SCAN_FAIL,
        SCAN_STATUS_CHANGED;
    }
}
