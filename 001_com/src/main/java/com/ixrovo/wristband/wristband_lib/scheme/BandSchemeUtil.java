package com.ixrovo.wristband.wristband_lib.scheme;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.wristband.wristband_lib.utils.Parser;

/**
 * Scheme 辅助类.
 */

public class BandSchemeUtil {

    /**
     * True only when getSchemeType finds a known prefix, so a null or empty scheme is reported as
     * unsupported.
     */
    public static boolean isSupportedScheme(String scheme){
        return getSchemeType(scheme) != -1;
    }

    public static int getSchemeType(String scheme) {
        // Null and empty input both give -1 before any prefix is tested.
        if (TextUtils.isEmpty(scheme)) {
            return -1;
        }

        if (matchesPrefix(scheme, "pajk://smartwatch_get_device_status")) {
            return 0;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_synchronous_data")) {
            return 1;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_trigger_connect")) {
            return 2;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_get_step_history_data")) {
            return 3;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_get_sleep_history_data")) {
            return 4;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_open_bluetooth")) {
            return 5;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_trigger_scan")) {
            return 6;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_trigger_unbind")) {
            return 7;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_get_bluetooth_status")) {
            return 8;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_set_realtime_synchronous_data")) {
            return 9;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_stop_scan")) {
            return 10;
        } else if (matchesPrefix(scheme, "pajk://smatchwatch_init_messagepush")) {
            return 11;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_check_ota_update")) {
            return 12;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_start_ota")) {
            return 13;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_cancel_ota")) {
            return 14;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_get_message_remind_types")) {
            return 15;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_set_message_remind_types")) {
            return 16;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_get_undisturb_setting")) {
            return 17;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_set_undisturb_setting")) {
            return 18;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_android_get_notification_read_permission")) {
            return 19;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_android_goto_notification_permission_page")) {
            return 20;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_get_alarm")) {
            return 21;
        } else if (matchesPrefix(scheme, "pajk://smartwatch_modify_alarm")) {
            return 22;
        }else if (matchesPrefix(scheme, "pajk://smartwatch_get_heartrate_monitor_frequency")) {
            return 23;
        }else if (matchesPrefix(scheme, "pajk://smartwatch_set_heartrate_monitor_frequency")) {
            return 24;
        }
        // No prefix matched. Callers treat -1 as unsupported, and executeScheme falls through to
        // its default branch.
        return -1;
    }


    /**
     * Does nothing for a null or empty scheme, or for one whose type is -1. ob and the scheme are
     * forwarded unchanged, while some actions receive only the context.
     */
    public static void executeScheme(Context context,Object ob,String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // Any exception thrown by a handler is caught here and its stack trace printed, so a
        // failing action never reaches the caller.
        try {
            // Each case number must stay in step with the code that getSchemeType returns for the
            // same prefix.
            switch (getSchemeType(scheme)){
                case 0:
                    ExecuteBandSchemeUtil.getDeviceStatus(context,ob,scheme);
                    break;
                case 1:
                    ExecuteBandSchemeUtil.syncBandData(context,ob,scheme);
                    break;
                case 2:
                    ExecuteBandSchemeUtil.connectToSmartWatch(context,ob,scheme);
                    break;
                case 3:
                    ExecuteBandSchemeUtil.getSportData(context,ob,scheme);
                    break;
                case 4:
                    ExecuteBandSchemeUtil.getSleepData(context,ob,scheme);
                    break;
                case 5:
                    ExecuteBandSchemeUtil.enableBluetooth(context);
                    break;
                case 6:
                    ExecuteBandSchemeUtil.startScan(context);
                    break;
                case 7:
                    ExecuteBandSchemeUtil.checkBandConnected(context,ob,scheme);
                    break;
                case 8:
                    ExecuteBandSchemeUtil.getBluetoothStatus(context,ob,scheme);
                    break;
                case 9:
                    ExecuteBandSchemeUtil.stopDataSync(context,ob,scheme);
                    break;
                case 10:
                    ExecuteBandSchemeUtil.stopScan(context);
                    break;
                case 11:
                    ExecuteBandSchemeUtil.checkSmsPermissions(context);
                    break;
                case 12:
                    ExecuteBandSchemeUtil.checkOtaUpdate(context,ob,scheme);
                    break;
                case 13:
                    ExecuteBandSchemeUtil.startOtaDownload(context,ob,scheme);
                    break;
                case 14:
                    ExecuteBandSchemeUtil.cancelOtaDownload(context);
                    break;
                case 15:
                    ExecuteBandSchemeUtil.getBandSettings(context,ob,scheme);
                    break;
                case 16:
                    ExecuteBandSchemeUtil.setMsgRemind(context,ob,scheme);
                    break;
                case 17:
                    ExecuteBandSchemeUtil.getBandSettingsSimple(context,ob,scheme);
                    break;
                case 18:
                    ExecuteBandSchemeUtil.setNotRemind(context,ob,scheme);
                    break;
                case 19:
                    ExecuteBandSchemeUtil.getNotificationPermission(context,ob,scheme);
                    break;
                case 20:
                    ExecuteBandSchemeUtil.enableNotificationAccess(context);
                    break;
                case 21:
                    ExecuteBandSchemeUtil.getBandConfig(context,ob,scheme);
                    break;
                case 22:
                    ExecuteBandSchemeUtil.setAlarms(context,ob,scheme);
                    break;
                case 23:
                    ExecuteBandSchemeUtil.getHeartRateMonitor(context,ob,scheme);
                    break;
                case 24:
                    ExecuteBandSchemeUtil.setHeartRateMonitor(context,ob,scheme);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private static boolean matchesPrefix(String scheme, String prefix) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        int index = prefix.indexOf('?');
        if (-1 != index) {
            if (-1 != scheme.indexOf('?')) {
                prefix = prefix.substring(0, index + 1);
            } else {
                prefix = prefix.substring(0, index);
            }
        }
        return scheme.startsWith(prefix);
    }

    /**
     * Returns the "content" query parameter as Parser extracts it, or null without calling Parser
     * when the scheme is null.
     */
    public static String getContentParam(String scheme) {
        return scheme != null ? Parser.getQueryParameter(scheme, "content"): null;
    }

}
