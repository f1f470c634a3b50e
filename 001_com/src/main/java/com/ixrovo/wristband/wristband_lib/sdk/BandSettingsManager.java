/*
 * Applies wristband settings (a not-remind window, per-type message reminders and alarms) by
 * sending commands to the connected band and reporting the outcome through a
 * SettingChangedListener, while SharedPreferenceUtils holds the last confirmed values. Each setter
 * checks its input and the connection state from BandManger, registers a RESPONSE-mode
 * BandDataListener, and only then sends the command through BandCommandManager. The listener looks
 * for a ResponseBean whose request command id matches the operation; it saves the new values on
 * SUCCESS and reports an error code otherwise, and a closed connection gives code 1000. The
 * getters read the cached values and adjust them to current permissions or the clock. The alarm
 * paths share refreshAlarmStates, which closes or re-times one-shot alarms before any list is
 * sent, saved or returned.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.bean.Alarm;
import com.android.mltcode.blecorelib.bean.MsgSwith;
import com.android.mltcode.blecorelib.bean.ResponseBean;
import com.android.mltcode.blecorelib.manager.Callback;
import com.android.mltcode.blecorelib.mode.CallbackMode;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.google.gson.Gson;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.sdk.data.BandStaticString;
import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;
import com.ixrovo.wristband.wristband_lib.sdk.listener.BandDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandAlarmsInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandErrorModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandMsgRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandNotRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.notify.NotificationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Band Setting Manager
 */

public class BandSettingsManager {


