/*
 * Bridges calls from a WebView's JavaScript to Android Bluetooth LE, exposing them as
 * @JavascriptInterface methods. A call such as a connect, read or write parses its JSON payload
 * from originData into a ReceiveBean and checks the adapter, the parameters and the connection. It
 * then hands the work to a GattClient for that device or answers at once, sending a ResultBean
 * back through BluetoothSchemeUtil. A single shared instance holds the adapter, the scan results,
 * the GattClient map keyed by device address and per-identifier flags, so openBluetoothAdapter has
 * to succeed before most calls pass the adapter check. Scan sightings build up in a list that a
 * timer sends to JavaScript. A heartbeat timer drops connections whose identifier last called
 * setTimeInterval more than six seconds ago.
 */
package com.ixrovo.bluetoothsdk.js;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.bluetoothsdk.bean.CharacteristicsBean;
import com.ixrovo.bluetoothsdk.bean.DevicesBean;
import com.ixrovo.bluetoothsdk.bean.ReceiveBean;
import com.ixrovo.bluetoothsdk.bean.ResultBean;
import com.ixrovo.bluetoothsdk.utils.HexUtil;
import com.ixrovo.bluetoothsdk.utils.ScanRecordUtil;
import com.ixrovo.bluetoothsdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every bridge method takes the JavaScript callback target and the raw originData, so each reply,
 * success or failure, goes back to the request that caused it.
 */
public class JSBluetoothClient implements IJSBluetoothClient {

    private Context context;
    /**
     * Volatile, so that getInstance's double-checked locking never hands another thread a partly
     * built instance.
     */
    private static volatile JSBluetoothClient instance;
    private String tag = "JSBluetoothClient";

    private BluetoothAdapter adapter;
    /**
     * Bound to the main looper, so connection-timeout checks run on the UI thread and not on the
     * calling bridge thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Devices seen since the last flush by the report timer. A device is added on every sighting,
     * so one device can appear several times in a single batch.
     */
    private List<DevicesBean> foundDevices = new ArrayList<>();
    /**
     * Every named device seen since the last releaseConnection, keyed by address. On later
     * sightings only advertisData is refreshed, and name and RSSI stay as first seen.
     */
    private HashMap<String, DevicesBean> devicesByAddress = new HashMap<>();
    /**
     * Keyed by device address. The heartbeat timer thread also edits this map, which is why
     * iteration and most puts and removes lock on it.
     */
    private HashMap<String, GattClient> gattClients = new HashMap<>();
    /**
     * Maps a JavaScript identifier to whether connection events should be reported.
     * onBLEConnectionStateChange writes the entry and the next createBLEConnection with that
     * identifier consumes it.
     */
    private HashMap<String, Boolean> connectedStates = new HashMap<>();
    /**
     * Maps each identifier to the System.currentTimeMillis of its last setTimeInterval call. Only
     * identifiers with an entry are subject to the six-second heartbeat cutoff.
     */
    private HashMap<String, Long> heartbeatTimes = new HashMap<>();

    /**
     * Stops a second startBluetoothDevicesDiscovery from starting another scan, and is reported in
     * adapter state results.
     */
    private boolean discovering = false;
    private boolean allowDuplicatesKey = false;
    /**
     * Report period in milliseconds taken from the discovery request. It is read only when the
     * report timer is created, and 0 becomes 100 ms.
     */
    private long interval = 0;
    /**
     * Set by onBluetoothAdapterStateChange. notifyAdapterStateChange sends nothing while it is
     * false.
     */
    private boolean adapterStateListening = false;

    /**
     * Created on demand by onBluetoothDeviceFound and cancelled and nulled by
     * stopBluetoothDevicesDiscovery or releaseConnection, so a later onBluetoothDeviceFound starts
     * a fresh one.
     */
    private Timer deviceReportTimer;
    /**
     * Created by the first createBLEConnection. Later connections reuse it, and it checks every
     * client in the map.
     */
    private Timer heartbeatTimer;

