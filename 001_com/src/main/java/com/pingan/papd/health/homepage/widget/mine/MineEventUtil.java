/*
 * Builds small parameter maps and hands them to EventHelper for tracking. reportMsgCountClick
 * reads the unread message count on a pool thread and reports it with a source and a type.
 */
package com.pingan.papd.health.homepage.widget.mine;

import android.content.Context;

import com.ixrovo.support.util.JKThreadPool;
import com.pingan.common.EventHelper;
import com.pingan.papd.msgcenter.controller.MsgModuleControll;
import com.pingan.papd.ui.activities.main.medical.ObserverListenerMsgCount;

import java.util.HashMap;

public class MineEventUtil {

    public static void sendEvent(Context context, String eventName, String source) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("source", source);
        EventHelper.trackEventWithMap(context, eventName, eventMap);
    }

    public static void sendEventWithMsgBox(Context context, String eventName, String source,
                                           String msgboxcode) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("source", source);
        eventMap.put("msgboxcode", msgboxcode);
        EventHelper.trackEventWithMap(context, eventName, eventMap);
    }

    /**
     * 统一处理事件上报
     */
    public static void sendEventWithParams(Context context, String eventName, HashMap<String, Object> params) {
        EventHelper.trackEventWithMap(context, eventName, params);
    }

    /**
     * Runs only when a listener is given. The type is 2 for -1, with count reported as 0, and 3
     * for 0. Any other value gives 1, for example 5 gives type 1 with count 5.
     */
    public static void reportMsgCountClick(final Context context, final boolean isHth, final ObserverListenerMsgCount listenerC) {
        if (null != listenerC) {
            JKThreadPool.getInstance().execute(() -> {
                if (null == listenerC) return;
                int totalNum = MsgModuleControll.getTotalUnreadCount(context);
                int type = 1; //有未读消息
                if (totalNum <= 1) {
                    if (totalNum == -1) {
                        //代表加载失败
                        type = 2;
                    } else if (totalNum == 0) {
                        //代表没有未读消息
                        type = 3;
                    }
                }

                HashMap<String, Object> params = new HashMap<>();
                // The source value is chosen by isHth, so the two pages report under different
                // sources.
                if (isHth) {
                    params.put("source", "hthmine");
                } else {
                    params.put("source", "medmine");
                }
                params.put("count", totalNum == -1 ? 0 : totalNum);
                params.put("type", type);
                EventHelper.trackEventWithMapAndKey(context, "pajk_public_revolve_infomation_click", "", params);
            });
        }
    }

}
