/*
 * Bridges scheme requests from web pages or a SchemeExecutor to the wristband manager, its
 * settings store and its local database, and sends each answer back as JSON. Most handlers pull a
 * JSON parameter string out of the scheme with BandSchemeUtil.getContentParam and validate it.
 * They then call BandManger, BandSettingsManager or WristBandDBManager and reply either at once or
 * later from a listener they register. Every reply passes through schemeCallBack, which picks the
 * delivery path by caller type; a WebView gets a javascript: URL built with the callBackId taken
 * from the scheme URL. By convention code 1 carries a result body and -1 signals failure with an
 * empty or null body; several handlers add a new BandManger listener on every call.
 */
package com.ixrovo.wristband.wristband_lib.scheme;

import android.Manifest.permission;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.R;
import com.ixrovo.wristband.wristband_lib.db.WristBandDBManager;
import com.ixrovo.wristband.wristband_lib.db.model.BandDeviceInfo;
import com.ixrovo.wristband.wristband_lib.db.model.DailySleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.DailySportInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.SleepDailySchemeModel;
import com.ixrovo.wristband.wristband_lib.db.model.SleepDetailSchemeModel;
import com.ixrovo.wristband.wristband_lib.db.model.SleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.SportDailySchemeModel;
import com.ixrovo.wristband.wristband_lib.db.model.SportDetailSchemeModel;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;
import com.ixrovo.wristband.wristband_lib.sdk.BandDeviceInfoStorage;
import com.ixrovo.wristband.wristband_lib.sdk.BandManger;
import com.ixrovo.wristband.wristband_lib.sdk.BandSettingsManager;
import com.ixrovo.wristband.wristband_lib.sdk.ConnectedStatus;
import com.ixrovo.wristband.wristband_lib.sdk.IBandConnectedListener;
import com.ixrovo.wristband.wristband_lib.sdk.OnBandConnectedResponseListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandBatteryDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandSleepDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandSportsDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandSyncDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.ICheckOtaListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IResultListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.ResultType;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandAlarmsInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandErrorModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandMsgRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandNotRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BatteryModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorSetResult;
import com.ixrovo.wristband.wristband_lib.sdk.notify.NotificationService;
import com.ixrovo.wristband.wristband_lib.utils.BluetoothUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Band模块SchemeUtil工具类
 * </p>
 */
public class ExecuteBandSchemeUtil {

    /**
     * Delegates to ensureNotificationService; checkSmsPermissions calls it once the permission
     * dialog ends, whether the permissions were granted or denied.
     */
    static void refreshNotificationService(final Context context) {
        ensureNotificationService(context);
    }

    /**
     * 开启蓝牙
     *
     * @param context
     */
    @RequiresPermission(permission.BLUETOOTH_ADMIN)
    public static void enableBluetooth(final Context context) {
        // Asks to turn Bluetooth on only when it is currently off, so a call while it is enabled
        // does nothing.
        if (!BluetoothUtil.isBluetoothEnabled(context)) {
            BluetoothUtil.enableBluetooth(context);
        }
    }

    /**
     * Replies with device info as {"data":{...}}. An empty scheme or empty parameter string
     * returns without any callback; a parse or runtime error replies -1 with an empty object.
     */
    public static void getDeviceStatus(final Context context, final Object object, final String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            String param = BandSchemeUtil.getContentParam(scheme);
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);

