package com.android.mltcode.blecorelib.manager;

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
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: receiver of decoded band data that BLEService implements.
 */
public interface ICmdCallback {
    void onBindReceived(ResultMode mode, String msg);

    void onBatteryReceived(BatteryMode status, int battery);

    void onTestDataReceived(boolean isSuccess, String content);

    void onSyncStatusReceived(SyncStatusMode mode);

    void onSleepDataReceived(List<Sleep> list);

    void onSportsDataReceived(List<Sports> list);

    void onOtaUpdateReceived(OtaMode otaMode, float progress);

    void onTakePhotoReceived();

    void onFindPhoneReceived();

    void onError(String msg, int errCode);

    void onDeviceConnected();

    void onBonded();

    void onLongsitReceived(Longsit longsit);

    void onNotRemindReceied(NotRemind notRemind);

    void onDeviceNotSupported();

    void onDeviceDisconnected();

    void onLinklossOccur();

    void onMessageSwitchReceived(List<MsgSwith> msgSwiths);

    void onTargetReceived(int target);

    void onClockReceived(List<Alarm> clocks);

    void onPersonReceived(Person person);

    void onDisplayItemsReceived(List<DisplayItem> msgSwiths);

    void onTimeStyleReceived(List<TimeStyleItem> msgSwiths);

    void onBloodOxygenReceived(List<BloodOxygen> msgSwiths);

    void onBloodPressureReceived(List<BloodPressure> msgSwiths);

    void onHeartrateReceived(List<Heartrate> msgSwiths);

    void onAlldayHeartrateReceived(SwithMode swithMode, int interval);

    void onHeartrateAlarmReceived(SwithMode swithMode, int value);

    void onGestureSwitchReceived(SwithMode leftMode, SwithMode rightMode);

    void onNoticeWaysReceived(SwithMode vibrationMode, SwithMode screenMode);
}

