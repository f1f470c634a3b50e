/*
 * Sends one analytics event whose only parameter is the caller's source string, stored under the
 * key "source" in a fresh map handed to EventHelper.
 */
package com.ixrovo.modulevip.common;

import android.content.Context;

import com.pingan.common.EventHelper;

import java.util.HashMap;

public class VipMineEventUtil {

    public VipMineEventUtil() {
    }

    public static void sendEvent(Context context, String eventId, String source) {

        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("source",source);
        EventHelper.sendEventWithParams(context,eventId,paramsMap);
    }
}
