/*
 * Reads and writes the band's all-day heart-rate monitor setting, and reports each outcome as a
 * HeartRateMonitorInfo or HeartRateMonitorSetResult carrying a BandErrorModel. A read returns the
 * setting cached in SharedPreferenceUtils. A write first checks that a device MAC is stored and
 * that BandManger reports a live connection, then validates the setting. It then registers a
 * response handler with BandManger and only after that sends the command through
 * BandCommandManager. The handler caches the setting only when the band answers with success, so
 * the cache holds only accepted values. Callers learn the outcome through IResultListener with
 * TYPE_SET_HEART_RATE_MONITOR_FREQUENCY: code 0 means success, 1000 disconnected, 1302 rejected by
 * the band, 1303 invalid parameter.
 */
package com.ixrovo.wristband.wristband_lib.sdk.heartrate;

import android.content.Context;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.bean.ResponseBean;
import com.android.mltcode.blecorelib.manager.Callback;
import com.android.mltcode.blecorelib.mode.CallbackMode;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.sdk.BandCommandManager;
import com.ixrovo.wristband.wristband_lib.sdk.BandManger;
import com.ixrovo.wristband.wristband_lib.sdk.ConnectedStatus;
import com.ixrovo.wristband.wristband_lib.sdk.data.BandStaticString;
import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;
import com.ixrovo.wristband.wristband_lib.sdk.listener.BandDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IResultListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.ResultType;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandErrorModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorSetResult;

/**
 * Band heart rate operate
 */

public class HeartRateManager {

    /**
     * Returns null only for a null context. Otherwise both content and error are filled in, so
     * callers can read the error code without null checks.
     */
    public static HeartRateMonitorInfo getHeartRateMonitorInfo(Context context) {
        if (context == null) {
            return null;
        }

        HeartRateMonitorInfo info = new HeartRateMonitorInfo();
        info.error = new BandErrorModel();

        // Only the stored MAC is checked here, not BandManger's live connect status, so a cached
        // setting can come back with code 0 while the band is not currently connected.
        if (TextUtils.isEmpty(SharedPreferenceUtils.getConnectDeviceMac(context))) {
            info.content = new HeartRateMonitorInfo.HeartRateMonitorSetting();
            info.error.code = 1000;
            info.error.msg = "band disconnected";
        } else {
            info.content = SharedPreferenceUtils.getHeartRateMonitorSetting(context);
            info.error.code = 0;
            info.error.msg = "success";
        }

        return info;
    }

    /**
     * Returns at once; apart from the early failures, the outcome arrives later through the
     * handler registered below. A null context gives the listener a null value instead of a result
     * object.
     */
    public static void setHeartRateMonitorInfo(final Context context, final HeartRateMonitorInfo.HeartRateMonitorSetting setting, final IResultListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onResult(ResultType.TYPE_SET_HEART_RATE_MONITOR_FREQUENCY, null);
            }
            return;
        }

        // This result is used only by the synchronous failure branches; the response handler
        // builds its own instance.
        final HeartRateMonitorSetResult result = new HeartRateMonitorSetResult();
        result.content = new HeartRateMonitorSetResult.Result();
        result.error = new BandErrorModel();

        // Both conditions must hold: a stored MAC alone is not enough if BandManger does not
        // report DEVICE_CONNECTED.
        if (!TextUtils.isEmpty(SharedPreferenceUtils.getConnectDeviceMac(context)) &&
                BandManger.getInstance(context.getApplicationContext()).getConnectStatus() == ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED) {
            // isValid can change the setting: for a disabled setting it overwrites frequency with
            // 120, and that value is what gets sent and later cached.
            if (setting != null && setting.isValid()) {
                // The handler is registered before the command is sent, so it is already in place
                // when the band's response comes back.
                BandManger.getInstance(context).addBandDataListener(new BandDataListener(CallbackMode.RESPONSE, new IBandDataListener() {
                    @Override
                    public boolean handleCallback(Callback callback, boolean isBandDisconnected) {
                        final HeartRateMonitorSetResult result = new HeartRateMonitorSetResult();
                        result.content = new HeartRateMonitorSetResult.Result();
                        result.error = new BandErrorModel();

                        // On disconnect the listener gets code 1000 and a false result, and the
                        // handler returns false.
                        if (isBandDisconnected) {
                            PajkLogger.log("[Band][setHeartRateMonitorInfo]", "modify fail because disconnected");
                            if (listener != null) {
                                result.content.result = false;
                                result.error.code = 1000;
                                result.error.msg = "band disconnect";
                                listener.onResult(ResultType.TYPE_SET_HEART_RATE_MONITOR_FREQUENCY, result);
                            }
                            return false;
                        }
                        // Incomplete callbacks are ignored without telling the listener.
                        if (callback == null || callback.data == null || callback.mode == null) {
                            return false;
                        }

                        if (callback.data instanceof ResponseBean) {
                            // Only a ResponseBean whose request command id equals
                            // BandStaticString.packetLength counts as the answer; every other
                            // callback returns false and is left unhandled by this handler.
                            if (((ResponseBean) callback.data).getRequestCmdId() == BandStaticString.packetLength) {
                                if (((ResponseBean) callback.data).getResult() == ResultMode.SUCCESS) {
                                    PajkLogger.log("[Band][setHeartRateMonitorInfo]", "set heart rate monitor frequency successfully");
                                    // The setting is saved only on success, so a read through
                                    // getHeartRateMonitorInfo never returns a value the band
                                    // rejected.
                                    SharedPreferenceUtils.saveHeartRateMonitorSetting(context.getApplicationContext(), setting);
                                    if (listener != null) {
                                        result.content.result = true;
                                        result.error.code = 0;
                                        result.error.msg = "success";
                                        listener.onResult(ResultType.TYPE_SET_HEART_RATE_MONITOR_FREQUENCY, result);
                                    }
                                } else {
                                    PajkLogger.log("[BandSettingsManager][modify alarm]", "modify alarm fail");
                                    if (listener != null) {
                                        result.content.result = false;
                                        result.error.code = 1302;
                                        result.error.msg = "fail";
                                        listener.onResult(ResultType.TYPE_SET_HEART_RATE_MONITOR_FREQUENCY, result);
                                    }
                                }
                                // Returns true for a matching response whether the band reported
                                // success or failure.
                                return true;
                            }
                        }
                        return false;
                    }
                }));

                BandCommandManager.setAllDayHeartRate(context, setting);
            } else {
                // A null setting, or one that fails isValid, is reported as 1303 and nothing is
                // sent to the band.
                if (listener != null) {
                    result.content.result = false;
                    result.error.code = 1303;
                    result.error.msg = "invalid param";
                    listener.onResult(ResultType.TYPE_SET_HEART_RATE_MONITOR_FREQUENCY, result);
                }
                return;
            }
        } else {
            // No stored MAC, or no live connection, is reported as code 1000 and no command is
            // sent.
            if (listener != null) {
                result.content.result = false;
                result.error.code = 1000;
                result.error.msg = "band disconnected";
                listener.onResult(ResultType.TYPE_SET_HEART_RATE_MONITOR_FREQUENCY, result);
            }
            return;
        }
    }
}
