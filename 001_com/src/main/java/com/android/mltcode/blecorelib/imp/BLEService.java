/*
 * Receives the callbacks that the BLE device layer raises for a connected wearable and passes each
 * one, by reflection, to listener objects registered under that callback's method name.
 * initializeManager gets the device controller and registers this singleton as its command
 * callback. init hooks a receiver for the system Bluetooth adapter state, so the controller hears
 * when the radio goes fully on or off. Most callbacks log, look up listenersByName by their own
 * method name, and call the same-named public method with identical parameter types on each
 * listener, in list order. Connection callbacks also read isUserDisconnecting and update the
 * shared static isLinkLost. The find-phone callback also wakes the screen, vibrates and plays a
 * sound.
 */
package com.android.mltcode.blecorelib.imp;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.mltcode.blecorelib.BlueService;
import com.android.mltcode.blecorelib.bean.Alarm;
import com.android.mltcode.blecorelib.bean.BloodOxygen;
import com.android.mltcode.blecorelib.bean.BloodPressure;
import com.android.mltcode.blecorelib.bean.DisplayItem;
import com.android.mltcode.blecorelib.bean.Heartrate;
import com.android.mltcode.blecorelib.bean.Longsit;
import com.android.mltcode.blecorelib.bean.MsgSwith;
import com.android.mltcode.blecorelib.bean.NotRemind;
import com.android.mltcode.blecorelib.bean.Person;
import com.android.mltcode.blecorelib.bean.Sleep;
import com.android.mltcode.blecorelib.bean.Sports;
import com.android.mltcode.blecorelib.bean.TimeStyleItem;
import com.android.mltcode.blecorelib.listener.DeviceControl;
import com.android.mltcode.blecorelib.manager.BleDevice;
import com.android.mltcode.blecorelib.manager.ICmdCallback;
import com.android.mltcode.blecorelib.mode.BatteryMode;
import com.android.mltcode.blecorelib.mode.OtaMode;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.android.mltcode.blecorelib.mode.SwithMode;
import com.android.mltcode.blecorelib.mode.SyncStatusMode;
import com.android.mltcode.blecorelib.settings.Settings;
import com.android.mltcode.blecorelib.utils.DebugLogger;
import com.android.mltcode.blecorelib.utils.SoundUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 * 接收设备返回的消息
 * Signup for receiving all the messages received from device
 * All the methode must be public and method name cannot be changed
 */

