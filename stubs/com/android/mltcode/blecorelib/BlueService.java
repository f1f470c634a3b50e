package com.android.mltcode.blecorelib;

import android.content.Context;
import android.os.PowerManager;
import android.os.Vibrator;

import com.android.mltcode.blecorelib.listener.DeviceControl;
import com.android.mltcode.blecorelib.utils.DebugLogger;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: base of the band service. initialize keeps the context and asks the subclass for its
 * device; the on... events keep the connection state and the connected device's name and address.
 */
public abstract class BlueService {
    private static final String TAG = "BlueService";
    protected Context context;
    protected PowerManager.WakeLock wakeLock;
    protected Vibrator vibrator;
    private DeviceControl deviceControl;
    private String deviceName;
    private String deviceAddress;
    private boolean connected;
    private boolean bonded;

    public void initialize(Context context) {
        init(context);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        deviceControl = initializeManager();
    }

    protected abstract DeviceControl initializeManager();

    public void release() {
        deviceControl = null;
        connected = false;
        bonded = false;
    }

    public void onError(String msg, int errCode) {
        DebugLogger.e(TAG, "onError " + errCode + ": " + msg);
    }

    public void onDeviceConnected() {
        connected = true;
    }

    public void onBonded() {
        bonded = true;
    }

    public void onDeviceNotSupported() {
        connected = false;
    }

    public void onDeviceDisconnected() {
        connected = false;
        bonded = false;
    }

    public void onLinklossOccur() {
        connected = false;
    }

    protected void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    protected void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
}
