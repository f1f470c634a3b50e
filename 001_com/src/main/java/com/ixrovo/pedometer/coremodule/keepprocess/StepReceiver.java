/*
 * Broadcast receiver for shutdown, boot and charger-connected intents. For every intent it starts
 * the step service through NewPedometer, and near a day boundary it also sends an analytics event.
 * On shutdown or boot it sets the stored step sensor value to -1 before asking for step data to be
 * saved. When a charger is connected it only asks for the save. Each request goes out as an
 * "action_save_step_data" broadcast.
 */
package com.ixrovo.pedometer.coremodule.keepprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.pedometer.coremodule.newdata.NewSecurePrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.util.Log;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 开机、关机、手机充电时发送保存步数数据的广播
 */
public class StepReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(intent.getAction())) {
                Logger.i("StepReceiver onReceive " + intent.getAction());
            }
            // The analytics event is sent only near a day boundary. Concatenating with "" turns a
            // null action into the text "null" instead of failing.
            if (TimeUtil.isNearDayBoundary()) {
                Map<String, Object> extendInfo = new HashMap<>();
                extendInfo.put("action", "" + intent.getAction());
                ServiceManager.get().getAnalysisService().onEventMap(context
                        , "step_service_receiver", null, extendInfo);
            }
            // The step service is started for every intent, before the action is checked.
            NewPedometer.getInstance().startStepService(context);

            String action = intent.getAction();
            // A null action throws NullPointerException here, and the catch below passes it to
            // handleException.
            if (action.equals(Intent.ACTION_SHUTDOWN) || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                // The stored sensor value is set to -1 before the save broadcast goes out, so
                // whatever handles the broadcast sees the reset value.
                NewSecurePrefUtil.setStepCountSensorValue(context, -1);
                Log.writeFile("==================关机/开机，设置芯片值为-1=================");
                sendSaveStepDataBroadcast(context);
            } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                sendSaveStepDataBroadcast(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NewStepDataLoadUtil.handleException(context,"StepReceiver.onReceive",e);
        }
    }

    /**
     * The broadcast is implicit and carries no data, so it reaches whatever receivers are
     * registered for "action_save_step_data". Any exception while sending is printed and then
     * ignored.
     */
    private void sendSaveStepDataBroadcast(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent saveIntent = new Intent("action_save_step_data");
            context.sendBroadcast(saveIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