    /**
     * 设置不做提醒
     *
     * @param context 应用上下文
     * @param detail  设置参数数据
     * @param listener response_data_listener
     */
    public static void setNotRemind(final Context context, final BandNotRemindInfo.BandNotRemindDetail detail, final SettingChangedListener listener) {
        // A null detail is reported as a null result, not as an error model, so listeners must
        // handle a null argument.
        if (detail == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        PajkLogger.debug("[BandSettingsManager][set not remind]", "begin----" + new Gson().toJson(detail));
        // This result object is used only on the disconnected path below; the callback builds its
        // own result for each call.
        final BandNotRemindInfo result = new BandNotRemindInfo();
        result.content = new BandNotRemindInfo.BandNotRemindDetail();
        result.error = new BandErrorModel();
        // Any return value of this call is ignored; the same detail object is the one later sent
        // to the band and saved on success.
        BandNotRemindInfo.validNotRemindDetail(detail);

        // When the band is not connected nothing is sent: the caller gets the last saved setting
        // with code 1000.
        if (BandManger.getInstance(context.getApplicationContext()).getConnectStatus() != ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED) {
            PajkLogger.debug("[BandSettingsManager][set not remind]", "band disconnected");
            result.content = SharedPreferenceUtils.getNotRemindDetail(context.getApplicationContext());
            result.error.code = 1000;
            result.error.msg = "band disconnect";
            if (listener != null) {
                listener.onResult(result);
            }
            return;
        }

        // The handler captures detail, context and listener. It returns true once it has reported
        // either a disconnect or the matching response, and false for every other callback.
        BandManger.getInstance(context.getApplicationContext()).addBandDataListener(new BandDataListener(CallbackMode.RESPONSE,
                new IBandDataListener() {
                    @Override
                    public boolean handleCallback(Callback callback, boolean isConnClosed) {
                        // A new result is built on each callback, so repeated callbacks do not
                        // share state.
                        BandNotRemindInfo result = new BandNotRemindInfo();
                        result.error = new BandErrorModel();
                        if (isConnClosed) {
                            PajkLogger.debug("[BandSettingsManager][set not remind]", "band disconnected when setting");
                            if (listener != null) {
                                // On a dropped connection the caller gets the saved setting and
                                // code 1000, as on the early disconnected path.
                                result.content = SharedPreferenceUtils.getNotRemindDetail(context);
                                result.error.code = 1000;
                                result.error.msg = "band disconnect";
                                listener.onResult(result);
                            }
                            return true;
                        }
                        // Callbacks that have no data or no mode are passed over with false.
                        if (callback == null || callback.data == null || callback.mode == null) {
                            PajkLogger.debug("[BandSettingsManager][set not remind]", "[Band][NotRemindSettings] callback data is null");
                            return false;
                        }
                        // Only a ResponseBean whose request command id equals
                        // BandStaticString.retryCount is treated as the answer to this command;
                        // any other response returns false.
                        if (callback.data instanceof ResponseBean && ((ResponseBean) callback.data).getRequestCmdId() == BandStaticString.retryCount) {
                            if (((ResponseBean) callback.data).getResult() == ResultMode.SUCCESS) {
                                PajkLogger.debug("[BandSettingsManager][set not remind]", "set success");
                                // The setting is saved only after the band reports SUCCESS, so the
                                // cache holds only what the band accepted.
                                SharedPreferenceUtils.saveNotRemindDetail(context.getApplicationContext(), detail);
                                if (listener != null) {
                                    result.content = detail;
                                    result.error.code = 0;
                                    result.error.msg = "success";
                                    listener.onResult(result);
                                }
                            } else {
                                PajkLogger.debug("[BandSettingsManager][set not remind]", "set fail");
                                if (listener != null) {
                                    // On failure the caller gets the previously saved setting with
                                    // code 1201, not the value it asked for.
                                    result.content = SharedPreferenceUtils.getNotRemindDetail(context.getApplicationContext());
                                    result.error.code = 1201;
                                    result.error.msg = "set not remind failed";
                                    listener.onResult(result);
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                }
        ));
        // The command is sent only after the listener is registered, so a reply that arrives
        // quickly still has a handler.
        BandCommandManager.setNotRemind(context, detail);
    }

    /**
     * 获取不做提醒设置参数
     *
     * @param context 应用上下文
     * @return 设置参数数据
     */
    public static BandNotRemindInfo getNotRemind(Context context) {
        // Reads only the cache and never contacts the band, so the result always has code 0, even
        // when the band is disconnected.
        BandNotRemindInfo notRemindInfo = new BandNotRemindInfo();
        notRemindInfo.content = SharedPreferenceUtils.getNotRemindDetail(context);
        notRemindInfo.error = new BandErrorModel();
        notRemindInfo.error.code = 0;
        notRemindInfo.error.msg = "success";
        PajkLogger.debug("[BandSettingManager][get not remind]", new Gson().toJson(notRemindInfo.content));
        return notRemindInfo;
    }

    /**
     * 获取消息提醒的设置参数
     *
     * @param context 应用上下文
     * @param shouldCheckNotifyPermissionAndSetting 是否检测通知权限状态 及 引导去设置通知权限
     */
    public static BandMsgRemindInfo getMsgRemind(Context context, boolean shouldCheckNotifyPermissionAndSetting) {
        // The error is preset to success, and no branch below changes it, so this method always
        // reports code 0.
        BandMsgRemindInfo result = new BandMsgRemindInfo();
        result.error = new BandErrorModel();
        result.error.code = 0;
        result.error.msg = "success";
        // The notification check runs only when the caller asks for it and only on Lollipop or
        // later. If permission is missing, a request is started, but the method does not wait for
        // it and still returns the cached data.
        if(shouldCheckNotifyPermissionAndSetting && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!NotificationService.hasNotificationPermission(context)) {
                PajkLogger.debug("[BandSettingsManager][get msg reminder]", "notification permission denied");
                NotificationService.requestNotificationPermission(context);
            }
        }
        // The loop below iterates content.list directly, so getMsgRemindDetails is expected to
        // return details with a non-null list.
        result.content = SharedPreferenceUtils.getMsgRemindDetails(context);
        // SMS counts as permitted only when READ_SMS and RECEIVE_SMS both pass PermissionChecker
        // and READ_SMS also passes PermissionValidator. Calls need READ_PHONE_STATE to pass both
        // checks.
        boolean sms_permission = PermissionChecker.hasPermissions(context, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS})
                && PermissionValidator.isPermissionGranted(context, Manifest.permission.READ_SMS);
        boolean phone_permission = PermissionChecker.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})
                && PermissionValidator.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
        PajkLogger.debug("[BandSettingsManager][get msg reminder]", "sms_permission:" + sms_permission + ";phone_permission:" + phone_permission + ";details:" + new Gson().toJson(result.content));
        // Enabled SMS or CALL entries are reported as 0 when their permission is missing; other
        // types and disabled entries keep their stored value. For example, an SMS entry with
        // enable 1 and sms_permission false is returned with enable 0. This method does not save
        // the adjusted values.
        for (BandMsgRemindInfo.MsgRemindDetail mInfo : result.content.list) {
            if (mInfo.type == BandMsgRemindInfo.MsgRemindType.SMS.getType()) {
                mInfo.enable = mInfo.enable != 0 ? (sms_permission ? mInfo.enable : 0) : mInfo.enable;
            } else if (mInfo.type == BandMsgRemindInfo.MsgRemindType.CALL.getType()) {
                mInfo.enable = mInfo.enable != 0 ? (phone_permission ? mInfo.enable : 0) : mInfo.enable;
            }
        }
        return result;
    }

    /**
     * 设置消息提醒
     *
     * @param context 应用上下文
     * @param detail  设置参数数据
     * @param listener response_data_listener
     */
    public static void setMsgRemind(final Context context, final BandMsgRemindInfo.MsgRemindDetail detail, final SettingChangedListener listener) {
        // Both a null detail and a detail that validMsgRemindDetail rejects give a null result.
        if (detail == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        if (BandMsgRemindInfo.validMsgRemindDetail(detail) == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        PajkLogger.debug("[BandSettingsManager][set msg reminder]", "begin---detail:" + (new Gson().toJson(detail)));
        // The operation result carries only the type being changed plus the error, and it is
        // reused for the early failures below.
        final BandMsgRemindInfo.MsgRemindOpResult result = new BandMsgRemindInfo.MsgRemindOpResult();
        result.content = new BandMsgRemindInfo.OpResult();
        result.content.type = detail.type;
        result.error = new BandErrorModel();
        // A disconnect here returns only the type and code 1000, with no cached reminder content,
        // unlike setNotRemind.
        if (BandManger.getInstance(context.getApplicationContext()).getConnectStatus() != ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED) {
            PajkLogger.debug("[BandSettingsManager][set msg reminder]", "band disconnect");
            if (listener != null) {
                result.error.code = 1000;
                result.error.msg = "band disconnect";
                listener.onResult(result);
            }
            return;
        }
        // The whole stored reminder list is the base for the command. Without a stored list
        // nothing can be built, and the result is null.
        BandMsgRemindInfo.MsgRemindDetails detailsInRemote = SharedPreferenceUtils.getMsgRemindDetails(context.getApplicationContext());
        if (detailsInRemote.list == null || detailsInRemote.list.size() == 0) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        // Permissions are checked only when enabling; a request with enable other than 1 skips
        // them.
        if (detail.enable == 1) {
            boolean hasPermission = true;
            // SMS needs READ_SMS and RECEIVE_SMS through PermissionChecker and RECEIVE_SMS through
            // PermissionValidator. A failure reports 1202 and returns at once, so the 1203 block
            // below is reached only for CALL.
            if (detail.type == BandMsgRemindInfo.MsgRemindType.SMS.getType()) {
                if (!PermissionChecker.hasPermissions(context, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}) ||
                        !PermissionValidator.isPermissionGranted(context, Manifest.permission.RECEIVE_SMS)) {
                    hasPermission = false;
                }
                if (!hasPermission) {
                    PajkLogger.debug("[BandSettingsManager][set msg reminder]", "sms permission denied");
                    if (listener != null) {
                        result.error.code = 1202;
                        result.error.msg = "sms permission denied";
                        listener.onResult(result);
                    }
                    return;
                }
            } else if (detail.type == BandMsgRemindInfo.MsgRemindType.CALL.getType()
                    && (!PermissionChecker.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}) ||
                    !PermissionValidator.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE))) {
                hasPermission = false;
            }
            // For example, with enable 1, type CALL and READ_PHONE_STATE not granted,
            // hasPermission becomes false and the caller gets 1203.
            if (!hasPermission) {
                PajkLogger.debug("[BandSettingsManager][set msg reminder]", "call permission denied");
                if (listener != null) {
                    result.error.code = 1203;
                    result.error.msg = "call permission denied";
                    listener.onResult(result);
                }
                return;
            }
        }
        // changeDetails applies the requested type's enable to the stored list, and the whole list
        // is converted to MsgSwith entries. If the conversion gives nothing, the input is treated
        // as invalid and the result is null.
        final BandMsgRemindInfo.MsgRemindDetails details = BandMsgRemindInfo.changeDetails(detailsInRemote, detail.type, detail.enable);
        List<MsgSwith> msgSwithList = BandMsgRemindInfo.convert2MsgSwith(details.list);
        if (msgSwithList == null || msgSwithList.size() == 0) {
            PajkLogger.debug("[BandSettingsManager][set msg reminder]", "invalid param; details:" + (new Gson().toJson(details)));
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        // Registered before setMessageRemind is sent below. It matches a ResponseBean whose
        // request command id equals BandStaticString.maxPayloadSize.
        BandManger.getInstance(context.getApplicationContext()).addBandDataListener(new BandDataListener(CallbackMode.RESPONSE, new IBandDataListener() {

            @Override
            public boolean handleCallback(Callback callback, boolean isConnClosed) {
                // Every callback result carries detail.type, so the caller can tell which reminder
                // the answer belongs to.
                BandMsgRemindInfo.MsgRemindOpResult result = new BandMsgRemindInfo.MsgRemindOpResult();
                result.content = new BandMsgRemindInfo.OpResult();
                result.content.type = detail.type;
                result.error = new BandErrorModel();
                if (isConnClosed) {
                    PajkLogger.debug("[BandSettingsManager][set msg reminder]", "band disconnect when setting");
                    if (listener != null) {
                        result.error.code = 1000;
                        result.error.msg = "band disconnect";
                        listener.onResult(result);
                    }
                    return true;
                }
                if (callback == null || callback.data == null || callback.mode == null) {
                    return false;
                }
                if (callback.data instanceof ResponseBean && ((ResponseBean) callback.data).getRequestCmdId() == BandStaticString.maxPayloadSize) {
                    if (((ResponseBean) callback.data).getResult() == ResultMode.SUCCESS) {
                        PajkLogger.debug("[BandSettingsManager][set msg reminder]", "set success;");
                        // After SUCCESS only the changed type is written back to the cache; on
                        // failure the cache keeps its earlier value.
                        SharedPreferenceUtils.updateMsgRemindDetail(context.getApplicationContext(),
                                detail.type, detail.enable);
                        if (listener != null) {
                            result.error.code = 0;
                            result.error.msg = "success";
                            listener.onResult(result);
                        }
                    } else {
                        PajkLogger.debug("[BandSettingsManager][set msg reminder]", "set fail;");
                        if (listener != null) {
                            result.error.code = 1201;
                            result.error.msg = "set msg reminder failed";
                            listener.onResult(result);
                        }
                    }
                    return true;
                }
                return false;
            }
        }));
        // The details sent hold every type's switch, with only detail.type changed from the stored
        // values.
        BandCommandManager.setMessageRemind(context, details);
    }

