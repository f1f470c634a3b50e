/*
 * Turns wristband operations into byte commands from DataManager and writes them to the Bluetooth
 * device through one shared send path. Each public method builds its bytes inside an RxJava map
 * step that is scheduled on the Android main thread, so the method returns without waiting for or
 * reporting the write. Every send goes through sendCommand. sendCommand drops the command when no
 * BLE device object exists. For every operation except bind and unbind, it also drops the command
 * when BandManger does not report a connected device. Unbind additionally registers a response
 * listener that tears the connection down once the matching response arrives.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.bean.Alarm;
import com.android.mltcode.blecorelib.bean.Longsit;
import com.android.mltcode.blecorelib.bean.MsgSwith;
import com.android.mltcode.blecorelib.bean.ResponseBean;
import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.manager.BluetoothWristManager;
import com.android.mltcode.blecorelib.manager.Callback;
import com.android.mltcode.blecorelib.manager.DataManager;
import com.android.mltcode.blecorelib.mode.CallbackMode;
import com.android.mltcode.blecorelib.mode.MessageMode;
import com.android.mltcode.blecorelib.mode.SwithMode;
import com.android.mltcode.blecorelib.utils.ToastUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.R;
import com.ixrovo.wristband.wristband_lib.sdk.data.BandStaticString;
import com.ixrovo.wristband.wristband_lib.sdk.listener.BandDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandMsgRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandNotRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 手环控制命令管理类
 */
public class BandCommandManager {

    /**
     * Package-visible so helper functions in this package log under the same tag.
     */
    static final String TAG = "BandCommandManager";

