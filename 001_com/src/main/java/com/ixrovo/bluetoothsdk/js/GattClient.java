/*
 * Keeps one BLE connection to a single device address and links it to a JavaScript bridge. connect
 * starts a retry timer that fires every 2 s and opens a GATT handle, and the shared gattCallback
 * turns connection, read, write and descriptor-write events into BluetoothSchemeUtil callbacks or
 * messages to the page. The connecting and connected flags are shared between caller threads, the
 * timer thread and the GATT callback thread. Before each new attempt, retryConnect closes the old
 * handle. Read, write and notify requests each store their callback in a slot for that kind of
 * request, and the matching GATT callback answers it later, so a second request of the same kind
 * replaces the first caller's callback. Service and characteristic listings are snapshots rebuilt
 * from gatt.getServices().
 */
package com.ixrovo.bluetoothsdk.js;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.ixrovo.bluetoothsdk.bean.CharacteristicsBean;
import com.ixrovo.bluetoothsdk.bean.ResultBean;
import com.ixrovo.bluetoothsdk.bean.ServiceBean;
import com.ixrovo.bluetoothsdk.utils.HexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * GATT client  相当于单个设备的Client
 */
public class GattClient {
    /**
     * Used only by connectGatt2, to turn deviceAddress into a BluetoothDevice.
     */
    private BluetoothAdapter adapter;
    /**
     * Null before the first attempt and after closeGatt. While it is null, read, write and notify
     * return at once and post no callback.
     */
    private BluetoothGatt gatt;
    private Context context;
    // 当前连接的蓝牙地址
    private String deviceAddress;
    // 连接id
    private String connectId;
    // 连接结果回调对象以及id
    private Object callback;
    private String callbackId;
    // 重连次数
    private int retryCount;
    /**
     * When false, retryConnect gives up at the first failure instead of opening a new attempt.
     */
    private boolean autoReconnect = true;
    /**
     * Set true only on STATE_CONNECTED and cleared by closeGatt. Timer ticks stop retrying while
     * it is true.
     */
    private boolean connected = false;
    /**
     * Stops connectGatt2 from opening a second GATT while one attempt is pending. It is cleared by
     * every connection state callback and by every timer tick that finds no connection.
     */
    private boolean connecting = false;
    /**
     * When true, every connection state change is also pushed to the page as an
     * onConnectionStateChange message.
     */
    private boolean reportConnection = true;
    /**
     * Off by default, so notified and read values reach the page only after
     * setReportValueChanges(true).
     */
    private boolean reportValueChanges = false;
    /**
     * Created by connect and cancelled on success, on giving up, and on disconnect.
     */
    private Timer timer;

    // Client characteristic configuration descriptor, which enables notifications and indications.
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * refreshServices clears and refills this same list object, so a list returned earlier changes
     * on the next refresh.
     */
    private List<ServiceBean> services = new ArrayList<>();
    /**
     * Keyed by the service UUID string, the same string stored in each ServiceBean.
     */
    private Map<String, List<CharacteristicsBean>> serviceCharacteristics = new HashMap<>();

    /**
     * Only stores its arguments; no connection is made until connect is called.
     */
    public GattClient(Context context, BluetoothAdapter adapter, String deviceAddress) {
        this.context = context;
        this.adapter = adapter;
        this.deviceAddress = deviceAddress;
    }

