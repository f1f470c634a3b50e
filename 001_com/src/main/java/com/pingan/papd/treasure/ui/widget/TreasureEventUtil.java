package com.pingan.papd.treasure.ui.widget;

import android.content.Context;

import com.pingan.common.EventHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the treasure box's gift and share views, each with the page of the box ("box_page")
 * as the views' other events carry it.
 */
public class TreasureEventUtil {

    /** The "use" button of a gift coupon; fromAd is true for the coupon line of the ad gift. */
    public static void onCouponUseClick(Context context, boolean fromAd, String boxPage) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("box_page", boxPage);
        params.put("ad_coupon", fromAd ? "Y" : "N");
        EventHelper.onEvent(context, "pajk_warehouse_gift_coupon_use_click", "礼品使用", params);
    }

    /** The share button shown under the gifts; shared tells whether the user has shared today. */
    public static void onShareButtonShow(Context context, boolean shared, String boxPage) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("box_page", boxPage);
        params.put("shared_today", shared ? "Y" : "N");
        EventHelper.onEvent(context, "pajk_warehouse_gift_share_show", "礼品分享展示", params);
    }

    /** A channel of the share view: 1 WeChat, 2 WeChat moments, 3 Weibo, -1 none. */
    public static void trackShareClick(Context context, int channel, String boxPage) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("box_page", boxPage);
        params.put("channel", channel);
        EventHelper.onEvent(context, "pajk_warehouse_share_channel_click", "宝箱分享", params);
    }
}