    /**
     * 绑定设备
     */
    public static boolean bindDevice(final Context context, final String deviceId) {
        // A null or empty deviceId is rejected synchronously with false. Any other id yields true,
        // even though the bind bytes are built and sent later and may still be dropped by
        // sendCommand.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        Observable<String> just = Observable.just(deviceId);
        Observable<Boolean> computed = just.map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String id) throws Exception {
                PajkLogger.debug(TAG, "bindDevice");
                if (!TextUtils.isEmpty(id)) {
                    // With needConnected false, the bytes are written whenever a BLE device object
                    // exists, even if BandManger does not report DEVICE_CONNECTED.
                    byte[] bindBytes = DataManager.getBindDeviceBytes(BandStaticString.configVersionDate, id, false);
                    sendCommand(context, bindBytes, false);
                    return true;
                }
                return false;
            }
        });

        // The success consumer is empty. Only errors thrown while building or writing the bytes
        // are acted on, by printing their stack trace.
        computed.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
        // True here means only that the request was scheduled, not that it reached the band.
        return true;
    }


    /**
     * 解绑设备
     * 1.发送解绑指令
     * 2.收到解绑响应后断开连接
     */
    public static void unbindDevice(final Context context) {
        PajkLogger.debug(TAG, "unbindDevice");
        // Sent without the connection check, so the unbind request goes out whenever a BLE device
        // object exists.
        byte[] data = DataManager.getUnBindDeviceBytes(false, true);
        sendCommand(context, data, false);


        // The listener is added after the send and handles RESPONSE callbacks. It disconnects only
        // on the response matching the command id checked below; other responses return false.
        BandManger bandManger = BandManger.getInstance(context);
        bandManger.addBandDataListener(new BandDataListener(CallbackMode.RESPONSE, new IBandDataListener() {
            @Override
            public boolean handleCallback(Callback callback, boolean response) {
                PajkLogger.debug(TAG, "RESPONSE!!!");
                // Incomplete callbacks are ignored by returning false, and no disconnect happens
                // on this path.
                if (callback == null || callback.mode == null || callback.data == null) {
                    PajkLogger.debug(TAG, "callback is null; so disconnect and return");
                    return false;
                }


                // The response is matched by its request command id against
                // BandStaticString.rssiThreshold. On a match, the pending connect is cancelled and
                // BandManger is released with false, and the callback is then reported as handled
                // with true.
                if (callback.data instanceof ResponseBean
                        && (((ResponseBean) callback.data).getRequestCmdId() == BandStaticString.rssiThreshold)) {
                    PajkLogger.debug(TAG, "disconnect!!! after unbind");
                    BandManger.getInstance(context).cancelConnect();
                    BandManger.getInstance(context).release(false);
                    return true;
                } else {
                    return false;
                }

            }
        }));
    }

    /**
     * 获取手环实时数据
     */
    public static void getRealTimeSyncData(final Context context, int type) {
        // Unlike getOnceSyncData, every type, including 0, is passed straight to DataManager.
        Observable<Integer> just = Observable.just(type);
        Observable<Boolean> computed = just.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                PajkLogger.debug(TAG, "[getRealTimeSyncData]type:" + integer);
                byte[] data = DataManager.getSyncRealdateBytes(integer, true);
                sendCommand(context, data, true);
                return true;
            }
        });
        computed.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }


    /**
     * 单次获取手环全部的信息
     *
     * @param type 组合数据类型，为 0 时不发送
     */
    public static void getOnceSyncData(final Context context, int type) {
        // For type 0 no RxJava chain is created at all. Every other value, negative ones included,
        // is encoded and sent.
        if (type == 0) {
            return;
        }
        Observable<Integer> just = Observable.just(type);
        Observable<Boolean> computed = just.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                PajkLogger.debug(TAG, "[getOnceSyncData]type:" + integer);
                byte[] data = DataManager.getCombinationDataBytes(integer, true);
                sendCommand(context, data, true);
                return true;
            }
        });
        computed.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }


    /**
     * 获取手环电量
     */
    public static void getBattery(final Context context) {
        // The emitted 1 is never read; it only drives the map step once. The other methods that
        // start from just(1) use the same pattern.
        Observable<Integer> just = Observable.just(1);
        Observable<Boolean> computed = just.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                PajkLogger.debug(TAG, "[getBattery]");
                byte[] data = DataManager.getBatteryBytes(true);
                sendCommand(context, data, true);
                return true;
            }
        });

        computed.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }

    /**
     * 设置闹钟
     *
     * @param alarms 闹钟列表
     */
    public static void setAlarms(final Context context, final List<Alarm> alarms) {
        Observable<Integer> just = Observable.just(1);
        Observable<Boolean> computed = just.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                PajkLogger.debug(TAG, "[setAlarm]");
                // The alarms become a list of packets, which are sent in order. Each packet passes
                // its own availability check, so if the connection drops midway the remaining
                // packets are discarded. A null or empty list sends nothing.
                ArrayList<byte[]> data = DataManager.getWriteAlarmInfoSetVibrationBytes(alarms, true);
                if (data != null && !data.isEmpty()) {
                    for (byte[] b : data) {
                        sendCommand(context, b, true);
                    }
                }
                return true;
            }
        });

        computed.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }

    /**
     * 设置消息提醒
     */
    public static void setMessageRemind(final Context context, BandMsgRemindInfo.MsgRemindDetails detail) {
        // Null context, detail or list, or an empty list, returns before any work is scheduled, so
        // no command is built.
        if (context == null || detail == null || detail.list == null || detail.list.size() == 0) {
            return;
        }
        Observable<BandMsgRemindInfo.MsgRemindDetails> just = Observable.just(detail);
        just.map(new Function<BandMsgRemindInfo.MsgRemindDetails, Boolean>() {
            @Override
            public Boolean apply(@NonNull BandMsgRemindInfo.MsgRemindDetails bandMsgRemindDetails) throws Exception {
                // The whole detail is logged as JSON before conversion, under a bracketed tag
                // instead of TAG.
                Gson gson = new Gson();
                PajkLogger.debug("[BandCommandManager]", "set message remind:" + gson.toJson(bandMsgRemindDetails));
                // The list is turned into MsgSwith entries, and the resulting list is encoded into
                // a single command.
                List<MsgSwith> msgSwiths = BandMsgRemindInfo.convert2MsgSwith(bandMsgRemindDetails.list);
                byte[] data = DataManager.getMessagePushSwitchBytes(msgSwiths, true);
                sendCommand(context, data, true);
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    // This error handler is empty, so a failure in the conversion or the send
                    // leaves no log output.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 不打扰提醒
     */

    public static void setNotRemind(final Context context, final BandNotRemindInfo.BandNotRemindDetail detail) {
        // A null detail is only logged and execution continues. The null is handed to
        // convertToNotRemind, and anything thrown there ends in the error handler below.
        if (detail == null) {
            PajkLogger.debug(TAG, "[setNotRemind] detail is null");
        }
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                PajkLogger.debug(TAG, "[setNotRemind]");
                byte[] data = DataManager.getNotremindBytes(BandNotRemindInfo.convertToNotRemind(detail), true);
                sendCommand(context, data, true);
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }

    /**
     * 长坐提醒设置
     */
    public static void setLongSit(final Context context, final Longsit longsit) {
        Observable<Integer> just = Observable.just(1);
        Observable<Boolean> computed = just.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                PajkLogger.debug(TAG, "[setLongSit]");
                // The Longsit bean is passed on without any check here; DataManager builds the
                // bytes from it directly.
                byte[] data = DataManager.getSettingLongsitBytes(longsit, true);
                sendCommand(context, data, true);
                return true;
            }
        });

        computed.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }

    /**
     * 发送消息提醒
     */
    public static void sendMessage(final MessageMode messageMode, final Context context, final String name) {
        Observable<Integer> just = Observable.just(1);
        Observable<Boolean> computed = just.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                PajkLogger.debug(TAG, "[sendMessage]");
                // The mode and name can produce several packets. They are sent in order, each
                // gated by sendCommand, and a null or empty result sends nothing.
                ArrayList<byte[]> data = DataManager.getNotifycationBytes(messageMode,
                        name, true);
                if (data != null && !data.isEmpty()) {
                    for (byte[] b : data) {
                        sendCommand(context, b, true);
                    }
                }
                return true;
            }
        });

        computed.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }


    /**
     * 设置全天心跳
     */
    public static void setAllDayHeartRate(final Context context, final HeartRateMonitorInfo.HeartRateMonitorSetting setting) {
        // A null setting, or one for which isValid() is false, returns before scheduling. Nothing
        // here checks frequency beyond isValid().
        if (setting == null || setting.isValid() == false) {
            return;
        }

        Observable<Integer> just = Observable.just(1);
        just.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                PajkLogger.debug(TAG, "[setAllDayHeartRate]");
                // The on flag selects SwithMode.ON or SwithMode.OFF. For example, on=true with
                // frequency f sends ON together with f unchanged.
                byte[] data = DataManager.getHeartRateAllDayBytes(setting.on ? SwithMode.ON : SwithMode.OFF,
                        setting.frequency, true);
                sendCommand(context, data, true);
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }


    /**
     * This is the shared send path for every command. With needConnected true, BandManger must
     * report DEVICE_CONNECTED; with false, only a BLE device object is needed. For example, with a
     * device present but status disconnected, bind bytes are written while battery bytes are
     * silently dropped. Nothing is returned to the caller either way.
     */
    static void sendCommand(Context context, byte[] data, boolean needConnected) {
        if (isDeviceUnavailable(context, needConnected)) {
            return;
        }
        Command command = Command.newInstance();
        command.data = data;
        PajkLogger.debug(TAG, "[makeCommand]send command to devices");
        //封装给API的命令
        BluetoothWristManager.getInstance().getBleDevice().writeData(command);
    }

    /**
     * Returns true when the command must be dropped. A missing BLE device is the only case with
     * user feedback: a short toast built with the application context. A status other than
     * DEVICE_CONNECTED, checked only when needConnected is set, drops the command with no toast or
     * log.
     */
    private static boolean isDeviceUnavailable(Context context, boolean needConnected) {
        if (BluetoothWristManager.getInstance().getBleDevice() == null) {
            ToastUtils.showShort(context.getApplicationContext(),
                    context.getResources().getString(R.string.wristband_band_device));
            return true;
        }

        if (needConnected) {
            if (BandManger.getInstance(context).getConnectStatus() != ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED) {
                return true;
            }
        }

        return false;
    }
}