    /**
     * Resets the retry count and replaces any earlier timer. The first tick comes after 2000 ms,
     * then one every 2000 ms. A tick that finds no connection drops the pending attempt and
     * retries. If no callback ever arrives, the eleventh tick, at 22 s, pushes retryCount past 10
     * and posts the failure.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void connect(String connectId, Object callback, String callbackId) {
        this.connectId = connectId;
        this.callback = callback;
        this.callbackId = callbackId;
        retryCount = 0;
        cancelTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (isConnected()) {
                    return;
                }
                connecting = false;
                retryConnect();
            }
        }, 2000, 2000);
        // Drops any handle from an earlier attempt. If connecting is still true from that attempt,
        // connectGatt2 returns without connecting, and the first timer tick starts the attempt
        // instead.
        closeGatt();
        connectGatt2();
    }

    // 连接设备
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void connectGatt2() {
        // Both retry paths clear connecting first, so this returns early only when connect is
        // called while an attempt is still pending.
        if (connecting) {
            return;
        }
        Log.e("shit", "尝试连接设备-" + retryCount);
        connecting = true;
        // autoConnect is false, so this is a direct attempt. gatt is stored at once so closeGatt
        // can cancel it before any callback arrives.
        BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(deviceAddress);
        gatt = bluetoothDevice.connectGatt(context, false, gattCallback);
    }

    // Bluetooth GATT callbacks
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
            Log.e("shit", "蓝牙连接结果：status = " + status + ", state = " + state);
            // Every state callback ends the current attempt, whatever its outcome.
            connecting = false;
            ResultBean result = new ResultBean();
            // A non-success status counts as a failure whatever the state. A clean
            // STATE_DISCONNECTED, such as the device dropping an open connection, also retries.
            // Both count toward the cap of ten, because only connect resets retryCount.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                retryConnect();
            } else if (state == BluetoothProfile.STATE_CONNECTED) {
                // 连接成功
                connected = true;
                // Once the timer is gone, a later drop is retried only when further callbacks
                // arrive.
                cancelTimer();
                // 开始查找服务
                gatt.discoverServices();
                result.setCode(0);
                result.setMsg(gatt.getDevice().getAddress() + "连接成功");
                // Success is posted as soon as discovery starts, before any services are known.
                // onServicesDiscovered only logs, and refreshServices waits a fixed second rather
                // than waiting for it.
                BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.successCode);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                retryConnect();
            }
            // On the failure paths retryConnect has already run closeGatt, so the event reports
            // false and carries no code or message.
            result.setConnected(connected);
            if (reportConnection) {
                BluetoothSchemeUtil.sendMessageToJs(context, BluetoothSchemeName.onConnectionStateChange, result);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only logs. The service list is read later by refreshServices.
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("GattClient", "onServicesDiscovered");
            } else {
                Log.d("TAG", "onServicesDiscovered fail-->" + status);
            }

        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            ResultBean result = new ResultBean();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                result.setCode(0);
                result.setMsg("读数据成功");
                // Answers whichever callback readCharacteristic stored last. The value fields are
                // set only after the callback is posted, and only when reportValueChanges is on;
                // the read value then reaches the page as an onCharacteristicValueChange message.
                BluetoothSchemeUtil.postCallBack(readCallback, readCallbackId, result, BluetoothSchemeUtil.successCode);

                if (reportValueChanges) {
                    result.setValue(HexUtil.bytesToHex(characteristic.getValue()));
                    result.setDeviceId(gatt.getDevice().getAddress());
                    result.setServiceId(characteristic.getService().getUuid().toString());
                    result.setCharacteristicId(characteristic.getUuid().toString());
                    BluetoothSchemeUtil.sendMessageToJs(context, BluetoothSchemeName.onCharacteristicValueChange, result);
                }
            } else {
                // 10008 is the failure code shared by read, write, notify and connection failures.
                result.setCode(10008);
                result.setMsg("读数据失败");
                BluetoothSchemeUtil.postCallBack(readCallback, readCallbackId, result, BluetoothSchemeUtil.failureCode);
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            ResultBean result = new ResultBean();
            result.setValue(HexUtil.bytesToHex(characteristic.getValue()));
            result.setDeviceId(gatt.getDevice().getAddress());
            result.setServiceId(characteristic.getService().getUuid().toString());
            result.setCharacteristicId(characteristic.getUuid().toString());
            if (reportValueChanges) {
                BluetoothSchemeUtil.sendMessageToJs(context, BluetoothSchemeName.onCharacteristicValueChange, result);
            }
        }


        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            ResultBean result = new ResultBean();
            // Answers the callback notifyCharacteristic stored last, so two notify requests in
            // flight both report to the second caller.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                result.setCode(0);
                result.setMsg("通知设置成功");
                // Fires once per descriptor write; each notify call writes one descriptor.
                BluetoothSchemeUtil.postCallBack(notifyCallback, notifyCallbackId, result, BluetoothSchemeUtil.successCode);
            } else {
                result.setCode(10008);
                result.setMsg("通知设置失败");
                BluetoothSchemeUtil.postCallBack(notifyCallback, notifyCallbackId, result, BluetoothSchemeUtil.failureCode);

            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Does nothing beyond the superclass call; no descriptor reads are issued here.
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            ResultBean result = new ResultBean();
            // Answers the callback stored by the latest writeCharacteristic, and carries no value.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                result.setCode(0);
                result.setMsg("写入成功");
                BluetoothSchemeUtil.postCallBack(writeCallback, writeCallbackId, result, BluetoothSchemeUtil.successCode);
            } else {
                result.setCode(10008);
                result.setMsg("写入失败");
                BluetoothSchemeUtil.postCallBack(writeCallback, writeCallbackId, result, BluetoothSchemeUtil.failureCode);
            }
        }
    };

    // 获取设备名称
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public String getDeviceName() {
        // Returns "" when there is no handle. Otherwise it returns the system's name for the
        // device, which can be null.
        return gatt == null ? "" : gatt.getDevice().getName();
    }

    public String getConnectId() {
        return connectId;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    // 连接失败时是否自动重连
    public void setAutoReconnect(boolean autoReconnect) {
        // Read by the next retryConnect; an attempt already pending is not stopped.
        this.autoReconnect = autoReconnect;
    }

    // 是否连接
    public boolean isConnected() {
        // False while an attempt is pending, between retries, and after disconnect.
        return connected;
    }

    public void setReportConnection(boolean reportConnection) {
        this.reportConnection = reportConnection;
    }

    public void setReportValueChanges(boolean reportValueChanges) {
        this.reportValueChanges = reportValueChanges;
    }

    // callbacks
    private Object readCallback;
    /**
     * Each pair holds the caller of the latest read, write or notify request. The GATT callbacks
     * read these fields when the result arrives.
     */
    private String readCallbackId;
    private Object writeCallback;
    private String writeCallbackId;
    private Object notifyCallback;
    private String notifyCallbackId;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public List<ServiceBean> getServices() {
        // Blocks the caller for at least one second, because refreshServices sleeps.
        refreshServices();
        return services;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public Map<String, List<CharacteristicsBean>> getServiceCharacteristics() {
        // Rebuilt only while empty. getServices refreshes this map as well.
        if (serviceCharacteristics.isEmpty()) {
            refreshServices();
        }
        return serviceCharacteristics;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void refreshServices() {
        try {
            // Waits a fixed second so that discovery, started on connection, can finish. It does
            // not check onServicesDiscovered. An interrupt is printed and the refresh goes on.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Cleared before the null check, so a closed connection yields empty results.
        services.clear();
        serviceCharacteristics.clear();
        if (gatt == null) {
            return;
        }
        List<BluetoothGattService> gattServices = gatt.getServices();
        for (BluetoothGattService gattService : gattServices) {
            Log.e("GattClient", "--->BluetoothGattService" + gattService.getUuid().toString());
            ServiceBean serviceBean = new ServiceBean(gattService.getUuid().toString(),
                    gattService.getType() == BluetoothGattService.SERVICE_TYPE_PRIMARY);

            services.add(serviceBean);

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            List<CharacteristicsBean> characteristicsBeans = new ArrayList<>();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                Log.e("---->gattCharacteristic", gattCharacteristic.getUuid().toString());
                String characteristicId = gattCharacteristic.getUuid().toString();

                int properties = gattCharacteristic.getProperties();
                CharacteristicsBean.PropertiesBean propertiesBean = new CharacteristicsBean.PropertiesBean();
                // Only four flags are mapped. For example, properties 0x12 (NOTIFY 0x10, READ
                // 0x02) give notify and read true and write and indicate false. A characteristic
                // with only WRITE_NO_RESPONSE (0x04) shows write false, yet writeCharacteristic
                // accepts it.
                if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    propertiesBean.setNotify(true);
                }
                if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    propertiesBean.setRead(true);
                }
                if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    propertiesBean.setWrite(true);
                }
                if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                    propertiesBean.setIndicate(true);
                }

                CharacteristicsBean characteristicsBean = new CharacteristicsBean(characteristicId, propertiesBean);
                characteristicsBeans.add(characteristicsBean);
            }
            // If a device exposes one service UUID twice, services keeps both entries, but this
            // map keeps only the later characteristics list.
            serviceCharacteristics.put(gattService.getUuid().toString(), characteristicsBeans);

        }

    }

    /**
     * 读特征值(通过onCharacteristicRead回调)
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void readCharacteristic(String serviceId, String characteristicId, Object callback, String callbackId) {
        // With no handle the caller gets no callback at all.
        if (gatt == null) {
            return;
        }
        // UUID.fromString throws IllegalArgumentException on a malformed id, and nothing here
        // catches it.
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceId));
        if (!checkService(service, callback, callbackId)) return;
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicId));
        if (!checkCharacteristic(characteristic, callback, callbackId)) return;
        Log.e("shit", "读特征值");
        // Stored before the property check, so even a request that fails here becomes the target
        // of a later onCharacteristicRead.
        readCallback = callback;
        readCallbackId = callbackId;
        ResultBean result = new ResultBean();
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            // A false return means the stack refused the request. The failure is posted at once.
            boolean success = gatt.readCharacteristic(characteristic);
            if (!success) {
                result.setCode(10008);
                result.setMsg("gatt readCharacteristic fail");
                BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
            }
        } else {
            result.setCode(10007);
            result.setMsg("当前特征值不支持此操作");
            BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
        }

    }

    /**
     * 写特征值(写完开启特征值变化通知)
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeCharacteristic(String serviceId, String characteristicId, byte[] value, Object callback, String callbackId) {
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceId));
        if (!checkService(service, callback, callbackId)) return;
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicId));
        if (!checkCharacteristic(characteristic, callback, callbackId)) return;
        Log.e("shit", "写特征值");
        writeCallback = callback;
        writeCallbackId = callbackId;
        ResultBean result = new ResultBean();
        // Either WRITE or WRITE_NO_RESPONSE is enough. The write type is left as the
        // characteristic already has it.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
            boolean success = characteristic.setValue(value);
            if (success) {
                boolean writeSuccess = gatt.writeCharacteristic(characteristic);
                if (!writeSuccess) {
                    result.setCode(10008);
                    result.setMsg("gatt writeCharacteristic fail");
                    BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
                }
                // Runs even when writeCharacteristic returned false. It only enables local
                // delivery to onCharacteristicChanged and writes no descriptor.
                gatt.setCharacteristicNotification(characteristic, true);
            } else {
                result.setCode(10008);
                result.setMsg("Updates the locally stored value of this characteristic fail");
                BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
            }
        } else {
            result.setCode(10007);
            result.setMsg("当前特征值不支持此操作");
            BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
        }
        // Blocks the caller 150 ms after every request that passed the lookups, including refused
        // ones, before it returns.
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 特征值变化监听(回调通过通知onCharacteristicChanged返回)
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void notifyCharacteristic(String serviceId, String characteristicId, boolean state, Object callback, String callbackId) {
        // Same silent return as readCharacteristic when there is no handle.
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceId));
        if (!checkService(service, callback, callbackId)) return;
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicId));
        if (!checkCharacteristic(characteristic, callback, callbackId)) return;
        Log.e("shit", "监听特征值");
        notifyCallback = callback;
        notifyCallbackId = callbackId;
        ResultBean result = new ResultBean();
        // NOTIFY wins when both NOTIFY and INDICATE are set, and the descriptor gets the matching
        // enable value.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            gatt.setCharacteristicNotification(characteristic, true);
            // Writes the enable value to the client configuration descriptor; a failure invokes
            // the fail callback.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            // With no such descriptor nothing is written, so onDescriptorWrite never answers this
            // callback.
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                boolean success = gatt.writeDescriptor(descriptor);
                if (!success) {
                    result.setCode(10008);
                    result.setMsg("gatt writeDescriptor fail");
                    BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
                }
            }
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                boolean success = gatt.writeDescriptor(descriptor);
                if (!success) {
                    result.setCode(10008);
                    result.setMsg("gatt writeDescriptor fail");
                    BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
                }
            }
        } else {
            result.setCode(10007);
            result.setMsg("当前特征值不支持此操作");
            BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
            return;
        }
        // Sets local delivery to state. With state false, the descriptor write above still enables
        // it on the device, while local delivery ends up off.
        setCharacteristicNotification(serviceId, characteristicId, state);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setCharacteristicNotification(String serviceId, String characteristicId, boolean state) {
        // Checks neither gatt nor the lookups, so it must be called while connected and with ids
        // that exist; otherwise it throws NullPointerException.
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceId));
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicId));
        gatt.setCharacteristicNotification(characteristic, state);
    }

    /**
     * Posts 10004 to the given callback and returns false. Each caller then returns without
     * touching GATT.
     */
    private boolean checkService(BluetoothGattService service, Object callback, String callbackId) {
        if (service == null) {
            ResultBean result = new ResultBean();
            result.setCode(10004);
            result.setMsg("没有找到指定服务");
            BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
            return false;
        }
        return true;
    }

    /**
     * Same as checkService, with code 10005 for a missing characteristic.
     */
    private boolean checkCharacteristic(BluetoothGattCharacteristic characteristic, Object callback, String callbackId) {
        if (characteristic == null) {
            ResultBean result = new ResultBean();
            result.setCode(10005);
            result.setMsg("没有找到指定特征值");
            BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
            return false;
        }
        return true;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized void retryConnect() {
        closeGatt();
        retryCount++;
        if (retryCount > 10 || !autoReconnect) {
            cancelTimer();
            ResultBean result = new ResultBean();
            result.setCode(10008);
            result.setMsg(deviceAddress + "连接失败");
            // Failure goes to connect's callback, even if that callback already received a success
            // before the connection dropped.
            BluetoothSchemeUtil.postCallBack(callback, callbackId, result, BluetoothSchemeUtil.failureCode);
            return;
        }
        // Both callers clear connecting first, so this does open a new attempt.
        connectGatt2();
    }

    /**
     * Timer.cancel stops future ticks, but a tick already running still finishes.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 断开连接
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void disconnect() {
        // Stops any pending retry, so no reconnect follows an explicit disconnect.
        cancelTimer();
        // Posts no result to connect's callback.
        closeGatt();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized void closeGatt() {
        connected = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }
}
