/*
 * Lists the push message types with their numeric codes and display labels. It also reports show,
 * click and item-click analytics events, labeled by type, through EventHelper.
 */
package com.pingan.papd.notfication;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.common.EventHelper;

import java.util.HashMap;
import java.util.Map;

public enum PushAction {

    CONSULT_CHAT(1, "问诊消息"),

    CUSTOM_IM(4, "客服IM"),

    SERVICE_MSG(1002, "服务消息"),

    /**
     * 医疗服务管家提醒消息
     */
    MEDICAL_SERVICE_MSG(1052, "医疗服务提醒"),

    ;

    /**
     * The same numbers appear as the action codes that PushMsgActionProcessor switches on.
     */
    public int code;
    public String label;

    PushAction(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public void reportShown(Context context, String batchNo) {
        Map<String, Object> agent = buildAgentParams(batchNo);
        Log.i("PushAction", "onShowAgent()--->: " + "agent=" + agent);
        EventHelper.trackEventWithMap(context, "push_notification_type", agent);
    }

    public void reportClicked(Context context, String batchNo) {
        Map<String, Object> agent = buildAgentParams(batchNo);
        Log.i("PushAction", "onClickAgent()--->: " + "agent=" + agent);
        EventHelper.trackEventWithMap(context, "msg_from_push", agent);
    }

    public void reportItemClick(Context context) {
        EventHelper.trackEventWithValue(context, "Message_Item_Click", label);
    }

    /**
     * batchNo is left out when null or empty, while msgType is always set. For SERVICE_MSG with
     * batchNo "b1", the map holds batchNo=b1 and msgType set to that constant's label.
     */
    private Map<String, Object> buildAgentParams(String batchNo) {
        Map<String, Object> agent = new HashMap<>();
        if (!TextUtils.isEmpty(batchNo)) {
            agent.put("batchNo", batchNo);
        }
        agent.put("msgType", label);
        return agent;
    }
}