    /**
     * 同步闹钟信息
     *
     * @param context 应用上下文
     */
    public static void syncAlarms(Context context) {
        // Pushes the cached alarms to the band without registering a listener, so no result is
        // reported back.
        BandAlarmsInfo.AlarmStorageModel AlarmStorageModel = SharedPreferenceUtils.getAlarms(context);
        // A missing or empty cache still sends an empty list instead of skipping the command.
        if (AlarmStorageModel == null || AlarmStorageModel.data == null || AlarmStorageModel.data.list == null || AlarmStorageModel.data.list.size() <= 0) {
            BandCommandManager.setAlarms(context, new ArrayList<>());
            return;
        }
        // Expired one-shot alarms are closed and the cache is saved before conversion, so the band
        // and the cache get the same states.
        if (refreshAlarmStates(AlarmStorageModel.data.list)) {
            SharedPreferenceUtils.saveAlarms(context.getApplicationContext(), AlarmStorageModel);
        }
        List<Alarm> alarms = BandAlarmsInfo.convertAlarmDetailToBandAlarm(AlarmStorageModel.data.list);
        BandCommandManager.setAlarms(context, alarms);
    }

    /**
     * 获取闹钟信息
     *
     * @param context 应用上下文
     * @return 闹钟参数数据
     */
    public static BandAlarmsInfo getAlarms(Context context) {
        if (context == null) {
            return null;
        }
        BandAlarmsInfo result = new BandAlarmsInfo();
        result.error = new BandErrorModel();

        // An empty saved device MAC means no band is bound: the caller gets an empty list with
        // code 1000. The connection state is not checked here, so a bound but disconnected band
        // still gets its cached alarms.
        if (TextUtils.isEmpty(SharedPreferenceUtils.getConnectDeviceMac(context))) {
            result.content = new BandAlarmsInfo.AlarmDetailList();
            result.error.code = 1000;
            result.error.msg = "not bind device";
            return result;
        }
        BandAlarmsInfo.AlarmStorageModel AlarmStorageModel = SharedPreferenceUtils.getAlarms(context);
        // Having no cached alarms is not an error: the caller gets an empty list with code 0.
        if (AlarmStorageModel == null || AlarmStorageModel.data == null || AlarmStorageModel.data.list == null || AlarmStorageModel.data.list.size() == 0) {
            result.content = new BandAlarmsInfo.AlarmDetailList();
            result.error.code = 0;
            result.error.msg = "success";
            return result;
        }
        // Refreshing before returning makes expired one-shot alarms show as closed; the cache is
        // saved only when something changed.
        if (refreshAlarmStates(AlarmStorageModel.data.list)) {
            SharedPreferenceUtils.saveAlarms(context, AlarmStorageModel);
        }
        result.content = AlarmStorageModel.data;
        result.error.code = 0;
        result.error.msg = "success";
        return result;
    }

