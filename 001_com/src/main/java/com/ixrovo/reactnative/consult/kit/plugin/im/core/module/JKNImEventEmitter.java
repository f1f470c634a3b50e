/*
 * Publishes the IM notification names to JavaScript as module constants, so scripts can refer to
 * each event by constant rather than by a literal string.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.BaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 *  用于定义通知名称
 */
public class JKNImEventEmitter extends BaseJavaModule {
    private static final String RN_NAME = "JKNImEventEmitter";

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Each key maps to an identical string, so a constant's name and its value can be used
        // interchangeably in JavaScript; changing either side changes what scripts see.
        HashMap<String,Object > notificationMap = new HashMap<>();
        notificationMap.put("SendChatMessageResultNotification", "SendChatMessageResultNotification");
        notificationMap.put("IMLoginStatusChangedNotification", "IMLoginStatusChangedNotification");
        notificationMap.put("ReceiveDoctorChatMessageNotification", "ReceiveDoctorChatMessageNotification");
        notificationMap.put("UploadFileProgressNotification", "UploadFileProgressNotification");
        return notificationMap;
    }
}
