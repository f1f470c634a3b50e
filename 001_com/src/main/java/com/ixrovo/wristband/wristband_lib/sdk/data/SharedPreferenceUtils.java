/*
 * Persists wristband state in two private SharedPreferences files, with most objects stored as
 * Gson JSON strings. "BANDDEVICE" holds the connected device's MAC, version and name, the latest
 * sports totals and a cached OTA check result. "BAND_SETTINGS" holds the message-reminder,
 * do-not-disturb, alarm and heart-rate settings. Readers of per-device data compare against the
 * stored connected MAC, so setConnectDeviceMac must run first for the OTA and device-info calls to
 * return anything useful. Most settings readers fall back to built-in defaults when a value is
 * missing or fails to parse, and the alarm and heart-rate readers also save a default they create.
 */
package com.ixrovo.wristband.wristband_lib.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.wristband.wristband_lib.R;
import com.ixrovo.wristband.wristband_lib.db.model.DailySportInfoDetail;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandAlarmsInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandCheckOTAInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandMsgRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandNotRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorInfo;
import com.ixrovo.wristband.wristband_lib.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 智能手环处理有关功能侧的SharedPreference
 */

public class SharedPreferenceUtils {

    /**
     * Clears every key in the BANDDEVICE file at once, dropping the connected MAC, device info,
     * last sports data and cached OTA result together, while BAND_SETTINGS is left untouched.
     * commit writes synchronously before returning.
     */
    public static void clearBandDevice(Context mContext){
        SharedPreferences bandAdv = mContext.getSharedPreferences("BANDDEVICE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = bandAdv.edit();
        editor1.clear();
        editor1.commit();
    }

    /**
     * 保存连接的的设备MAC
     */
    public static void setConnectDeviceMac(Context context, String mac) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("BANDDEVICE",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // An empty or null MAC removes the key instead of storing it, so getConnectDeviceMac then
        // returns "" and every MAC-gated reader in this class treats the band as not connected.
        if (!TextUtils.isEmpty(mac)) {
            editor.putString("connect_device_mac", mac);
            editor.commit();
        } else {
            editor.remove("connect_device_mac");
            editor.commit();
        }
    }

    /**
     * 获取连接的设备MAC
     */
    public static String getConnectDeviceMac(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("BANDDEVICE",
                        Context.MODE_PRIVATE);
        // Returns "" rather than null when no MAC has been saved.
        return sharedPreferences.getString("connect_device_mac", "");
    }

    /**
     * 保存连接的的设备信息
     */
    public static void setConnectDeviceInfo(Context context, String version,
                                            String deviceName) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("BANDDEVICE",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each field is handled on its own: an empty version removes only the version key while a
        // given name is still stored, and both changes go out in the single commit below.
        if (!TextUtils.isEmpty(version)) {
            editor.putString("connect_device_version", version);
        } else {
            editor.remove("connect_device_version");
        }

        if (!TextUtils.isEmpty(deviceName)) {
            editor.putString("connect_device_name", deviceName);
        } else {
            editor.remove("connect_device_name");
        }
        editor.commit();
    }

    /**
     * 获取连接的设备的版本号
     */
    public static String getConnectDeviceVersion(Context context) {
        // Gated on the saved MAC, so with no connected device this returns null, while a connected
        // device with no saved version returns "".
        String mac = getConnectDeviceMac(context);
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("BANDDEVICE",
                        Context.MODE_PRIVATE);
        return sharedPreferences.getString(
                "connect_device_version", "");
    }

    /**
     * 获取连接的设备名
     */
    public static String getConnectDeviceName(Context context) {
        // Uses the same gate as the version reader: null without a saved MAC, and "" when the name
        // key is absent.
        String mac = getConnectDeviceMac(context);
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("BANDDEVICE",
                        Context.MODE_PRIVATE);
        return sharedPreferences.getString(
                "connect_device_name", "");
    }

    /**
     * 保存最近上传的运动数据
     *
     */
    public static void saveLastSportsData(final Context context, DailySportInfoDetail lastSportsData) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BANDDEVICE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // All six keys are written or removed together, so the stored MAC, step, time and totals
        // describe the same record.
        if (lastSportsData != null) {
            editor.putString("band_last_sports_data_mac", lastSportsData.mac);
            editor.putInt("band_last_sports_data_step", lastSportsData.step);
            editor.putLong("band_last_sports_data_time", lastSportsData.timestamp);
            // Distance is cast to int and calorie to float before storing; if distance carries a
            // fraction, such as 1234.7, the stored int is 1234.
            editor.putInt("band_last_sports_data_distance", (int) lastSportsData.distance);
            editor.putFloat("band_last_sports_data_calorie", (float) lastSportsData.calorie);
            editor.putString("band_device_code", lastSportsData.deviceCode);
            editor.commit();
        } else {
            editor.remove("band_last_sports_data_mac");
            editor.remove("band_last_sports_data_step");
            editor.remove("band_last_sports_data_time");
            editor.remove("band_last_sports_data_distance");
            editor.remove("band_last_sports_data_calorie");
            editor.remove("band_device_code");
            editor.commit();
        }
    }