    /**
     * 关闭已过期的单次闹钟，并重新计算未过期单次闹钟的时间
     *
     * @return 是否有闹钟状态发生变化
     */
    private static boolean refreshAlarmStates(List<BandAlarmsInfo.AlarmDetail> list) {
        // Returns false for a null or empty list, so callers skip saving.
        if (list == null || list.size() <= 0) {
            return false;
        }
        boolean needRefresh = false;
        for (BandAlarmsInfo.AlarmDetail alarmDetail : list) {
            // Only open one-shot alarms (repeat 0) are examined; repeating or closed alarms are
            // left untouched.
            if (alarmDetail.open && alarmDetail.repeat == 0) {
                // For example, an open one-shot alarm whose stored time is before now is closed,
                // and needRefresh becomes true. A future alarm is re-timed by
                // getOnceAlarmClockTimeInMillis and counts as a change only if the new time
                // differs from the stored one.
                if (alarmDetail.once_alarm_clock_timeInMillis < System.currentTimeMillis()) {
                    alarmDetail.open = false;
                    needRefresh = true;
                } else {
                    long oldTimeInMillis = alarmDetail.once_alarm_clock_timeInMillis;
                    alarmDetail.open = true;
                    alarmDetail.once_alarm_clock_timeInMillis = BandAlarmsInfo.getOnceAlarmClockTimeInMillis(alarmDetail);
                    if (oldTimeInMillis != alarmDetail.once_alarm_clock_timeInMillis) {
                        needRefresh = true;
                    }
                }
            }
        }
        return needRefresh;
    }

