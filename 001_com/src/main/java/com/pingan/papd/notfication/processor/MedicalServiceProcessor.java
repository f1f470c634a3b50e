/*
 * Handles type-21 notifications: super.process stores the notification and calls the overridden
 * handleAction, which records analytics instead of reporting a click, then the ext value goes to
 * dispatchOperation to open a link.
 */
package com.pingan.papd.notfication.processor;

import android.content.Context;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.notfication.PushAction;

import java.util.HashMap;
import java.util.Map;

public class MedicalServiceProcessor extends BaseProcessor {
    private static final String TAG = "MedicalServiceProcessor";

    @Override
    protected PushAction getPushAction() {
        return PushAction.MEDICAL_SERVICE_MSG;
    }

    @Override
    protected int getNotifyType() {
        return 21;
    }

    @Override
    public void process(Context context, PushNotification pushNotification) {
        // Must run first because handleAction reads the notification field that super.process
        // assigns.
        super.process(context, pushNotification);
        if (context == null) {
            IllegalArgumentException e = new IllegalArgumentException("Context object maybe not null!");
            PajkLogger.error(TAG, "process: " + e.toString());
            return;
        }
        if (pushNotification == null) {
            IllegalArgumentException e = new IllegalArgumentException("PushNotification object maybe not null!");
            PajkLogger.error(TAG, "process: " + e.toString());
            return;
        }
        dispatchOperation(context, pushNotification.extValue);
    }

    @Override
    protected void handleAction(Context context, String pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("batchNo", notification.extValue1);
        map.put("dotSpecialPara", notification.extValue2);
        map.put("msgType", notification.extLongValue);
        map.put("abstract", notification.content);
        EventHelper.trackEventWithMap(context, "msg_from_push", map);
        PajkLogger.debug(TAG, "onEventMap msg_from_push: " + map.toString());
    }

}
