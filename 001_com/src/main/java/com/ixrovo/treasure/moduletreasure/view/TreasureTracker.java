/*
 * Static helpers that send share-related analytics events through the bridge's analysis service,
 * each with the box page attached.
 */
package com.ixrovo.treasure.moduletreasure.view;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.HashMap;

public class TreasureTracker {

    /**
     * 记录所选分享渠道，渠道不是1、2、3时不上报
     */
    public static void trackShareChannel(Context context, int channel, String boxPage) {
        // These codes match the channel constants in TreasureShareView.
        if (channel == 1) {
            trackEvent(context, "weixin", boxPage);
        } else if (channel == 2) {
            trackEvent(context, "friendcircl", boxPage);
        } else if (channel == 3) {
            trackEvent(context, "weibo", boxPage);
        }
    }

    /**
     * Every channel pick goes to one event id, told apart by the sharechannel value.
     */
    private static void trackEvent(Context context, String shareWay, String boxPage) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("sharechannel", shareWay);
        data.put("box_page", boxPage);
        ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_duobao_share_pop_window", "", data);
    }

    /**
     * success chooses between two event ids. The label argument here is null, where the other
     * helpers pass an empty string.
     */
    public static void trackShare(Context context, boolean success, String boxPage) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("box_page", boxPage);
        if (success) {
            ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_duobao_share", null, data);
        } else {
            ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_duobao_share_getbox", null, data);
        }
    }

    /**
     * ad becomes the title value "ad" or "no_ad".
     */
    public static void trackUseNow(Context context, boolean ad, String boxPage) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("title", ad ? "ad" : "no_ad");
        data.put("box_page", boxPage);
        ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_duobao_usenow_click", "", data);
    }



    /**
     * The share button was shown; the flag tells whether the user already shared today.
     */
    public static void trackShareShow(Context context, boolean sharedToday, String boxPage) {
        // The title is "shared" when the user already shared today and "first" otherwise.
        HashMap<String,Object> data = new HashMap<>();
        data.put("title", sharedToday ? "shared" : "first");
        data.put("box_page", boxPage);
        ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_duobao_share_show", "", data);
    }
}