    /**
     * Private, so the only way to get the object is through getInstance.
     */
    private JSBluetoothClient(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is stored. Later calls return the same instance and ignore
     * their argument.
     */
    public static JSBluetoothClient getInstance(Context context) {
        if (instance == null) {
            synchronized (JSBluetoothClient.class) {
                if (instance == null) {
                    instance = new JSBluetoothClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * The permission request finishes asynchronously, and the adapter is only looked up inside the
     * granted callback. Until that callback runs, adapter keeps its earlier value.
     */
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void openBluetoothAdapter(final Context context, Object object, String originData) {
        final Object target = object;
        final String content = originData;
        new PermissionHelper.Builder().permissions(Manifest.permission.ACCESS_COARSE_LOCATION).start(context, new OnPermissionResultListener() {
            @Override
            public void onAllGranted(String[] permissions) {
                Log.e("权限", "给权限");
                adapter = BluetoothAdapter.getDefaultAdapter();
                // Result codes: below API 18 gives 10009, and a missing BLE feature or null
                // adapter gives 10001. A present but disabled adapter gives 10000 and an enabled
                // one gives 0. The adapter field stays assigned even in the disabled case.
                int errorCode = 10001;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    errorCode = 10009;
                } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                        && adapter != null) {
                    if (!adapter.isEnabled()) {
                        errorCode = 10000;
                    } else {
                        errorCode = 0;
                    }
                }
                ResultBean resultBean = new ResultBean();
                resultBean.setCode(errorCode);
                if (errorCode == 0) {
                    resultBean.setMsg("初始化成功");
                    BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.successCode);
                } else {
                    resultBean.setMsg("初始化失败");
                    BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.failureCode);
                }
            }
            // A refused location permission reports 10008, and the adapter is left untouched.
            @Override
            public void onDeined(String[] denied) {
                Log.e("权限", "不给权限");
                ResultBean resultBean = new ResultBean();
                resultBean.setCode(10008);
                resultBean.setMsg("没有权限");
                BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.failureCode);
            }
        });
        // This runs as soon as the permission request starts, not from its callback, so it reports
        // the adapter as it stands before the result arrives.
        notifyAdapterStateChange();
    }