                    // An absent or JSON-null "needRealTimeBatteryInfo" stays false, which selects
                    // the immediate reply without a battery reading.
                    boolean needRealTimeBatteryInfo = false;
                    if (!jsonObject.isNull("needRealTimeBatteryInfo")) {
                        needRealTimeBatteryInfo = jsonObject.getBoolean("needRealTimeBatteryInfo");
                    }
                    if (needRealTimeBatteryInfo) {
                        // Takes the device snapshot first, passing false, so the battery listener
                        // below can pair it with the battery reading that arrives later.
                        final BandDeviceInfo deviceInfo = BandManger.getInstance(context).getDeviceInfo(false);

                        // A new battery listener is added on every call; for this branch the reply
                        // is sent from onBatteryData, not from this method.
                        BandManger.getInstance(context).addBatteryDataListener(new IBandBatteryDataListener() {
                            @Override
                            public void onBatteryData(BatteryModel batteryModel) {
                                sendDeviceStatus(deviceInfo, batteryModel, object, scheme);
                                PajkLogger.info(logTag, "getDeviceStatus device info:" + deviceInfo);
                                PajkLogger.info(logTag, "getDeviceStatus IBandBatteryDataListener callback is ok!");
                            }
                        });

                        // Asking again with true is what starts the real-time battery read; its
                        // return value is not used, since the snapshot was taken above.
                        BandManger.getInstance(context).getDeviceInfo(needRealTimeBatteryInfo);
                    } else {
                        // needRealTimeBatteryInfo is false here, so the reply goes out right away
                        // and has no device_battery field.
                        BandDeviceInfo deviceInfo = BandManger.getInstance(context).getDeviceInfo(needRealTimeBatteryInfo);
                        sendDeviceStatus(deviceInfo, null, object, scheme);
                        PajkLogger.info(logTag, "getDeviceStatus device info:" + deviceInfo);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    schemeCallBack(object, scheme, new JSONObject(), -1);
                }
            }
        }

    }

    /**
     * With a device, the body holds MAC, status, name, version, a fixed device_code and, when a
     * battery reading was passed, its percent; without one, only error_code is sent. Both cases
     * reply with code 1; only a JSON failure gives -1.
     */
    private static void sendDeviceStatus(BandDeviceInfo deviceInfo, BatteryModel batteryModel, Object object, String scheme) {
        JSONObject data = new JSONObject();
        JSONObject jDeviceInfo = new JSONObject();

        try {
            if (deviceInfo != null) {
                data.put("device_mac", deviceInfo.deviceMacAddress);
                // Evaluates to 2 only when connectStatus equals the DEVICE_CONNECTED ordinal;
                // every other value, DEVICE_DISCONNECTED included, maps to 1.
                data.put("connect_status",
                        deviceInfo.connectStatus == ConnectedStatus.DeviceConnectStatus.DEVICE_DISCONNECTED.ordinal()
                        || deviceInfo.connectStatus != ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED.ordinal() ? 1 : 2);
                data.put("device_name", deviceInfo.deviceName);
                data.put("device_version", deviceInfo.deviceVersion);
                data.put("device_code", "RING_HEYING");
                if (batteryModel != null) {
                    data.put("device_battery", batteryModel.percent);
                }
                jDeviceInfo.put("data", data);

                PajkLogger.info(logTag, "getDeviceStatus deviceInfo:" + jDeviceInfo);
                schemeCallBack(object, scheme, jDeviceInfo, 1);
            } else {
                // The int literal is written as -1, and the reply still uses code 1, so callers
                // must read error_code to learn that no device info was found.
                data.put("error_code", 0xFFFFFFFF);
                jDeviceInfo.put("data", data);
                schemeCallBack(object, scheme, jDeviceInfo, 1);
            }
        } catch (Exception e) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }

    /**
     * 等待同步数据并返回是否同步成功
     *
     * @param context
     * @param object
     * @param scheme
     */
    public static void syncBandData(final Context context, final Object object, final String scheme) {
        // Empty parameters return without a callback; unparsable JSON or an unsupported data_type
        // replies -1 with null data.
        String data = BandSchemeUtil.getContentParam(scheme);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject ob = null;
        try {
            ob = new JSONObject(data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (ob == null) {
            schemeCallBack(object, scheme, null, -1);
            return;
        }

        // relate_connect and data_type default to false and 0 when absent; 0 reaches the default
        // branch and is rejected.
        boolean relateConnect = ob.optBoolean("relate_connect", false);
        int data_type = ob.optInt("data_type", 0);

        // Type 1 registers a sports listener, 2 a sleep listener and then a full-sync listener,
        // and 4 only the full-sync listener; each registered listener replies on its own outcome.
        switch (data_type) {
            case 1:
                BandManger.getInstance(context).addSportsDataListener(new IBandSportsDataListener() {
                    @Override
                    public void onSyncSuccess() {
                        schemeCallBack(object, scheme, buildResultJson(true, 0), 1);
                    }

                    @Override
                    public void onSyncFail(int errorCode) {
                        // Any sync failure is reported as error_code -4 whatever errorCode the
                        // band gave; the reply code stays 1, so the failure is only in the body.
                        schemeCallBack(object, scheme, buildResultJson(false, -4), 1);
                    }
                });
                break;
            case 2:
                BandManger.getInstance(context).addSleepDataListener(new IBandSleepDataListener() {
                    @Override
                    public void onSyncSuccess() {
                        schemeCallBack(object, scheme, buildResultJson(true, 0), 1);
                    }

                    @Override
                    public void onSyncFail(int errorCode) {
                        schemeCallBack(object, scheme, buildResultJson(false, -4), 1);
                    }
                });
                // 睡眠数据同时监听全量同步结果
            case 4:
                BandManger.getInstance(context).addSyncDataListener(new IBandSyncDataListener() {
                    @Override
                    public void onSyncResult(boolean result, int errorCode) {
                        // Uses the same mapping as the per-type listeners: true gives
                        // {"result":true}, false gives result false with error_code -4.
                        if (result) {
                            schemeCallBack(object, scheme, buildResultJson(true, 0), 1);
                        } else {
                            schemeCallBack(object, scheme, buildResultJson(false, -4), 1);
                        }
                    }

                    @Override
                    public int getSyncType() {
                        // Marks this listener as wanting the full-sync outcome, the same value as
                        // data_type 4.
                        return 4;
                    }
                });
                break;
            default:
                // An unsupported type replies -1 before any connection attempt is made.
                schemeCallBack(object, scheme, null, -1);
                return;
        }

        // Listeners are registered before connect is called, so they are already in place when the
        // sync it starts reports back.
        BandManger.getInstance(context).connect(data_type, new OnBandConnectedResponseListener() {
            // A successful connection sends nothing; the reply comes from the sync listener
            // registered above.
            @Override
            public void onConnected() {
            }

            @Override
            public void onConnectError(int errorCode) {
                // A connection failure replies with result false and the band's own errorCode, not
                // -4.
                schemeCallBack(object, scheme, buildResultJson(false, errorCode), 1);
            }
        }, relateConnect);
    }

    /**
     * Wraps the outcome as {"data":{...}} and leaves out error_code when it is 0; e.g. (true, 0)
     * gives {"data":{"result":true}} and (false, -4) gives
     * {"data":{"result":false,"error_code":-4}}.
     */
    private static JSONObject buildResultJson(boolean result, int errorCode) {
        JSONObject obj = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("result", result);
            if (errorCode != 0) {
                data.put("error_code", errorCode);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        try {
            obj.put("data", data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return obj;
    }

    /**
     * 连接手表
     *
     * @param context
     * @param object
     * @param scheme
     */
    public static void connectToSmartWatch(final Context context, final Object object, String scheme) {
        // A null context or empty scheme replies -1 at once.
        if (context == null || TextUtils.isEmpty(scheme)) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        try {
            String data = BandSchemeUtil.getContentParam(scheme);
            String deviceMacAddress = null;
            if (!TextUtils.isEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                // optString returns an empty string when the key is missing, which the next check
                // treats like having no parameters.
                deviceMacAddress = obj.optString("deviceMacAddress");
            }
            if (TextUtils.isEmpty(deviceMacAddress)) {
                // Without a MAC the connect overload that takes only a listener is used; with one,
                // the band at that address is targeted. Both paths reply through
                // createConnectListener.
                BandManger.getInstance(context).connect(createConnectListener(object, scheme));
                PajkLogger.info(logTag, "connectToSmartWatch do oneConnect action!");
            } else {
                BandManger.getInstance(context).connect(deviceMacAddress, createConnectListener(object, scheme));
                PajkLogger.info(logTag, "connectToSmartWatch do connect mac:" + deviceMacAddress);
            }
        } catch (Exception e) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 获取指定时间段的运动数据
     *
     * @param context
     * @param object
     * @param scheme
     */
    public static void getSportData(final Context context, final Object object, final String scheme) {
        // Empty parameters return without a callback; bad JSON replies -1 with null data.
        String data = BandSchemeUtil.getContentParam(scheme);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JSONObject ob = null;
        try {
            ob = new JSONObject(data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (ob == null) {
            schemeCallBack(object, scheme, null, -1);
            return;
        }

        long beginDate = ob.optLong("begindate", -1);
        long endDate = ob.optLong("enddate", -1);
        boolean sportType = ob.optBoolean("data_by_section", false);

        // Both bounds must be present and non-negative, with begin strictly before end; e.g.
        // begindate 100 with enddate 100 is rejected with -1.
        if (beginDate < 0 || endDate < 0 || beginDate >= endDate) {
            schemeCallBack(object, scheme, null, -1);
            return;
        }

        JSONObject result;
        // data_by_section true reads per-section rows, otherwise one row per day; each list is
        // turned into JSON by its scheme model. The database read runs on the calling thread
        // before the single reply.
        if (sportType) {
            List<SportInfoDetail> details = WristBandDBManager.loadSportInfo(context, beginDate, endDate);
            SportDetailSchemeModel model = new SportDetailSchemeModel(details);
            result = model.toJO();
        } else {
            List<DailySportInfoDetail> details = WristBandDBManager.loadDailySportInfo(context, beginDate, endDate);
            SportDailySchemeModel model = new SportDailySchemeModel(details);
            result = model.toJO();
        }
        schemeCallBack(object, scheme, result, 1);
    }

    /**
     * 获取指定时间段的睡眠数据
     *
     * @param context
     * @param object
     * @param scheme
     */
    public static void getSleepData(final Context context, final Object object, final String scheme) {
        // Uses the same validation and reply shape as getSportData, reading sleep records instead.
        String data = BandSchemeUtil.getContentParam(scheme);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject ob = null;
        try {
            ob = new JSONObject(data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (ob == null) {
            schemeCallBack(object, scheme, null, -1);
            return;
        }

        long beginDate = ob.optLong("begindate", -1);
        long endDate = ob.optLong("enddate", -1);
        boolean sleepType = ob.optBoolean("data_by_section", false);

        // Same range rule: both bounds non-negative and begin strictly less than end.
        if (beginDate < 0 || endDate < 0 || beginDate >= endDate) {
            schemeCallBack(object, scheme, null, -1);
            return;
        }

        JSONObject result;
        // data_by_section chooses per-section sleep rows over daily summaries.
        if (sleepType) {
            List<SleepInfoDetail> details = WristBandDBManager.loadSleepInfo(context, beginDate, endDate);
            SleepDetailSchemeModel model = new SleepDetailSchemeModel(details);
            result = model.toJO();
        } else {
            List<DailySleepInfoDetail> details = WristBandDBManager.loadDailySleepInfo(context, beginDate, endDate);
            SleepDailySchemeModel model = new SleepDailySchemeModel(details);
            result = model.toJO();
        }
        schemeCallBack(object, scheme, result, 1);
    }

    /**
     * 开始扫描
     */
    public static void startScan(Context context) {
        // Every branch calls reconnect. The SDK level and location permission only decide whether
        // a toast asking for the GPS permission is shown, which happens on Android 6.0 and later
        // when either permission check fails.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BandManger.getInstance(context).reconnect();
            return;
        } else if (PermissionChecker.hasPermission(context, permission.ACCESS_FINE_LOCATION)
                && PermissionValidator.isPermissionGranted(context, permission.ACCESS_FINE_LOCATION)) {
            BandManger.getInstance(context).reconnect();
        } else {
            BandManger.getInstance(context).reconnect();
            Toast.makeText(context, R.string.wristband_open_gps_permisson, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断手表是否连接
     *
     * @param context
     * @param object
     * @param scheme
     */
    public static void checkBandConnected(final Context context, final Object object,
                                          final String scheme) {
        // Any exception, including a parameter string that is not JSON, ends in -1 with an empty
        // object.
        try {
            String schemeStr = BandSchemeUtil.getContentParam(scheme);
            JSONObject jb = new JSONObject(schemeStr);
            String mac = "";
            // A missing or JSON-null "mac" leaves an empty string, which is still passed to
            // isBandBound.
            if (!jb.isNull("mac")) {
                mac = jb.getString("mac");
            }
            boolean connectStatus = BandManger.getInstance(context).isBandBound(mac);

            JSONObject result = new JSONObject();
            JSONObject data = new JSONObject();
            // The reply is {"data":{"result":<bound>,"error_code":0}}; the local names result and
            // data run opposite to that nesting.
            result.put("result", connectStatus);
            result.put("error_code", 0);
            data.put("data", result);
            schemeCallBack(object, scheme, data, 1);
        } catch (Exception e) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 停止同步数据
     *
     * @param context
     * @param object
     * @param scheme
     */
    public static void stopDataSync(Context context, Object object, String scheme) {
        // Empty parameters return without a callback, and success sends none either; only invalid
        // input replies -1.
        String data = BandSchemeUtil.getContentParam(scheme);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JSONObject ob = null;
        try {
            ob = new JSONObject(data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (ob == null) {
            schemeCallBack(object, scheme, null, -1);
            return;
        }
        // data_type must be present and non-negative; the value is passed unchanged to setMode.
        int data_type = ob.optInt("data_type", -1);
        if (data_type < 0) {
            schemeCallBack(object, scheme, null, -1);
            return;
        } else {
            BandManger.getInstance(context).setMode(data_type);
        }
    }

    /**
     * 获取蓝牙状态
     * enable 1
     * disable  0
     * unsupport 2
     *
     * @param context
     * @param object
     * @param scheme
     */
    public static void getBluetoothStatus(Context context, final Object object, final String scheme) {
        int bluetoothStatus = 0;
        // A positive value from checkBleSupport counts as supported; zero or below gives status 2.
        if (BluetoothUtil.checkBleSupport(context) > 0) {
            bluetoothStatus = BluetoothUtil.isBluetoothEnabled(context) ? 1 : 0;
        } else {
            PajkLogger.error(logTag, "Not support Band Feature, need support telephone");
            bluetoothStatus = 2;
        }

        try {
            JSONObject jo = new JSONObject();
            jo.put("bluetooth_status", bluetoothStatus);

            JSONObject result = new JSONObject();
            result.put("data", jo);

            // The reply is {"data":{"bluetooth_status":n}}.
            schemeCallBack(object, scheme, result, 1);
        } catch (Exception e) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }

    public static void stopScan(Context context) {
        // Calls pauseSync and sends no callback.
        BandManger.getInstance(context).pauseSync();
        PajkLogger.info(logTag, "scanSmartWatch do stopScanner!");
    }

    /**
     * Builds the listener used by connectToSmartWatch; it turns each connection outcome into one
     * reply with code 1.
     */
    public static IBandConnectedListener createConnectListener(final Object object, final String scheme) {
        return new OnBandConnectedResponseListener() {
            @Override
            public void onConnected() {
                JSONObject result = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    // The success body is {"data":{"result":true}}, with no error_code.
                    result.put("result", true);
                    data.put("data", result);
                    schemeCallBack(object, scheme, data, 1);
                } catch (Exception e) {
                    schemeCallBack(object, scheme, new JSONObject(), -1);
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onConnectError(int errorCode) {
                JSONObject result = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    // The failure body holds result false and the band's errorCode unchanged.
                    result.put("result", false);
                    result.put("error_code", errorCode);
                    data.put("data", result);
                    schemeCallBack(object, scheme, data, 1);
                } catch (Exception e) {
                    schemeCallBack(object, scheme, new JSONObject(), -1);
                    ThrowableExtension.printStackTrace(e);
                }
            }
        };
    }

    /**
     * 原生对js的返回，按调用方类型（SchemeExecutor或WebView）分发
     *
     * @param object
     * @param url
     * @param jData
     * @param errCode
     */
    public static void schemeCallBack(Object object, String url, JSONObject jData, int errCode) {
        // A null caller is logged and dropped; a caller that is neither a SchemeExecutor nor a
        // WebView is ignored without a log.
        if (object == null) {
            PajkLogger.error(logTag, "schemeCallBack,The object is null!");
            return;
        }
        if (object instanceof SchemeExecutor) {
            SchemeExecutor schemeExecutor = (SchemeExecutor) object;
            // The SchemeExecutor receives the original URL, data and code as they are and handles
            // delivery itself.
            schemeExecutor.pajkCallBackMessage(url, jData, errCode);
        } else if (object instanceof WebView) {
            webViewCallBack((WebView) object, url, jData, errCode);
        }
    }

    /**
     * 原生对H5的回调，url中带callBackId时调用pajkCallBackMessage，否则调用jsOnMessage
     *
     * @param wb
     * @param url
     * @param jData
     * @param callBackResCode
     */
    public static void webViewCallBack(WebView wb, String url, JSONObject jData, int callBackResCode) {
        // A null WebView or empty URL is logged at debug level and nothing is sent.
        if (wb == null) {
            PajkLogger.debug("band_webview", "webViewSchemeCallBack is failed by wb is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            PajkLogger.debug("band_webview", "webViewSchemeCallBack is failed by url is null");
            return;
        }
        String callBackId = extractCallBackId(url);
        if (TextUtils.isEmpty(callBackId)) {
            // Without a callBackId the data goes to jsOnMessage and the code is dropped; jData is
            // inserted as its JSON text, so a null jData becomes the JavaScript literal null.
            wb.loadUrl("javascript:" + "jsOnMessage(" + jData + ");");
        } else {
            // With an id the call is pajkCallBackMessage(id, data, code); e.g. id "42", data
            // {"a":1} and code 1 give javascript:pajkCallBackMessage(42,{"a":1},1);
            wb.loadUrl("javascript:" + "pajkCallBackMessage(" + toJsArgument(callBackId) + "," + jData + "," + callBackResCode + ");");
        }
    }

    private static String toJsArgument(String value) {
        try {
            Long.parseLong(value);
            return value;
        } catch (NumberFormatException e) {
            return JSONObject.quote(value).replace("%", "\\u0025");
        }
    }

    /**
     * Returns what follows "&callBackId" plus one more character, up to the next parameter or the
     * end of the url. For example, "a?x=1&callBackId=42&y=2" yields "42". The match is on the
     * first occurrence only.
     */
    public static String extractCallBackId(String url) {
        String callBackId = "";
        if (!TextUtils.isEmpty(url)) {
            int callBackIdIndex = url.indexOf("&" + "callBackId");
            if (callBackIdIndex != -1) {
                // 跳过 "&callBackId" 及其后的一个字符
                int startIndex = callBackIdIndex + 1 + ("&" + "callBackId").length();
                // If the URL ends right after "&callBackId", startIndex is one past the length and
                // the id stays empty; if it ends with "&callBackId=", startIndex equals the length
                // and substring gives an empty id.
                if (startIndex <= url.length() && startIndex >= 0) {
                    // The id stops at the next &, or runs to the end of the URL when there is
                    // none.
                    int next = url.indexOf('&', startIndex);
                    callBackId = next == -1 ? url.substring(startIndex) : url.substring(startIndex, next);
                }
            }
        }
        return callBackId;
    }

    /**
     * Shorthand for a reply with code 1.
     */
    public static void schemeCallBackSuccess(Object object, String url, JSONObject jData) {
        schemeCallBack(object, url, jData, 1);
    }

    /**
     * Log tag for this class, its simple class name.
     */
    private final static String logTag = ExecuteBandSchemeUtil.class.getSimpleName();

    /**
     * Does nothing unless a context and a stored band address are both present.
     */
    public static void checkSmsPermissions(final Context context) {
        if (context == null) {
            return;
        }

        String deviceAddress = BandDeviceInfoStorage.getDeviceAddress(context);
        if (TextUtils.isEmpty(deviceAddress)) {
            return;
        }
        String[] permissions = {permission.READ_SMS, permission.RECEIVE_SMS, permission.READ_CONTACTS};
        // Requests the three permissions when the combined check fails or READ_SMS or
        // READ_CONTACTS is not granted; otherwise goes straight to the notification-access step.
        if (!PermissionChecker.hasPermissions(context, permissions)
                || !PermissionValidator.isPermissionGranted(context, permission.READ_SMS)
                | !PermissionValidator.isPermissionGranted(context, permission.READ_CONTACTS)) {

            // Both dialog outcomes continue to the notification-access step, so access is checked
            // even when the SMS permissions are denied.
            new PermissionHelper.Builder().permissions(permissions)
                    .start(context, new OnPermissionResultListener() {
                        @Override
                        public void onAllGranted(String[] permissions) {
                            PajkLogger.debug("ExecuteBandSchemeUtil", "onPermissionGranted " + permissions.toString());
                            refreshNotificationService(context);
                        }

                        @Override
                        public void onDeined(String[] permissions) {
                            PajkLogger.debug("ExecuteBandSchemeUtil", "onPermissionDenied " + permissions.toString());
                            refreshNotificationService(context);
                        }
                    });
        } else {
            ensureNotificationService(context);
        }
    }

    /**
     * Does nothing below API 21; on 21 and later it opens the notification-access settings when
     * access is off, and otherwise toggles the listener.
     */
    private static void ensureNotificationService(final Context context) {
        if (context == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            if (!NotificationService.isNotificationAccessEnabled(context)) {
                NotificationService.openNotificationAccessSettings(context);
            } else {
                NotificationService.toggleNotificationListener(context);
            }
        }
    }

    /**
     * A null context replies -1 at once; otherwise the reply is whatever JSON string the band
     * reports to the listener.
     */
    public static void checkOtaUpdate(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        // Each call adds a new listener, and the answer comes asynchronously through onCheckOtaResult.
        // A result string that is not valid JSON is reported with -1.
        BandManger.getInstance(context).addOtaListener(new ICheckOtaListener() {
            @Override
            public void onCheckOtaResult(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    schemeCallBack(object, scheme, result, 1);
                } catch (Exception e) {
                    schemeCallBack(object, scheme, new JSONObject(), -1);
                }
            }

        });
        BandManger.getInstance(context).startMonitoring();
    }

    /**
     * Follows the checkOtaUpdate listener pattern, but the call made is stopMonitoring and only a
     * JSONException from parsing is turned into -1.
     */
    public static void startOtaDownload(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        BandManger.getInstance(context).addOtaListener(new ICheckOtaListener() {
            @Override
            public void onCheckOtaResult(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    schemeCallBack(object, scheme, result, 1);
                } catch (JSONException e) {
                    schemeCallBack(object, scheme, new JSONObject(), -1);
                }
            }

        });
        BandManger.getInstance(context).stopMonitoring();
    }

    /**
     * Sends no reply; a null context is ignored, otherwise refreshData is called.
     */
    public static void cancelOtaDownload(final Context context) {
        if (context == null) {
            return;
        }

        PajkLogger.trace(logTag, "[Band][Scheme][cancelOtaDownload]");
        BandManger.getInstance(context).refreshData();
    }

    /**
     * Reads the message-reminder settings and sends them after serialising them with Gson.
     */
    public static void getBandSettings(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        String schemeParamsStr = BandSchemeUtil.getContentParam(scheme);
        // requireNotifyPermission defaults to false, and a malformed parameter string also leaves
        // it false rather than failing the request.
        boolean requirePermission = false;
        if (!TextUtils.isEmpty(schemeParamsStr)) {
            try {
                JSONObject jsonObj = new JSONObject(schemeParamsStr);
                requirePermission = jsonObj.optBoolean("requireNotifyPermission", false);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        JSONObject data = null;
        try {
            // If getMsgRemind returns null, Gson yields "null", which JSONObject rejects, so data
            // stays null and -1 is sent.
            data = new JSONObject(new Gson().toJson(BandSettingsManager.getMsgRemind(context, requirePermission)));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (data != null) {
            schemeCallBack(object, scheme, data, 1);
        } else {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }

    /**
     * Parses the parameters into a MsgRemindDetail and applies it; the reply comes from the
     * SettingChangedListener.
     */
    public static void setMsgRemind(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        String schemeParamsStr = BandSchemeUtil.getContentParam(scheme);
        if (TextUtils.isEmpty(schemeParamsStr)) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        } else {
            // Malformed JSON produces a -1 callback instead of throwing to the caller.
            BandMsgRemindInfo.MsgRemindDetail detail;
            try {
                detail = new Gson().fromJson(schemeParamsStr, BandMsgRemindInfo.MsgRemindDetail.class);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                schemeCallBack(object, scheme, new JSONObject(), -1);
                return;
            }
            BandSettingsManager.setMsgRemind(context, detail, new BandSettingsManager.SettingChangedListener() {
                @Override
                public void onResult(Object result) {
                    // Only a MsgRemindOpResult is accepted; null or any other type replies -1.
                    if (result != null && result instanceof BandMsgRemindInfo.MsgRemindOpResult) {
                        try {
                            schemeCallBack(object, scheme, new JSONObject(new Gson().toJson(result)), 1);
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                            schemeCallBack(object, scheme, new JSONObject(), -1);
                        }
                    } else {
                        schemeCallBack(object, scheme, new JSONObject(), -1);
                    }
                }
            });
        }
    }

    /**
     * Same as getBandSettings but for the do-not-remind settings, and no parameters are read.
     */
    public static void getBandSettingsSimple(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        JSONObject data = null;
        try {
            data = new JSONObject(new Gson().toJson(BandSettingsManager.getNotRemind(context)));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (data != null) {
            schemeCallBack(object, scheme, data, 1);
        } else {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }

    /**
     * Empty parameters reply -1; otherwise a BandNotRemindDetail is applied and the reply comes
     * from the listener.
     */
    public static void setNotRemind(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        String schemeParamsStr = BandSchemeUtil.getContentParam(scheme);
        if (TextUtils.isEmpty(schemeParamsStr)) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        } else {
            try {
                BandNotRemindInfo.BandNotRemindDetail detail = new Gson().fromJson(schemeParamsStr, BandNotRemindInfo.BandNotRemindDetail.class);
                BandSettingsManager.setNotRemind(context, detail, new BandSettingsManager.SettingChangedListener() {
                    @Override
                    public void onResult(Object result) {
                        // Accepts a BandNotRemindInfo result, not the detail type that was passed
                        // in.
                        if (result != null && result instanceof BandNotRemindInfo) {
                            try {
                                schemeCallBack(object, scheme, new JSONObject(new Gson().toJson(result)), 1);
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                                schemeCallBack(object, scheme, new JSONObject(), -1);
                            }
                        } else {
                            schemeCallBack(object, scheme, new JSONObject(), -1);
                        }
                    }
                });
            } catch (Exception e) {
                // Catches parse failures and exceptions thrown at once by setNotRemind alike,
                // replying -1.
                ThrowableExtension.printStackTrace(e);
                schemeCallBack(object, scheme, new JSONObject(), -1);
            }
        }
    }

    public static void getNotificationPermission(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        boolean granted = false;
        // Below API 21 access is reported as granted without any check.
        if (Build.VERSION.SDK_INT >= 21) {
            granted = NotificationService.isNotificationAccessEnabled(context);
        } else {
            granted = true;
        }

        try {
            JSONObject contentObj = new JSONObject();
            contentObj.put("granted_permission", granted);
            JSONObject errorObj = new JSONObject();
            errorObj.put("code", 0);
            errorObj.put("msg", "success");
            // Unlike most replies, this body has no "data" wrapper:
            // {"content":{"granted_permission":b},"error":{"code":0,"msg":"success"}}.
            JSONObject resultJson = new JSONObject();
            resultJson.putOpt("content", contentObj);
            resultJson.putOpt("error", errorObj);

            schemeCallBack(object, scheme, resultJson, 1);
        } catch (Exception e) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }

    public static void enableNotificationAccess(final Context context) {
        if (context == null) {
            return;
        }

        // Opens the settings screen even when access is already on, unlike
        // ensureNotificationService; below API 21 it does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            NotificationService.openNotificationAccessSettings(context);
        }
    }

    public static void getBandConfig(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        try {
            // Alarms are serialised with Gson and sent with code 1; any failure, a null result
            // included, gives -1.
            schemeCallBack(object, scheme, new JSONObject(new Gson().toJson(BandSettingsManager.getAlarms(context))), 1);
        } catch (Exception e) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }

    /**
     * Same pattern as setNotRemind, applying an AlarmOp and accepting only an AlarmOpResult.
     */
    public static void setAlarms(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        String schemeParamStr = BandSchemeUtil.getContentParam(scheme);
        if (!TextUtils.isEmpty(schemeParamStr)) {
            try {
                BandAlarmsInfo.AlarmOp alarmOp = new Gson().fromJson(schemeParamStr, BandAlarmsInfo.AlarmOp.class);
                BandSettingsManager.operateAlarm(context, alarmOp, new BandSettingsManager.SettingChangedListener() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null && result instanceof BandAlarmsInfo.AlarmOpResult) {
                            try {
                                schemeCallBack(object, scheme, new JSONObject(new Gson().toJson(result)), 1);
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                                schemeCallBack(object, scheme, new JSONObject(), -1);
                            }
                        } else {
                            schemeCallBack(object, scheme, new JSONObject(), -1);
                        }
                    }
                });
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                schemeCallBack(object, scheme, new JSONObject(), -1);
            }
        } else {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }

    public static void getHeartRateMonitor(Context context, Object object, String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        try {
            HeartRateMonitorInfo info = BandManger.getInstance(context).getHeartRateMonitorInfo();
            // With no stored info, a fallback object with an empty setting and error code 1301 is
            // built instead.
            if (info == null) {
                info = new HeartRateMonitorInfo();
                info.content = new HeartRateMonitorInfo.HeartRateMonitorSetting();
                info.error = new BandErrorModel();
                info.error.code = 1301;
                info.error.msg = "fail to get heart rate monitor frequency";
            }

            // Sent with code 1 even when it carries error 1301, so the error object is what marks
            // the failure.
            schemeCallBackSuccess(object, scheme, new JSONObject(new Gson().toJson(info)));
        } catch (Exception e) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }

    public static void setHeartRateMonitor(final Context context, final Object object, final String scheme) {
        if (context == null) {
            schemeCallBack(object, scheme, new JSONObject(), -1);
            return;
        }

        String schemeParamStr = BandSchemeUtil.getContentParam(scheme);
        if (!TextUtils.isEmpty(schemeParamStr)) {
            try {
                HeartRateMonitorInfo.HeartRateMonitorSetting setting = new Gson().fromJson(
                        schemeParamStr, HeartRateMonitorInfo.HeartRateMonitorSetting.class);

                // The ResultType argument is not used; only the result object decides the reply.
                BandManger.getInstance(context).setHeartRateMonitor(setting, new IResultListener() {
                    @Override
                    public void onResult(ResultType type, Object result) {
                        try {
                            if (result != null && result instanceof HeartRateMonitorSetResult) {
                                schemeCallBack(object, scheme, new JSONObject(new Gson().toJson(result)), 1);
                            }else {
                                // Any other result becomes content.result false with error 1302,
                                // still sent with code 1.
                                HeartRateMonitorSetResult setResult = new HeartRateMonitorSetResult();
                                setResult.content = new HeartRateMonitorSetResult.Result();
                                setResult.content.result = false;
                                setResult.error = new BandErrorModel();
                                setResult.error.code = 1302;
                                setResult.error.msg = "fail to set heart rate monitor frequency";
                                schemeCallBack(object, scheme, new JSONObject(new Gson().toJson(setResult)), 1);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            schemeCallBack(object, scheme, new JSONObject(), -1);
                        }
                    }
                });
            } catch (Exception e) {
                // Malformed parameters or an exception thrown at once by setHeartRateMonitor reply
                // -1.
                ThrowableExtension.printStackTrace(e);
                schemeCallBack(object, scheme, new JSONObject(), -1);
            }
        } else {
            schemeCallBack(object, scheme, new JSONObject(), -1);
        }
    }
}