public class BLEService extends BlueService
        implements ICmdCallback{
    /**
     * Holds the one lazily created instance handed out by getInstance; the constructor is private,
     * so no other instance can be made from outside the class.
     */
    private static BLEService instance = null;
    private BLEService() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one listener map and one device reference.
     */
    public static BLEService getInstance() {
        if (instance == null) {
            instance = new BLEService();
        }
        return instance;
    }

    /**
     * Set in init; stays null until init has run.
     */
    myLocalBinder binder;
    /**
     * The controller that initializeManager gets from BleDevice; it is null before that runs,
     * which is why the Bluetooth state receiver checks it before forwarding.
     */
    private Device device;
    private String defaultAddress = "00:00:00:00";
    /**
     * Maps a callback method name, such as "onBatteryReceived", to the listeners for it. A key
     * must match the literal string used in the dispatching method below, letter for letter. A
     * name with no entry means that callback reaches no listener. Listeners are plain Objects with
     * no shared interface; matching happens only at dispatch time through reflection.
     */
    private HashMap<String, List<Object>> listenersByName = new HashMap<String, List<Object>>();
    /**
     * 用作标志判断本次状态是不是因为用户操作而断开的
     * 如果是那么不用发送黏包（LinkLoss）的广播
     */
    public static boolean isUserDisconnecting = false;

    public static Boolean isConnecting = false;

    /**
     * 设备断开或连接丢失时为 true，连接后为 false
     */
    public static Boolean isLinkLost = false;

    /**
     * Gets the device through the BleDevice singleton using the inherited context, so that context
     * must already be set. setCmdCallback(this) routes every device report into the ICmdCallback
     * methods of this class. The same object is returned as the DeviceControl the base class works
     * with.
     */
    @Override
    protected DeviceControl<ICmdCallback> initializeManager() {
        device = BleDevice.getBleDevice().initBleDevice(context);
        device.setCmdCallback(this);
        DebugLogger.i("BLEService", "initializeManager");
        return device;
    }

    /**
     * super.init runs first so that inherited setup, including the context, is in place before the
     * binder, the Settings object and the receiver are created. The receiver is registered here
     * and unregistered in release, so the two calls come as a pair.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        binder = new myLocalBinder();
        new Settings(context);
        // Only adapter state changes are subscribed to, so ACTION_STATE_CHANGED is the only action
        // onReceive is given.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateReceiver, filter);
    }

    /**
     * 监听系统蓝牙开关状态，并通知设备
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        // Turns the adapter's stable states into a boolean for the device controller: STATE_OFF
        // becomes false and STATE_ON becomes true.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {

                case BluetoothAdapter.ACTION_STATE_CHANGED:

                    // If the extra is missing, the default 0 is returned, which equals none of the
                    // BluetoothAdapter STATE_ constants, so nothing is forwarded.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        // The device null check guards against a state broadcast arriving while
                        // the controller has not been created yet.
                        case BluetoothAdapter.STATE_OFF:
                            if (device != null) {
                                device.onBluetoothStateChange(false);
                            }
                            break;
                        // The transitional states are ignored on purpose, so the controller hears
                        // only when the radio has finished switching off or on.
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            if (device != null) {
                                device.onBluetoothStateChange(true);
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                    }

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Runs the base release first, then unregisters the receiver. Android's unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered, so each release must
     * match exactly one earlier init.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void release() {
        super.release();
        if (context != null) {
            context.unregisterReceiver(bluetoothStateReceiver);
        }
    }

    /**
     * Empty subclass of LocalBinder that gives the binder field a type of this service's own.
     */
    public class myLocalBinder extends LocalBinder {
    }

 

    /**
     * On SUCCESS it first calls onBonded, so the base onBonded and every onBonded listener run
     * before any onBindReceived listener. A failed bind reaches only the onBindReceived listeners,
     * together with the device's message.
     */
    @Override
    public void onBindReceived(ResultMode mode, String msg) {
        if (mode == ResultMode.SUCCESS){
            onBonded();
        }
        DebugLogger.d("BLEService", "onBindReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onBindReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    // getMethod finds only public methods, including inherited ones, and needs the
                    // parameter types to match exactly. A listener declaring the parameters in
                    // another order, or with subtypes, is not found.
                    java.lang.reflect.Method method = object.getClass().getMethod("onBindReceived", ResultMode.class, String.class);
                    // An exception thrown inside the listener comes back wrapped in
                    // InvocationTargetException instead of propagating directly.
                    method.invoke(object,  mode, msg);
                    
                } catch (NoSuchMethodException e) {
                    // Each failure is printed and the loop moves on to the next listener. Other
                    // exceptions are not caught: an IllegalArgumentException, or a
                    // NullPointerException from a null entry in the list, leaves the loop and
                    // propagates to the caller.
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    // Besides a non-public method, this also happens when the listener's own class
                    // is not public, even though its method is.
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * The listener must declare a primitive int, not Integer, because the lookup uses int.class.
     * For example, a battery value of 85 is boxed to Integer 85 for invoke and unboxed again when
     * the call is made.
     */
    @Override
    public void onBatteryReceived(BatteryMode status, int battery) {

        DebugLogger.d("BLEService", "onBatteryReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onBatteryReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onBatteryReceived", BatteryMode.class, int.class);
                    method.invoke(object, status, battery);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * Looked up with boolean.class, so the listener needs a primitive boolean first parameter;
     * isSuccess is autoboxed for invoke and unboxed on the call.
     */
    @Override
    public void onTestDataReceived(boolean isSuccess, String content) {
        DebugLogger.d("BLEService", "onTestDataReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onTestDataReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onTestDataReceived", boolean.class, String.class);
                    method.invoke(object, isSuccess, content);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * The sync status enum is passed through unchanged; a listener method declaring SyncStatusMode
     * as its only parameter is the only match.
     */
    @Override
    public void onSyncStatusReceived(SyncStatusMode mode) {
        DebugLogger.d("BLEService", "onSyncStatusReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onSyncStatusReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onSyncStatusReceived", SyncStatusMode.class);
                    method.invoke(object, mode);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * Because generics are erased, the lookup uses List.class. The listener parameter must be
     * declared as java.util.List, not ArrayList or Collection. The element type is not checked, so
     * any List-typed method with this name matches.
     */
    @Override
    public void onSleepDataReceived(List<Sleep> list) {
        DebugLogger.d("BLEService", "onSleepDataReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onSleepDataReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onSleepDataReceived", List.class);
                    method.invoke(object, list);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * Same List lookup as the sleep callback, keyed by "onSportsDataReceived"; the element type of
     * the listener's List parameter is not checked.
     */
    @Override
    public void onSportsDataReceived(List<Sports> list) {
        DebugLogger.d("BLEService", "onSportsDataReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onSportsDataReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onSportsDataReceived", List.class);
                    method.invoke(object, list);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * progress is boxed to Float for invoke, so the listener must declare a primitive float second
     * parameter after the OtaMode.
     */
    @Override
    public void onOtaUpdateReceived(OtaMode otaMode, float progress) {
        DebugLogger.d("BLEService", "onOtaUpdateReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onOtaUpdateReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onOtaUpdateReceived", OtaMode.class , float.class);
                    method.invoke(object, otaMode, progress);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * Takes no arguments, so only a public no-argument method with this name on the listener
     * matches.
     */
    @Override
    public void onTakePhotoReceived() {
        DebugLogger.d("BLEService", "onTakePhotoReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onTakePhotoReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onTakePhotoReceived");
                    method.invoke(object);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * Listeners are notified first. The wake lock, vibration and sound then run even when no
     * listener is registered or a listener failed with one of the caught exceptions.
     */
    @Override
    public void onFindPhoneReceived() {

        DebugLogger.d("BLEService", "onFindPhoneReceived");

        List<Object> listeners;
        listeners = listenersByName.get("onFindPhoneReceived");
        if (listeners != null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onFindPhoneReceived");
                    method.invoke(object);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }

        // WakeLock.acquire with a timeout releases the lock on its own after 30,000 ms, so nothing
        // here has to release it.
        wakeLock.acquire(1000 * 30); /*点亮屏幕半分钟*/

        // In vibrate(long[], int) the first entry is a delay before the first pulse, then the
        // entries alternate between on and off. Traced, this gives a 2 s pause and then a 1 s
        // buzz, repeated five times, for 5 × (2000 + 1000) = 15,000 ms in all.
        long[] pattern = {2000, 1000, 2000, 1000, 2000, 1000, 2000, 1000, 2000, 1000}; // 停止 开启 停止 开启
        // The repeat index -1 plays the pattern once instead of looping it.
        vibrator.vibrate(pattern, -1);

        // Any failure in playing the sound is caught and printed, so it does not escape to the
        // caller after the vibration has started.
        try {
            SoundUtil.getUtil(context).playFind();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The base class handles the error first; listeners then receive the same message and code
     * through a (String, int) method.
     */
    @Override
    public void onError(String msg, int errCode) {
        super.onError(msg, errCode);
        DebugLogger.d("BLEService", "onError");
        List<Object> listeners;
        listeners = listenersByName.get("onError");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onError", String.class, int.class);
                    method.invoke(object, msg, errCode);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * The base class is updated first, with the connected device's name and address, so listeners
     * querying the base class see the new device. GetConnectedDevice is called twice and must
     * return non-null; otherwise a NullPointerException is thrown before isLinkLost is cleared or
     * any listener is called.
     */
    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        super.setDeviceName(device.GetConnectedDevice().getName());
        super.setDeviceAddress(device.GetConnectedDevice().getAddress());

        // Cleared before dispatch, so listeners and any code polling the flag see the link as
        // restored.
        isLinkLost = false;

        DebugLogger.d("BLEService", "onDeviceConnected");
        List<Object> listeners;
        listeners = listenersByName.get("onDeviceConnected");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onDeviceConnected");
                    method.invoke(object);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }

    }



    /**
     * Reached both from the device layer and from onBindReceived after a successful bind, and it
     * always calls the base onBonded before notifying listeners.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBonded() {
        super.onBonded();
        DebugLogger.d("BLEService", "onBonded");
        List<Object> listeners;
        listeners = listenersByName.get("onBonded");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onBonded");
                    method.invoke(object);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }

    }

    /**
     * 直接回调
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onLongsitReceived(Longsit longsit) {
        // Passes the Longsit object it received straight to listeners declaring a single Longsit
        // parameter.
        DebugLogger.d("BLEService", "onLongsitReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onLongsitReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onLongsitReceived", Longsit.class);
                    method.invoke(object, longsit);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * 直接回调
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onNotRemindReceied(NotRemind notRemind) {
        // The map key and the reflected method name both use the spelling "onNotRemindReceied", so
        // a listener must declare its method with exactly that spelling to be reached.
        DebugLogger.d("BLEService", "onNotRemindReceied");
        List<Object> listeners;
        listeners = listenersByName.get("onNotRemindReceied");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onNotRemindReceied", NotRemind.class);
                    method.invoke(object, notRemind);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * The base class reacts first; listeners are then told through a public no-argument method of
     * the same name.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onDeviceNotSupported() {
        super.onDeviceNotSupported();

        DebugLogger.d("BLEService", "onDeviceNotSupported");
        List<Object> listeners;
        listeners = listenersByName.get("onDeviceNotSupported");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onDeviceNotSupported");
                    method.invoke(object);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }


    /**
     * The base onDeviceDisconnected always runs. When isUserDisconnecting is true, isLinkLost is
     * left unchanged and nothing is logged or sent to listeners. This method only reads the flag
     * and never resets it, so it stays true and silences later drops until other code clears it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // For example, with isUserDisconnecting false and the device dropping, isLinkLost becomes
        // true and each "onDeviceDisconnected" listener is called. With the flag true, the same
        // drop produces only the base-class handling.
        if(!isUserDisconnecting){
            isLinkLost = true;
            DebugLogger.d("BLEService", "onDeviceDisconnected");
            List<Object> listeners;
            listeners = listenersByName.get("onDeviceDisconnected");
            if (listeners!=null) {
                for (Object object : listeners) {
                    try {

                        java.lang.reflect.Method method = object.getClass().getMethod("onDeviceDisconnected");
                        method.invoke(object);

                    } catch (NoSuchMethodException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (IllegalAccessException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (InvocationTargetException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

            }
        }
    }

    /**
     * 丢失连接
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onLinklossOccur() {
        // Unlike onDeviceDisconnected, this sets isLinkLost and notifies listeners whatever the
        // value of isUserDisconnecting.
        super.onLinklossOccur();
        isLinkLost = true;
        DebugLogger.d("BLEService", "onLinklossOccur");
        List<Object> listeners;
        listeners = listenersByName.get("onLinklossOccur");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onLinklossOccur");
                    method.invoke(object);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }


    /* 通知类 */
    @SuppressWarnings("unchecked")
    @Override
    public void onMessageSwitchReceived(List<MsgSwith> msgSwiths) {
        // Passes the list of MsgSwith entries to listeners; as with the other list callbacks, the
        // lookup is by List.class only.
        DebugLogger.d("BLEService", "onMessageSwitchReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onMessageSwitchReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onMessageSwitchReceived", List.class);
                    method.invoke(object, msgSwiths);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }


    /* 时间类 */
    @SuppressWarnings("unchecked")
    @Override
    public void onTargetReceived(int target) {
        // Looked up with int.class, so the listener must take a primitive int target; the value is
        // boxed for invoke and unboxed on the call.
        DebugLogger.d("BLEService", "onTargetReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onTargetReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onTargetReceived", int.class);
                    method.invoke(object, target);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClockReceived(List<Alarm> clocks) {
        // The alarm list is passed as received; the listener parameter must be declared as
        // java.util.List.
        DebugLogger.d("BLEService", "onClockReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onClockReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onClockReceived", List.class);
                    method.invoke(object, clocks);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }


    /* 手环功能类 */
    @SuppressWarnings("unchecked")
    @Override
    public void onPersonReceived(Person person) {
        // Passes the Person object received from the device to listeners declaring a single Person
        // parameter.
        DebugLogger.d("BLEService", "onPersonReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onPersonReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onPersonReceived", Person.class);
                    method.invoke(object, person);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDisplayItemsReceived(List<DisplayItem> msgSwiths) {
        // Although the parameter is named msgSwiths, it carries DisplayItem entries; the lookup is
        // by List.class, so the element type is not checked.
        DebugLogger.d("BLEService", "onDisplayItemsReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onDisplayItemsReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onDisplayItemsReceived", List.class);
                    method.invoke(object, msgSwiths);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTimeStyleReceived(List<TimeStyleItem> msgSwiths) {
        // Passes the list of TimeStyleItem entries to listeners; the parameter name msgSwiths does
        // not reflect what it holds.
        DebugLogger.d("BLEService", "onTimeStyleReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onTimeStyleReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onTimeStyleReceived", List.class);
                    method.invoke(object, msgSwiths);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBloodOxygenReceived(List<BloodOxygen> msgSwiths) {
        // Passes the BloodOxygen list to listeners whose method takes java.util.List.
        DebugLogger.d("BLEService", "onBloodOxygenReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onBloodOxygenReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onBloodOxygenReceived", List.class);
                    method.invoke(object, msgSwiths);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBloodPressureReceived(List<BloodPressure> msgSwiths) {
        // Passes the BloodPressure list to listeners whose method takes java.util.List.
        DebugLogger.d("BLEService", "onBloodPressureReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onBloodPressureReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onBloodPressureReceived", List.class);
                    method.invoke(object, msgSwiths);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHeartrateReceived(List<Heartrate> msgSwiths) {
        // Passes the Heartrate list to listeners whose method takes java.util.List.
        DebugLogger.d("BLEService", "onHeartrateReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onHeartrateReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onHeartrateReceived", List.class);
                    method.invoke(object, msgSwiths);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAlldayHeartrateReceived(SwithMode swithMode, int interval) {
        // The listener needs (SwithMode, int) with a primitive int; the interval is boxed for
        // invoke and unboxed on the call.
        DebugLogger.d("BLEService", "onAlldayHeartrateReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onAlldayHeartrateReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onAlldayHeartrateReceived", SwithMode.class, int.class);
                    method.invoke(object, swithMode, interval);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHeartrateAlarmReceived(SwithMode swithMode, int value) {
        // Same (SwithMode, int) signature as the all-day callback, but keyed under
        // "onHeartrateAlarmReceived", so each callback reaches only its own listeners.
        DebugLogger.d("BLEService", "onHeartrateAlarmReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onHeartrateAlarmReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onHeartrateAlarmReceived", SwithMode.class, int.class);
                    method.invoke(object, swithMode, value);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onGestureSwitchReceived(SwithMode leftMode, SwithMode rightMode) {
        // Both arguments have the same type, so reflection cannot check their order; listeners
        // receive the left-hand mode first and the right-hand mode second.
        DebugLogger.d("BLEService", "onGestureSwitchReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onGestureSwitchReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onGestureSwitchReceived", SwithMode.class, SwithMode.class);
                    method.invoke(object, leftMode, rightMode);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNoticeWaysReceived(SwithMode vibrationMode, SwithMode screenMode) {
        // Like the gesture callback, both arguments are SwithMode; the vibration mode comes first
        // and the screen mode second, and a listener that swaps them still matches.
        DebugLogger.d("BLEService", "onNoticeWaysReceived");
        List<Object> listeners;
        listeners = listenersByName.get("onNoticeWaysReceived");
        if (listeners!=null) {
            for (Object object : listeners) {
                try {

                    java.lang.reflect.Method method = object.getClass().getMethod("onNoticeWaysReceived", SwithMode.class, SwithMode.class);
                    method.invoke(object, vibrationMode, screenMode);

                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }



}