    /**
     * Stops an active scan, clears the adapter only when it was enabled, then releases the
     * connection tied to the payload's identifier along with all scan state.
     */
    @Override
    @JavascriptInterface
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void closeBluetoothAdapter(Context context, Object object, String originData) {
        Object target = object;
        String content = originData;
        if (!checkAdapterAvailable(target, content)) {
            return;
        }
        if (adapter != null) {
            // stopLeScan needs the adapter, so the scan is stopped before the field can be cleared
            // just below.
            if (discovering) {
                adapter.stopLeScan(leScanCallback);
            }
            if (adapter.isEnabled()) {
                adapter = null;
            }
        }
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        String identifier = new Gson().fromJson(jsonData, ReceiveBean.class).getIdentifier();
        releaseConnection(identifier);
        ResultBean resultBean = new ResultBean();
        resultBean.setCode(0);
        resultBean.setMsg("关闭成功");
        BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.successCode);
        notifyAdapterStateChange();
    }

    /**
     * Unlike notifyAdapterStateChange, available here only means an adapter is assigned, whether
     * or not Bluetooth is enabled. There is no adapter check, so this works before initialization.
     */
    @Override
    @JavascriptInterface
    public void getBluetoothAdapterState(Context context, Object object, String originData) {
        ResultBean resultBean = new ResultBean();
        if (adapter == null) {
            resultBean.setAvailable(false);
            resultBean.setDiscovering(discovering);
        } else {
            resultBean.setAvailable(true);
            resultBean.setDiscovering(discovering);
        }
        BluetoothSchemeUtil.postCallBack(object, originData, resultBean, BluetoothSchemeUtil.successCode);
    }

    /**
     * Only turns on adapter-state pushes, with no callback of its own. Later changes arrive
     * through sendNativeMessage.
     */
    @Override
    @JavascriptInterface
    public void onBluetoothAdapterStateChange(Context context, Object object, String originData) {
        adapterStateListening = true;
    }

    /**
     * A repeat call while a scan is running returns without any callback. Otherwise the options
     * are stored and the scan starts, and startScanning sends the success callback.
     */
    @Override
    @JavascriptInterface
    public void startBluetoothDevicesDiscovery(final Context context, final Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        if (discovering) {
            return;
        }
        // Set before the scan starts, so a call that re-enters here is turned away by the guard
        // above.
        discovering = true;
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receive = new Gson().fromJson(jsonData, ReceiveBean.class);
        allowDuplicatesKey = receive.isAllowDuplicatesKey();
        interval = receive.getInterval();
        startScanning(context, object, originData);
        notifyAdapterStateChange();
    }

    @Override
    @JavascriptInterface
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stopBluetoothDevicesDiscovery(final Context context, final Object object, String originData) {
        discovering = false;
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        adapter.stopLeScan(leScanCallback);
        // Cancelling the report timer means onBluetoothDeviceFound must be called again to resume
        // batched reports after the next discovery.
        if (deviceReportTimer != null) {
            deviceReportTimer.cancel();
            deviceReportTimer = null;
        }
        ResultBean resultBean = new ResultBean();
        resultBean.setCode(0);
        resultBean.setMsg("关闭搜索成功");
        BluetoothSchemeUtil.postCallBack(object, originData, resultBean, BluetoothSchemeUtil.successCode);
        notifyAdapterStateChange();
    }

    /**
     * Starts the batching timer only once. Calls made while it exists do nothing, so a later
     * interval change has no effect until the timer is cancelled.
     */
    @Override
    @JavascriptInterface
    public void onBluetoothDeviceFound(final Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        if (deviceReportTimer == null) {
            deviceReportTimer = new Timer();
            // Runs on the Timer thread, first at once and then every interval ms, or 100 ms when
            // interval is 0. For example, an interval of 500 flushes twice a second.
            deviceReportTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (foundDevices.size() > 0) {
                        ResultBean resultBean = new ResultBean();
                        // The list is copied before sending and cleared afterwards, so an empty
                        // batch is never sent.
                        resultBean.setDevices(new ArrayList<>(foundDevices));
                        BluetoothSchemeUtil.sendMessageToJs(JSBluetoothClient.this.context,
                            BluetoothSchemeName.onDeviceFound, resultBean);
                        foundDevices.clear();
                    }
                }
            }, 0, interval == 0 ? 100 : interval);
        }
    }

    /**
     * Returns a snapshot of every device seen since the last release, not only those found since
     * the last report.
     */
    @JavascriptInterface
    @Override
    public void getBluetoothDevices(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        ResultBean resultBean = new ResultBean();
        List<DevicesBean> devicesBeans = new ArrayList<>(devicesByAddress.values());
        resultBean.setDevices(devicesBeans);
        BluetoothSchemeUtil.postCallBack(object, originData, resultBean, BluetoothSchemeUtil.successCode);
    }

    /**
     * Lists every client in the map whether or not it is connected. An empty map gives a message
     * instead of a device list, still with the success code.
     */
    @JavascriptInterface
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void getConnectedBluetoothDevices(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        List<DevicesBean> devices = new ArrayList<>();
        synchronized (gattClients) {
        for (Map.Entry<String, GattClient> item : gattClients.entrySet()) {
            DevicesBean device = new DevicesBean();
            device.setName(item.getValue().getDeviceName());
            device.setDeviceId(item.getValue().getDeviceAddress());
            devices.add(device);
        }
        }
        ResultBean resultBean = new ResultBean();
        if (devices.size() > 0) {
            resultBean.setDevices(devices);
        } else {
            resultBean.setMsg("无连接设备");
        }
        BluetoothSchemeUtil.postCallBack(object, originData, resultBean, BluetoothSchemeUtil.successCode);
    }

    /**
     * Reuses one GattClient per device address and creates it with auto-reconnect on. It
     * optionally arms a connect timeout and makes sure the shared heartbeat timer is running.
     */
    @Override
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void createBLEConnection(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        final Object target = object;
        final String content = originData;
        final String deviceId = receiveBean.getDeviceId();
        if (!checkParamNotEmpty(deviceId, "deviceId", target, content)) {
            return;
        }
        String identifier = receiveBean.getIdentifier();
        final GattClient gattClient;
        // Read outside the lock, so this get may run while the heartbeat thread is changing the
        // map.
        GattClient client = gattClients.get(deviceId);
        if (client == null) {
            client = new GattClient(this.context, adapter, deviceId);
            client.setAutoReconnect(true);
            synchronized (gattClients) {
                gattClients.put(deviceId, client);
            }
        }
        gattClient = client;
        // onBLEConnectionStateChange stores true, and a missing entry also yields true. Removing
        // the entry ties it to this single connect call.
        Boolean reportCallback = connectedStates.get(identifier);
        gattClient.setReportConnection(reportCallback != null ? reportCallback : true);
        connectedStates.remove(identifier);
        gattClient.connect(identifier, target, content);
        Integer timeout = receiveBean.getTimeout();
        // timeout is in milliseconds. When it fires and the client has not connected, the client
        // is disconnected, dropped from the map and 10012 is reported on the main thread.
        if (timeout != null && timeout > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gattClient.isConnected()) {
                        gattClient.disconnect();
                        synchronized (gattClients) {
                            gattClients.remove(deviceId);
                        }
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(10012);
                        resultBean.setMsg("连接超时");
                        BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.failureCode);
                    }
                }
            }, timeout);
        }
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            // Checks every 3000 ms. A client is dropped once its last heartbeat is over 6000 ms
            // old, so the drop happens between 6 and 9 seconds after the last setTimeInterval.
            // Math.abs also catches a clock set backwards.
            heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.e("shit", "心跳检测check");
                    synchronized (gattClients) {
                    if (gattClients.size() > 0) {
                        // Removals are gathered and applied after the loop, because removing from
                        // the map while iterating its values would throw
                        // ConcurrentModificationException.
                        List<String> releaseClients = new ArrayList<>();
                        for (GattClient gattClient : gattClients.values()) {
                            String identifier = gattClient.getConnectId();
                            if (heartbeatTimes.containsKey(identifier)) {
                                Long time = heartbeatTimes.get(identifier);
                                if (Math.abs(System.currentTimeMillis() - time) > 6 * 1000) {//释放连接
                                    Log.e("shit", "断开蓝牙连接：" + gattClient.getDeviceName());
                                    gattClient.setAutoReconnect(false);
                                    gattClient.disconnect();
                                    releaseClients.add(gattClient.getDeviceAddress());
                                    heartbeatTimes.remove(identifier);
                                }
                            }
                        }
                        for (String deviceId : releaseClients) {
                            gattClients.remove(deviceId);
                        }
                    }
                    }
                }
            }, 0, 3000);
        }
    }

    /**
     * A client that exists but is not connected fails the connection check with 10006 and stays in
     * the map. Otherwise it is disconnected with auto-reconnect off and removed.
     */
    @Override
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void closeBLEConnection(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        final Object target = object;
        final String content = originData;
        final String deviceId = receiveBean.getDeviceId();
        if (!checkParamNotEmpty(deviceId, "deviceId", target, content)) {
            return;
        }
        if (!checkDeviceConnected(deviceId, target, content)) {
            return;
        }
        GattClient client = gattClients.get(deviceId);
        client.setAutoReconnect(false);
        client.disconnect();
        synchronized (gattClients) {
            gattClients.remove(deviceId);
        }
        ResultBean resultBean = new ResultBean();
        resultBean.setCode(0);
        resultBean.setMsg("断开成功");
        BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.successCode);
    }

    /**
     * Returns whatever service list the GattClient currently holds. The device must be connected,
     * otherwise 10006 is reported.
     */
    @Override
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void getBLEDeviceServices(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        final Object target = object;
        final String content = originData;
        final String deviceId = receiveBean.getDeviceId();
        if (!checkParamNotEmpty(deviceId, "deviceId", target, content)) {
            return;
        }
        if (!checkDeviceConnected(deviceId, target, content)) {
            return;
        }
        GattClient client = gattClients.get(deviceId);
        ResultBean resultBean = new ResultBean();
        resultBean.setServices(client.getServices());
        BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.successCode);
    }

    /**
     * The lookup uses the lowercased serviceId, so an uppercase UUID from JavaScript still
     * matches. A service missing from the map reports 10005.
     */
    @Override
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void getBLEDeviceCharacteristics(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        final Object target = object;
        final String content = originData;
        final String deviceId = receiveBean.getDeviceId();
        if (!checkParamNotEmpty(deviceId, "deviceId", target, content)) {
            return;
        }
        if (!checkDeviceConnected(deviceId, target, content)) {
            return;
        }
        GattClient client = gattClients.get(deviceId);
        Map<String, List<CharacteristicsBean>> characteristics = client.getServiceCharacteristics();
        ResultBean resultBean = new ResultBean();

        // This runs after the characteristics map was fetched, but an empty serviceId still fails
        // with 10013 before toLowerCase is reached.
        if (!checkParamNotEmpty(receiveBean.getServiceId(), "serviceId", target, content)) {
            return;
        }
        String serviceId = receiveBean.getServiceId().toLowerCase();
        if (characteristics.get(serviceId) == null) {
            resultBean.setCode(10005);
            resultBean.setMsg("没有找到指定特征值");
            BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.failureCode);
            return;
        }
        resultBean.setCharacteristics(characteristics.get(serviceId));
        BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.successCode);
    }

    /**
     * Checks run in order: deviceId, serviceId, characteristicId, then the connection. Only the
     * first failure is reported, so a request missing two ids names just deviceId. The read result
     * is reported by the GattClient.
     */
    @Override
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void readBLECharacteristicValue(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        final Object target = object;
        final String content = originData;
        final String deviceId = receiveBean.getDeviceId();
        if (!checkParamNotEmpty(deviceId, "deviceId", target, content)) {
            return;
        }
        final String serviceId = receiveBean.getServiceId();
        if (!checkParamNotEmpty(serviceId, "serviceId", target, content)) {
            return;
        }
        final String characteristicId = receiveBean.getCharacteristicId();
        if (!checkParamNotEmpty(characteristicId, "characteristicId", target, content)) {
            return;
        }
        String identifier = receiveBean.getIdentifier();
        if (!checkDeviceConnected(deviceId, target, content)) {
            return;
        }
        GattClient client = gattClients.get(deviceId);
        client.readCharacteristic(serviceId, characteristicId, target, content);
    }

    /**
     * The value arrives as a hex string, is converted to bytes and is written in packets of at
     * most 20 bytes, each with the same callback target.
     */
    @Override
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBLECharacteristicValue(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        final Object target = object;
        final String content = originData;
        final String deviceId = receiveBean.getDeviceId();
        if (!checkParamNotEmpty(deviceId, "deviceId", target, content)) {
            return;
        }
        final String serviceId = receiveBean.getServiceId();
        if (!checkParamNotEmpty(serviceId, "serviceId", target, content)) {
            return;
        }
        final String characteristicId = receiveBean.getCharacteristicId();
        if (!checkParamNotEmpty(characteristicId, "characteristicId", target, content)) {
            return;
        }
        String identifier = receiveBean.getIdentifier();
        if (!checkDeviceConnected(deviceId, target, content)) {
            return;
        }
        GattClient client = gattClients.get(deviceId);
        byte[] hexBytes = HexUtil.hexToBytes(receiveBean.getValue());
        // Example: 45 bytes gives offsets 0, 20 and 40, which is packets of 20, 20 and 5. Exactly
        // 20 bytes skips the split and goes out as one write.
        if (hexBytes.length > 20) {//分段
            for (int i = 0; i < hexBytes.length; i += 20) {
                byte[] subPackage = new byte[Math.min(20, hexBytes.length - i)];
                if (hexBytes.length - i >= 20) {
                    System.arraycopy(hexBytes, i, subPackage, 0, 20);
                } else {
                    System.arraycopy(hexBytes, i, subPackage, 0, hexBytes.length - i);
                }
                client.writeCharacteristic(serviceId, characteristicId, subPackage, target, content);
            }
        } else {
            client.writeCharacteristic(serviceId, characteristicId, hexBytes, target, content);
        }
    }

    /**
     * After the same checks as a read, passes the request's state flag to the GattClient to turn
     * notifications on or off.
     */
    @Override
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void notifyBLECharacteristicValueChange(Context context, Object object, String originData) {
        if (!checkAdapterAvailable(object, originData)) {
            return;
        }
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        final Object target = object;
        final String content = originData;
        final String deviceId = receiveBean.getDeviceId();
        if (!checkParamNotEmpty(deviceId, "deviceId", target, content)) {
            return;
        }
        final String serviceId = receiveBean.getServiceId();
        if (!checkParamNotEmpty(serviceId, "serviceId", target, content)) {
            return;
        }
        final String characteristicId = receiveBean.getCharacteristicId();
        if (!checkParamNotEmpty(characteristicId, "characteristicId", target, content)) {
            return;
        }
        if (!checkDeviceConnected(deviceId, target, content)) {
            return;
        }
        GattClient client = gattClients.get(deviceId);
        client.notifyCharacteristic(serviceId, characteristicId, receiveBean.isState(), target, content);
    }

    /**
     * Only records that this identifier wants connection events. It takes effect at that
     * identifier's next createBLEConnection, not on an existing connection.
     */
    @Override
    @JavascriptInterface
    public void onBLEConnectionStateChange(Context context, Object object, String originData) {
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        String identifier = receiveBean.getIdentifier();
        connectedStates.put(identifier, true);
    }

    /**
     * Turns on value-change reporting for the first client whose connect id matches. If no client
     * matches, nothing happens and no callback is sent.
     */
    @Override
    @JavascriptInterface
    public void onBLECharacteristicValueChange(Context context, Object object, String originData) {
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        String identifier = receiveBean.getIdentifier();
        synchronized (gattClients) {
        for (GattClient client : gattClients.values()) {
            if (identifier.equals(client.getConnectId())) {
                client.setReportValueChanges(true);
                break;
            }
        }
        }
    }

    /**
     * The heartbeat from JavaScript. It must be repeated within six seconds, or the heartbeat
     * timer disconnects the client with this identifier. It locks on gattClients, the same lock
     * the timer uses while reading these times.
     */
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setTimeInterval(Context context, Object object, String originData) {
        Log.e("shit", "心跳检测");
        String jsonData = BluetoothSchemeUtil.parseContent(originData);
        ReceiveBean receiveBean = new Gson().fromJson(jsonData, ReceiveBean.class);
        synchronized (gattClients) {
            heartbeatTimes.put(receiveBean.getIdentifier(), System.currentTimeMillis());
        }
    }

    /**
     * Does no checks of its own. startBluetoothDevicesDiscovery has already confirmed the adapter
     * is non-null, and this sends that request's success callback.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startScanning(Context context, Object object, String originData) {
        adapter.startLeScan(leScanCallback);
        ResultBean resultBean = new ResultBean();
        resultBean.setCode(0);
        resultBean.setMsg("开始搜索成功");
        BluetoothSchemeUtil.postCallBack(object, originData, resultBean, BluetoothSchemeUtil.successCode);
    }

    /**
     * Keeps only devices that report a name. New devices are stored in both collections, and known
     * ones are queued again with refreshed advertisement data.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String name = device.getName();
            if (Utils.isEmpty(name)) {
                return;
            }
            String advertisData = "";
            ScanRecordUtil scanRecordUtil = ScanRecordUtil.parseFromBytes(scanRecord);
            SparseArray<byte[]> rawData = scanRecordUtil.getManufacturerSpecificData();
            if (rawData != null && rawData.size() > 0) {
                // Each pass assigns rather than appends, so with several manufacturer entries the
                // value comes from the last index. The id is unpadded hex, so 76 gives "4c",
                // followed by HexUtil's rendering of the bytes.
                for (int index = 0; index < rawData.size(); index++) {
                    int key = rawData.keyAt(index);
                    byte[] value = rawData.get(key);
                    advertisData = Integer.toHexString(key) + HexUtil.bytesToHex(value);
                }
            }
            String deviceId = device.getAddress();
            DevicesBean deviceBean = devicesByAddress.get(deviceId);
            if (deviceBean == null) {
                deviceBean = new DevicesBean();
                deviceBean.setName(name);
                deviceBean.setLocalName(name);
                deviceBean.setDeviceId(deviceId);
                deviceBean.setRSSI(rssi);
                deviceBean.setAdvertisData(advertisData);
                foundDevices.add(deviceBean);

                devicesByAddress.put(deviceId, deviceBean);
            } else {
                // A known device is queued again on each sighting, keeping its first name and
                // RSSI.
                deviceBean.setAdvertisData(advertisData);
                foundDevices.add(deviceBean);
            }
        }
    };

    /**
     * Unlike getBluetoothAdapterState, available here is adapter.isEnabled(). Nothing is sent
     * until onBluetoothAdapterStateChange has been called.
     */
    public void notifyAdapterStateChange() {
        if (adapterStateListening) {
            ResultBean resultBean = new ResultBean();
            if (adapter == null) {
                resultBean.setAvailable(false);
                resultBean.setDiscovering(discovering);
            } else {
                resultBean.setAvailable(adapter.isEnabled());
                resultBean.setDiscovering(discovering);
            }
            BluetoothSchemeUtil.sendNativeMessage(context, BluetoothSchemeName.onAdapterStateChange, resultBean);
        }
    }

    /**
     * Disconnects at most one client, the first whose connect id matches. It always cancels the
     * report timer and resets scan results, options and flags, even when no client matched.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void releaseConnection(String identifier) {
        if (deviceReportTimer != null) {
            deviceReportTimer.cancel();
            deviceReportTimer = null;
        }
        synchronized (gattClients) {
        for (GattClient client : gattClients.values()) {
            if (identifier.equals(client.getConnectId())) {
                client.setAutoReconnect(false);
                client.disconnect();
                gattClients.remove(client.getDeviceAddress());
                if (heartbeatTimes.containsKey(identifier)) {
                    heartbeatTimes.remove(identifier);
                }
                // Leaving the loop right after the remove keeps the iterator from moving on over a
                // changed map, which would throw ConcurrentModificationException.
                break;
            }
        }
        }
        foundDevices.clear();
        devicesByAddress.clear();
        allowDuplicatesKey = false;
        interval = 0;
        adapterStateListening = false;
        discovering = false;
    }

    /**
     * Only checks that an adapter is assigned, not that it is enabled. On failure it sends 10001
     * itself, so callers just return.
     */
    private boolean checkAdapterAvailable(Object target, String content) {
        if (adapter == null) {
            ResultBean resultBean = new ResultBean();
            resultBean.setCode(10001);
            resultBean.setMsg("当前蓝牙适配器不可用");
            BluetoothSchemeUtil.postCallBack(target, content, resultBean, BluetoothSchemeUtil.failureCode);
            return false;
        }
        return true;
    }

    /**
     * The tag parameter hides the field of the same name. It is the parameter name put at the
     * start of the 10013 failure message.
     */
    private boolean checkParamNotEmpty(String param, String tag, Object target, String content) {
        if (Utils.isEmpty(param)) {
            ResultBean result = new ResultBean();
            result.setCode(10013);
            result.setMsg(tag + "为空或者是格式不正确");
            BluetoothSchemeUtil.postCallBack(target, content, result, BluetoothSchemeUtil.failureCode);
            return false;
        }
        return true;
    }

    /**
     * Reports 10006 both for an address with no client and for a client that is not currently
     * connected.
     */
    private boolean checkDeviceConnected(String deviceId, Object target, String content) {
        GattClient client = gattClients.get(deviceId);
        if (client == null || !client.isConnected()) {
            ResultBean result = new ResultBean();
            result.setCode(10006);
            result.setMsg("当前deviceId连接已断开");
            BluetoothSchemeUtil.postCallBack(target, content, result, BluetoothSchemeUtil.failureCode);
            return false;
        }
        return true;
    }
}
