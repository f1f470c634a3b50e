/*
 * Reports analytics events for share-for-money actions through EventHelper.trackEventWithPairs,
 * one static method per event name. Each method passes the given context, an empty second string
 * argument and one pair carrying the product id, so the id arrives as a long but is stored as a
 * decimal String in the event data. Methods keep no state and may be called in any order.
 */
package com.pingan.papd.health.shareformoney;

import android.content.Context;
import android.util.Pair;

import com.pingan.common.EventHelper;

/**
 * 分享赚钱相关的埋点上报，每个事件都带上 spu_id。
 */
public class ShareForMoneyEventHelper {

    /**
     * Example: spuId 1024 is sent as the pair spu_id = "1024" under the share link click event.
     */
    public static void recordShareLinkClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_share_link_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * Same call as the link click but under the tuwen event name, so the two share paths are
     * counted apart.
     */
    public static void recordShareTuwenClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_share_tuwen_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * Recorded under its own change event name, separate from the fwd change click further down.
     */
    public static void recordShareChangeClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_share_change_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * Nothing here limits repeat calls, so each call records one more onload event.
     */
    public static void recordEarnMoneyFwdOnload(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnmoney_fwd_onload",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * Event names are matched exactly as written, so reports must use the earnomeny spelling of
     * this and the later fwd names, which differs from the onload name above.
     */
    public static void recordEarnMoneyFwdChangeClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_fwd_change_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    public static void recordEarnMoneyFwdCopyClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_fwd_copy_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * Select-all and cancel-all each have their own event name, so each direction of the toggle is
     * counted on its own.
     */
    public static void recordEarnMoneyFwdGoodSelectAllClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_fwd_good_select_all_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    public static void recordEarnMoneyFwdGoodCancelAllClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_fwd_good_cancel_all_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * Same select-all and cancel-all pairing as the good list, under sell event names.
     */
    public static void recordEarnMoneyFwdSellSelectAllClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_fwd_sell_select_all_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    public static void recordEarnMoneyFwdSellCancelAllClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_fwd_sell_cancel_all_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * The fwd view has its own tuwen event, apart from the plain share tuwen click near the top.
     */
    public static void recordEarnMoneyFwdTuwenClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_fwd_tuwen_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * The pop events use the pop prefix, so they are counted apart from the fwd events.
     */
    public static void recordEarnMoneyPopOnload(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_pop_onload",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    /**
     * Weixin and weibo clicks are separate event names, so each share target is counted on its
     * own.
     */
    public static void recordEarnMoneyPopWeixinClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_pop_weixin_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

    public static void recordEarnMoneyPopWeiboClick(Context context, long spuId) {
        EventHelper.trackEventWithPairs(
                context,
                "pajk_earnomeny_pop_weibo_click",
                "",
                new Pair<String, Object>("spu_id", String.valueOf(spuId)));
    }

}