    /**
     * 获取上次统计的当日步数
     */
    public static int getLastSportsStep(Context context, String mac) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BANDDEVICE", Context.MODE_PRIVATE);
        String lastMac = sharedPreferences.getString("band_last_sports_data_mac", "");
        // The stored step is returned only for the same band. MACs are compared ignoring case, and
        // an empty stored MAC never matches, so a call with "" still gets 0. A null mac also gives
        // 0, because equalsIgnoreCase(null) is false.
        if (lastMac.equalsIgnoreCase(mac) && !TextUtils.isEmpty(lastMac)) {
            return sharedPreferences.getInt("band_last_sports_data_step", 0);
        } else {
            return 0;
        }
    }

    /**
     * 获取上次记录步数的时间戳
     */
    public static long getLastSportsTime(Context context, String mac) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BANDDEVICE", Context.MODE_PRIVATE);
        String lastMac = sharedPreferences.getString("band_last_sports_data_mac", "");
        // Uses the same MAC check as getLastSportsStep. A mismatch or a missing record yields 0,
        // which is also the default when the time key is absent.
        if (lastMac.equalsIgnoreCase(mac) && !TextUtils.isEmpty(lastMac)) {
            return sharedPreferences.getLong("band_last_sports_data_time", 0);
        } else {
            return 0;
        }
    }

    /**
     * 保存上次请求OTA信息结果
     *
     */
    public static void saveLastOtaInfo(Context context, BandCheckOTAInfo.OTAInfo otaInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BANDDEVICE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The OTA result is tied to the MAC connected at save time, and isOtaCheckedToday later
        // compares against that MAC.
        String mac = SharedPreferenceUtils.getConnectDeviceMac(context);
        // If the result is null or no MAC is saved, all three OTA keys are cleared instead, so
        // saving before setConnectDeviceMac wipes any cached result.
        if (otaInfo != null && !TextUtils.isEmpty(mac)) {
            // The timestamp records when the result was saved, not when it was requested, and it
            // is what the today check reads.
            editor.putLong("band_last_check_ota_timestamp", System.currentTimeMillis());
            editor.putString("band_last_check_ota_mac", mac);
            //Object转成String存，一起取出再转成Object
            String value = new Gson().toJson(otaInfo);
            editor.putString("band_last_check_ota_info", value);
        } else {
            editor.remove("band_last_check_ota_timestamp");
            editor.remove("band_last_check_ota_mac");
            editor.remove("band_last_check_ota_info");
        }
        editor.commit();
    }

    /**
     * 获取上次请求OTA信息结果
     *
     */
    public static BandCheckOTAInfo.OTAInfo getLastOtaInfo(Context context) {
        // The cache is served only when it was saved today for the currently connected band;
        // otherwise null is returned without reading the JSON.
        if (!isOtaCheckedToday(context)) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("BANDDEVICE", Context.MODE_PRIVATE);
        String otaJsonStr = sp.getString("band_last_check_ota_info", "");
        BandCheckOTAInfo.OTAInfo otaInfo = null;
        // Object取出来后转
        if (!TextUtils.isEmpty(otaJsonStr)) {
            // Malformed JSON makes Gson throw, and that is turned into a null result instead of
            // propagating.
            try {
                otaInfo = new Gson().fromJson(otaJsonStr, BandCheckOTAInfo.OTAInfo.class);
            } catch (Exception es) {
                otaInfo = null;
            }
        }
        return otaInfo;
    }

    /**
     * 判断当天此前是否已经检查过OTA信息了
     *
     */
    public static boolean isOtaCheckedToday(Context context) {
        SharedPreferences sp = context.getSharedPreferences("BANDDEVICE", Context.MODE_PRIVATE);
        String lastCheckOtaMac = sp.getString("band_last_check_ota_mac", "");
        String connectedBandMac = SharedPreferenceUtils.getConnectDeviceMac(context);
        // Fails when either MAC is missing or the two differ. The comparison ignores case, so
        // "AA:BB" stored and "aa:bb" connected still match.
        if (TextUtils.isEmpty(lastCheckOtaMac) || TextUtils.isEmpty(connectedBandMac)
                || !lastCheckOtaMac.equalsIgnoreCase(connectedBandMac)) {
            PajkLogger.info("[isCheckedOtaToday] last_checkota_mac:" + lastCheckOtaMac + "; connected_band_mac:" + connectedBandMac);
            return false;
        }
        // A missing timestamp reads as 0, and the answer is whatever DateUtil.isToday returns for
        // that value.
        long checkOtaTimeStamp = sp.getLong("band_last_check_ota_timestamp", 0);
        return DateUtil.isToday(checkOtaTimeStamp);
    }


    /**
     * Builds a fresh list of CALL, SMS, WECHAT and QQ entries, each created with flag 1. A new
     * object is returned on every call, so callers can modify it without affecting later defaults.
     */
    private static BandMsgRemindInfo.MsgRemindDetails createDefaultMsgRemindDetails() {
        BandMsgRemindInfo.MsgRemindDetails defaultMsgRemindDetails = new BandMsgRemindInfo.MsgRemindDetails();
        List<BandMsgRemindInfo.MsgRemindDetail> details = new ArrayList<>();
        BandMsgRemindInfo.MsgRemindDetail detailCALL = BandMsgRemindInfo.createMsgRemindDetail(BandMsgRemindInfo.MsgRemindType.CALL.getType(), 1);
        details.add(detailCALL);
        BandMsgRemindInfo.MsgRemindDetail detailSMS = BandMsgRemindInfo.createMsgRemindDetail(BandMsgRemindInfo.MsgRemindType.SMS.getType(), 1);
        details.add(detailSMS);
        BandMsgRemindInfo.MsgRemindDetail detailWECHAT = BandMsgRemindInfo.createMsgRemindDetail(BandMsgRemindInfo.MsgRemindType.WECHAT.getType(), 1);
        details.add(detailWECHAT);
        BandMsgRemindInfo.MsgRemindDetail detailQQ = BandMsgRemindInfo.createMsgRemindDetail(BandMsgRemindInfo.MsgRemindType.QQ.getType(), 1);
        details.add(detailQQ);
        defaultMsgRemindDetails.list = details;
        return defaultMsgRemindDetails;
    }

    /**
     * 提取消息提醒设置
     *
     */
    public static BandMsgRemindInfo.MsgRemindDetails getMsgRemindDetails(Context context) {
        SharedPreferences sp = context.getSharedPreferences("BAND_SETTINGS", Context.MODE_PRIVATE);
        String detailString = sp.getString("sp_band_msg_remind_settings", "");
        // Never returns null: an empty string, a parse failure and a null result from Gson all
        // fall back to the four-entry default.
        if (TextUtils.isEmpty(detailString)) {
            return createDefaultMsgRemindDetails();
        } else {
            Gson gson = new Gson();
            BandMsgRemindInfo.MsgRemindDetails details = null;
            try {
                details = gson.fromJson(detailString, BandMsgRemindInfo.MsgRemindDetails.class);
            } catch (Exception es) {
                details = null;
            }
            if (details == null) {
                details = createDefaultMsgRemindDetails();
            }
            return details;
        }
    }

    /**
     * 设置消息提醒设置
     */
    public static void updateMsgRemindDetail(Context context, int type, int flag) {
        BandMsgRemindInfo.MsgRemindDetails detail = getMsgRemindDetails(context);
        // These checks also cover JSON that parsed into an object whose list is null or empty,
        // because getMsgRemindDetails passes such an object through unchanged.
        if (detail == null || detail.list == null || detail.list.size() == 0) {
            detail = createDefaultMsgRemindDetails();
        }
        // Applies the one change to the full list read above, and the whole list is then written
        // back as JSON.
        detail = BandMsgRemindInfo.changeDetails(detail, type, flag);
        SharedPreferences sp = context.getSharedPreferences("BAND_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            // If serialization throws, the exception is printed and commit still runs with nothing
            // staged, leaving the stored value as it was.
            try {
                editor.putString("sp_band_msg_remind_settings", new Gson().toJson(detail));
            } catch (Exception es) {
                ThrowableExtension.printStackTrace(es);
            }
            editor.commit();
        }
    }

    /**
     * The default do-not-disturb setting is enabled (1), starting at 22:00 and ending at 07:00, so
     * the start hour is later than the end hour.
     */
    private static BandNotRemindInfo.BandNotRemindDetail createDefaultNotRemindDetail() {
        BandNotRemindInfo.BandNotRemindDetail defaultNotRemindDetail = new BandNotRemindInfo.BandNotRemindDetail();
        defaultNotRemindDetail.enable = 1;
        defaultNotRemindDetail.startH = 22;
        defaultNotRemindDetail.startM = 0;
        defaultNotRemindDetail.endH = 7;
        defaultNotRemindDetail.endM = 0;
        return defaultNotRemindDetail;
    }

    /**
     * 提取勿扰设置
     *
     */
    public static BandNotRemindInfo.BandNotRemindDetail getNotRemindDetail(Context context) {
        SharedPreferences sp = context.getSharedPreferences("BAND_SETTINGS", Context.MODE_PRIVATE);
        String remindDetailString = sp.getString("sp_band_not_remind_settings", "");
        // As in getMsgRemindDetails, a missing, unparsable or null value yields a new default, so
        // callers always get an object.
        if (TextUtils.isEmpty(remindDetailString)) {
            return createDefaultNotRemindDetail();
        } else {
            Gson gson = new Gson();
            BandNotRemindInfo.BandNotRemindDetail details = null;
            try {
                details = gson.fromJson(remindDetailString, BandNotRemindInfo.BandNotRemindDetail.class);
            } catch (Exception es) {
                details = null;
            }
            if (details == null) {
                details = createDefaultNotRemindDetail();
            }
            return details;
        }
    }

    /**
     * 储存勿扰设置
     *
     * @param detail 空则删除
     */
    public static void saveNotRemindDetail(Context context, BandNotRemindInfo.BandNotRemindDetail detail) {
        SharedPreferences sp = context.getSharedPreferences("BAND_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            try {
                // A null detail removes the key, and getNotRemindDetail then returns the default
                // window again.
                if (detail != null) {
                    editor.putString("sp_band_not_remind_settings", new Gson().toJson(detail));
                } else {
                    editor.remove("sp_band_not_remind_settings");
                }
            } catch (Exception es) {
                ThrowableExtension.printStackTrace(es);
            }
            editor.commit();
        }
    }

    public static void saveAlarms(Context context, BandAlarmsInfo.AlarmStorageModel alarmInfo) {
        // A null context or model is silently ignored, so saveAlarms cannot be used to clear
        // stored alarms.
        if (context == null || alarmInfo == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("BAND_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Sorts the caller's own list in place by the elements' natural order before saving, so
        // the caller's object and the stored JSON share that order afterwards.
        if (alarmInfo.data != null && alarmInfo.data.list != null && alarmInfo.data.list.size() > 1) {
            Collections.sort(alarmInfo.data.list);
        }
        if (editor != null) {
            try {
                editor.putString("sp_band_alarms", new Gson().toJson(alarmInfo));
            } catch (Exception es) {
                ThrowableExtension.printStackTrace(es);
            }
            // apply writes to disk asynchronously, unlike the commit calls used for the other
            // settings, but a getAlarms call that follows sees the new in-memory value right away.
            editor.apply();
        }
    }

    public static BandAlarmsInfo.AlarmStorageModel getAlarms(Context context) {
        if (context == null) {
            return null;
        }
        BandAlarmsInfo.AlarmStorageModel model = null;
        SharedPreferences sp = context.getSharedPreferences("BAND_SETTINGS", Context.MODE_PRIVATE);
        String alarms = sp.getString("sp_band_alarms", "");
        // On the first read with no stored alarms, the default is created and saved, so later
        // reads parse that JSON instead of building a new one.
        if (TextUtils.isEmpty(alarms)) {
            model = createDefaultAlarms(context);
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                try {
                    editor.putString("sp_band_alarms", new Gson().toJson(model));
                } catch (Exception es) {
                    ThrowableExtension.printStackTrace(es);
                }
                editor.apply();
            }
        } else {
            Gson gson = new Gson();
            // Unlike the reminder readers, a parse failure is only printed and null is returned,
            // with no fallback to the default.
            try {
                model = gson.fromJson(alarms, BandAlarmsInfo.AlarmStorageModel.class);
            } catch (Exception es) {
                ThrowableExtension.printStackTrace(es);
            }
        }
        return model;
    }

    private static BandAlarmsInfo.AlarmStorageModel createDefaultAlarms(Context context) {
        BandAlarmsInfo.AlarmDetail detail = new BandAlarmsInfo.AlarmDetail();
        // id = 1 , 默认已经开启
        detail.id = 1;
        detail.hour = 20;
        detail.minute = 0;
        detail.open = true;
        detail.modified_timestamp = System.currentTimeMillis();
        int repeat = 0;
        // Sets bits 0 through 6 one at a time, giving repeat 127 (binary 1111111).
        for (int d = 0; d < 7; d++) {
            repeat = repeat | (1 << d);
        }
        detail.repeat = repeat;
        if (context != null) {
            // The description comes from a string resource and is left unset when context is null.
            detail.description = context.getString(R.string.wristband_duojin_remind);
        }

        BandAlarmsInfo.AlarmDetailList alarmDetailList = new BandAlarmsInfo.AlarmDetailList();
        alarmDetailList.list = new ArrayList<>();
        alarmDetailList.list.add(detail);
        BandAlarmsInfo.AlarmStorageModel model = new BandAlarmsInfo.AlarmStorageModel();
        model.data = alarmDetailList;
        // current_index starts at 1, matching the id of the single default alarm.
        model.current_index = 1;
        return model;
    }

    public static HeartRateMonitorInfo.HeartRateMonitorSetting getHeartRateMonitorSetting(Context context) {
        if (context == null) {
            return null;
        }
        HeartRateMonitorInfo.HeartRateMonitorSetting setting = null;
        // Passes the same BAND_SETTINGS file name and key that saveHeartRateMonitorSetting uses.
        String setting_str = SharedPreferenceUtil.getString(context, "BAND_SETTINGS", "sp_heart_rate_monitor_frequency");
        if (!TextUtils.isEmpty(setting_str)) {
            try { // json parase error
                setting = new Gson().fromJson(setting_str, HeartRateMonitorInfo.HeartRateMonitorSetting.class);
            } catch (Exception es) {
                ThrowableExtension.printStackTrace(es);
            }
        }
        // Covers both a missing value and one that failed to parse. The default is off with
        // frequency 120 and is written back at once, so a bad stored value is replaced on this
        // read.
        if (setting == null) {
            setting = new HeartRateMonitorInfo.HeartRateMonitorSetting();
            setting.on = false;
            setting.frequency = 120;
            try {
                SharedPreferenceUtil.putString(context, "BAND_SETTINGS", "sp_heart_rate_monitor_frequency", new Gson().toJson(setting));
            } catch (Exception es) {
                ThrowableExtension.printStackTrace(es);
            }
        }
        return setting;
    }

    public static void saveHeartRateMonitorSetting(Context context, HeartRateMonitorInfo.HeartRateMonitorSetting setting) {
        if (context == null) {
            return;
        }
        //如果被清空
        if (setting == null) {
            // Removing the key means the next getHeartRateMonitorSetting call recreates and saves
            // the off, 120 default.
            SharedPreferenceUtil.remove(context, "BAND_SETTINGS", "sp_heart_rate_monitor_frequency");
            return;
        }
        try {
            // toJson runs before putString, so a serialization failure is printed, nothing is
            // written, and the previous setting stays in place.
            SharedPreferenceUtil.putString(context, "BAND_SETTINGS", "sp_heart_rate_monitor_frequency", new Gson().toJson(setting));
        } catch (Exception es) {
            ThrowableExtension.printStackTrace(es);
        }
    }
}