    /**
     * 修改闹钟
     *
     * @param context 应用上下文
     * @param op      修改闹钟操作数据
     * @param listener response_data_listener
     */
    public static void operateAlarm(final Context context, final BandAlarmsInfo.AlarmOp op, final SettingChangedListener listener) {
        // A null context, op or op.alarm gives a null result.
        if (context == null || op == null || op.alarm == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        BandAlarmsInfo.AlarmDetail alarmDetail = op.alarm;
        // validAlarm is applied to op.alarm, the same object that is then passed to add, modify or
        // delete.
        BandAlarmsInfo.validAlarm(alarmDetail);
        BandAlarmsInfo.AlarmOpResult result = new BandAlarmsInfo.AlarmOpResult();
        result.content = new BandAlarmsInfo.AlarmOpResultDetail();

        result.content.alarm = op.alarm;
        result.error = new BandErrorModel();

        // The connection is checked once here; the add, modify and delete helpers do not check it
        // again.
        if (BandManger.getInstance(context.getApplicationContext()).getConnectStatus() != ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED) {
            PajkLogger.debug("[BandSettingManager][modify alarm]", "band disconnect");
            if (listener != null) {
                result.error.code = 1000;
                result.error.msg = "band disconnect";
                listener.onResult(result);
            }
            return;
        }
        // Action 1 adds, 2 modifies and 3 deletes. Any other value reports 1204 without contacting
        // the band.
        switch (op.action) {
            case 1:
                addAlarm(context, op.alarm, listener);
                break;
            case 2:
                modifyAlarm(context, op.alarm, listener);
                break;
            case 3:
                deleteAlarm(context, op.alarm, listener);
                break;
            default:
                PajkLogger.debug("[BandSettingManager][modify alarm]", "invalid action:" + op.action);
                if (listener != null) {
                    result.error.code = 1204;
                    result.error.msg = "wrong action";
                    listener.onResult(result);
                }
                break;
        }
    }

    private static void modifyAlarm(final Context context, final BandAlarmsInfo.AlarmDetail alarm, final SettingChangedListener listener) {
        if (context == null || alarm == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }

        BandAlarmsInfo.AlarmOpResult result = new BandAlarmsInfo.AlarmOpResult();
        result.content = new BandAlarmsInfo.AlarmOpResultDetail();
        result.content.alarm = alarm;
        result.error = new BandErrorModel();

        // An empty cache and an unknown id both report 1206, because there is nothing to modify.
        final BandAlarmsInfo.AlarmStorageModel AlarmStorageModel = SharedPreferenceUtils.getAlarms(context);
        if (AlarmStorageModel == null || AlarmStorageModel.data == null || AlarmStorageModel.data.list == null || AlarmStorageModel.data.list.size() == 0) {
            if (listener != null) {
                result.error.code = 1206;
                result.error.msg = "alarm of cache is empty";
                listener.onResult(result);
            }
            return;
        }

        BandAlarmsInfo.AlarmDetail oldAlarm = null;
        // Matches by id; the first match is edited in place inside the cached model.
        for (BandAlarmsInfo.AlarmDetail ala : AlarmStorageModel.data.list) {
            if (ala.id == alarm.id) {
                oldAlarm = ala;
                break;
            }
        }

        if (oldAlarm == null) {
            if (listener != null) {
                result.error.code = 1206;
                result.error.msg = "alarm not exist";
                listener.onResult(result);
            }
            return;
        }
        // The refresh and its save run before the edit, so any copy saved here still holds the old
        // values.
        if (refreshAlarmStates(AlarmStorageModel.data.list)) {
            SharedPreferenceUtils.saveAlarms(context, AlarmStorageModel);
        }
        // A clone of the stored alarm as it was before editing. It is returned to the caller on
        // disconnect or failure.
        final BandAlarmsInfo.AlarmDetail oldAlarmTemp = (BandAlarmsInfo.AlarmDetail) oldAlarm.clone();

        // The cached entry is changed before the band answers, and the command list is built from
        // this edited model. The band therefore gets the whole list with this alarm changed, while
        // the stored entry keeps its own id.
        oldAlarm.hour = alarm.hour;
        oldAlarm.minute = alarm.minute;
        oldAlarm.repeat = alarm.repeat;
        oldAlarm.open = alarm.open;
        oldAlarm.description = alarm.description;
        // The one-shot time is computed from the incoming alarm, whose time fields now match
        // oldAlarm's.
        oldAlarm.once_alarm_clock_timeInMillis = BandAlarmsInfo.getOnceAlarmClockTimeInMillis(alarm);
        oldAlarm.modified_timestamp = System.currentTimeMillis();
        List<Alarm> alarms = BandAlarmsInfo.convertAlarmDetailToBandAlarm(AlarmStorageModel.data.list);
        BandManger.getInstance(context).addBandDataListener(new BandDataListener(CallbackMode.RESPONSE, new IBandDataListener() {

            @Override
            public boolean handleCallback(Callback callback, boolean isConnClosed) {
                BandAlarmsInfo.AlarmOpResult result = new BandAlarmsInfo.AlarmOpResult();
                result.content = new BandAlarmsInfo.AlarmOpResultDetail();
                result.error = new BandErrorModel();
                // On disconnect the caller gets the pre-edit clone and code 1000, and the handler
                // returns false.
                if (isConnClosed) {
                    PajkLogger.debug("[BandSettingsManager][modify alarm]", "modify fail because disconnected");
                    if (listener != null) {
                        result.content.alarm = oldAlarmTemp;
                        result.error.code = 1000;
                        result.error.msg = "band disconnect";
                        listener.onResult(result);
                    }
                    return false;
                }

                if (callback == null || callback.data == null || callback.mode == null) {
                    return false;
                }
                // Adding, modifying and deleting alarms all match a ResponseBean whose request
                // command id equals BandStaticString.timeoutSeconds.
                if (callback.data instanceof ResponseBean && ((ResponseBean) callback.data).getRequestCmdId() == BandStaticString.timeoutSeconds) {
                    if (((ResponseBean) callback.data).getResult() == ResultMode.SUCCESS) {
                        PajkLogger.debug("[BandSettingsManager][modify alarm]", "modify alarm success; id" + alarm.id);
                        // The edited model is saved only here, after SUCCESS.
                        SharedPreferenceUtils.saveAlarms(context.getApplicationContext(), AlarmStorageModel);
                        if (listener != null) {
                            // Success reports the incoming alarm; failure reports the pre-edit
                            // clone.
                            result.content.alarm = alarm;
                            result.error.code = 0;
                            result.error.msg = "success";
                            listener.onResult(result);
                        }
                    } else {
                        PajkLogger.debug("[BandSettingsManager][modify alarm]", "modify alarm fail");
                        if (listener != null) {
                            result.content.alarm = oldAlarmTemp;
                            result.error.code = 1201;
                            result.error.msg = "send command fail";
                            listener.onResult(result);
                        }
                    }
                    return true;
                }
                return false;
            }
        }));
        BandCommandManager.setAlarms(context.getApplicationContext(), alarms);
    }

    private static void deleteAlarm(final Context context, final BandAlarmsInfo.AlarmDetail alarm, final SettingChangedListener listener) {
        if (context == null || alarm == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }

        BandAlarmsInfo.AlarmOpResult result = new BandAlarmsInfo.AlarmOpResult();
        result.content = new BandAlarmsInfo.AlarmOpResultDetail();
        result.content.alarm = alarm;
        result.error = new BandErrorModel();


        // An empty cache, or an id not in it, reports success (code 0) without contacting the
        // band, because there is nothing to delete.
        final BandAlarmsInfo.AlarmStorageModel AlarmStorageModel = SharedPreferenceUtils.getAlarms(context.getApplicationContext());
        if (AlarmStorageModel == null || AlarmStorageModel.data == null || AlarmStorageModel.data.list == null || AlarmStorageModel.data.list.size() == 0) {
            if (listener != null) {
                result.error.code = 0;
                result.error.msg = "success";
                listener.onResult(result);
            }
            return;
        }

        boolean contain = false;
        // The first entry with a matching id is removed. The break right after the removal is
        // required, because continuing a for-each over a list that was just changed throws
        // ConcurrentModificationException.
        for (BandAlarmsInfo.AlarmDetail ala : AlarmStorageModel.data.list) {
            if (ala.id == alarm.id) {
                AlarmStorageModel.data.list.remove(ala);
                contain = true;
                break;
            }
        }
        if (!contain) {
            if (listener != null) {
                result.error.code = 0;
                result.error.msg = "success";
                listener.onResult(result);
            }
            return;
        }
        // The alarm has already been removed from the model here, so if the refresh changed any
        // state, this save stores the deletion before the band answers.
        if (refreshAlarmStates(AlarmStorageModel.data.list)) {
            SharedPreferenceUtils.saveAlarms(context, AlarmStorageModel);
        }
        // The command carries the remaining alarms, so the band is sent the full list after the
        // removal.
        List<Alarm> alarms = BandAlarmsInfo.convertAlarmDetailToBandAlarm(AlarmStorageModel.data.list);
        BandManger.getInstance(context.getApplicationContext()).addBandDataListener(new BandDataListener(CallbackMode.RESPONSE, new IBandDataListener() {

            @Override
            public boolean handleCallback(Callback callback, boolean isConnClosed) {
                BandAlarmsInfo.AlarmOpResult result = new BandAlarmsInfo.AlarmOpResult();
                result.content = new BandAlarmsInfo.AlarmOpResultDetail();
                result.content.alarm = alarm;
                result.error = new BandErrorModel();
                if (isConnClosed) {
                    PajkLogger.debug("[BandSettingsManager][delete alarm]", "band disconnected when setting");
                    if (listener != null) {
                        result.error.code = 1000;
                        result.error.msg = "band disconnect";
                        listener.onResult(result);
                    }
                    return true;
                }
                if (callback == null || callback.data == null || callback.mode == null) {
                    return false;
                }
                if (callback.data instanceof ResponseBean && ((ResponseBean) callback.data).getRequestCmdId() == BandStaticString.timeoutSeconds) {
                    if (((ResponseBean) callback.data).getResult() == ResultMode.SUCCESS) {
                        PajkLogger.debug("[BandSettingsManager][delete alarm]", "delete alarm success; id" + alarm.id);
                        // On SUCCESS the model without the deleted alarm is saved. On failure the
                        // cache stays as loaded, apart from any save made after the refresh above.
                        SharedPreferenceUtils.saveAlarms(context.getApplicationContext(), AlarmStorageModel);
                        if (listener != null) {
                            result.error.code = 0;
                            result.error.msg = "success";
                            listener.onResult(result);
                        }
                    } else {
                        PajkLogger.debug("[BandSettingsManager][delete alarm]", "delete alarm fail");
                        if (listener != null) {
                            result.error.code = 1201;
                            result.error.msg = "send command fail";
                            listener.onResult(result);
                        }
                    }
                    return true;
                }
                return false;
            }
        }));
        BandCommandManager.setAlarms(context, alarms);
    }

    private static void addAlarm(final Context context, final BandAlarmsInfo.AlarmDetail alarm, final SettingChangedListener listener) {
        if (context == null || alarm == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        // This result object is created once and reused by the callback, unlike the other
        // handlers, which build a new one per call.
        final BandAlarmsInfo.AlarmOpResult result = new BandAlarmsInfo.AlarmOpResult();
        result.content = new BandAlarmsInfo.AlarmOpResultDetail();
        result.error = new BandErrorModel();

        // A missing cache is built up field by field so that a first alarm can be added.
        // AlarmStorageModelTemp points to the same model for use inside the callback.
        BandAlarmsInfo.AlarmStorageModel AlarmStorageModel = SharedPreferenceUtils.getAlarms(context);
        if (AlarmStorageModel == null)
            AlarmStorageModel = new BandAlarmsInfo.AlarmStorageModel();
        final BandAlarmsInfo.AlarmStorageModel AlarmStorageModelTemp = AlarmStorageModel;
        if (AlarmStorageModel.data == null) {
            AlarmStorageModel.data = new BandAlarmsInfo.AlarmDetailList();
        }
        if (AlarmStorageModel.data.list == null) {
            AlarmStorageModel.data.list = new ArrayList<>();
        }
        // A negative current_index is clamped to 0, so the first successful add gives id 1.
        AlarmStorageModel.current_index = (AlarmStorageModel.current_index < 0 ? 0 : AlarmStorageModel.current_index);

        // When the cached list already holds BandStaticString.sampleUnitCount alarms or more, the
        // add is refused with 1205 and nothing is sent.
        if (AlarmStorageModel.data.list.size() >= BandStaticString.sampleUnitCount) {
            PajkLogger.debug("[BandSettingManager][add alarm]", "alarm count is more than 8");
            if (listener != null) {
                result.content.alarm = alarm;
                result.error.code = 1205;
                result.error.msg = "alarm count is more than 8";
                listener.onResult(result);
            }
            return;
        }
        if (refreshAlarmStates(AlarmStorageModel.data.list)) {
            SharedPreferenceUtils.saveAlarms(context, AlarmStorageModel);
        }
        // The command list is a copy with the new alarm appended; the cached list itself gets the
        // alarm only after SUCCESS.
        List<BandAlarmsInfo.AlarmDetail> alarmDetails = new ArrayList<>();
        alarmDetails.addAll(AlarmStorageModel.data.list);
        alarmDetails.add(alarm);
        // The alarm is converted while it still has the caller's id; that id is replaced only on
        // success.
        alarm.modified_timestamp = System.currentTimeMillis();
        List<Alarm> alarms = BandAlarmsInfo.convertAlarmDetailToBandAlarm(alarmDetails);
        BandManger.getInstance(context.getApplicationContext()).addBandDataListener(new BandDataListener(CallbackMode.RESPONSE, new IBandDataListener() {

            @Override
            public boolean handleCallback(Callback callback, boolean isConnClosed) {
                if (isConnClosed) {
                    PajkLogger.debug("[BandSettingsManager][add alarm]", "band disconnected when setting");
                    if (listener != null) {
                        result.content.alarm = alarm;
                        result.error.code = 1000;
                        result.error.msg = "band disconnect";
                        listener.onResult(result);
                    }
                    return true;
                }
                if (callback == null || callback.data == null || callback.mode == null) {
                    return false;
                }
                if (callback.data instanceof ResponseBean && ((ResponseBean) callback.data).getRequestCmdId() == BandStaticString.timeoutSeconds) {
                    if (((ResponseBean) callback.data).getResult() == ResultMode.SUCCESS) {
                        PajkLogger.debug("[BandSettingsManager][add alarm]", "add alarm success; id"
                                + alarm.id);
                        // On SUCCESS the counter advances and becomes the new id: with
                        // current_index 3 the alarm gets id 4. The log line above prints the id
                        // before it is replaced. Then the one-shot time is computed, the alarm is
                        // appended, and the whole model is saved.
                        AlarmStorageModelTemp.current_index++;
                        alarm.id = AlarmStorageModelTemp.current_index;
                        alarm.once_alarm_clock_timeInMillis = BandAlarmsInfo.getOnceAlarmClockTimeInMillis(alarm);
                        AlarmStorageModelTemp.data.list.add(alarm);
                        SharedPreferenceUtils.saveAlarms(context.getApplicationContext(), AlarmStorageModelTemp);
                        if (listener != null) {
                            result.content.alarm = alarm;
                            result.error.code = 0;
                            result.error.msg = "success";
                            listener.onResult(result);
                        }
                    } else {
                        PajkLogger.debug("[BandSettingsManager][add alarm]", "add alarm fail");
                        if (listener != null) {
                            result.content.alarm = alarm;
                            result.error.code = 1201;
                            result.error.msg = "send command fail";
                            listener.onResult(result);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }));
        BandCommandManager.setAlarms(context.getApplicationContext(), alarms);
    }


    //******************************************************************************************
    //***************Setting changed listener*************************
    //******************************************************************************************
    public interface SettingChangedListener {

        /**
         * result is null for rejected input; otherwise it is a result model whose error.code gives
         * the outcome. The codes are 0 success, 1000 band disconnected, 1201 band reported
         * failure, 1202 or 1203 missing SMS or call permission, 1204 unknown action, 1205 too many
         * alarms, and 1206 alarm cache empty or alarm not found.
         */
        void onResult(Object result);

    }

}
