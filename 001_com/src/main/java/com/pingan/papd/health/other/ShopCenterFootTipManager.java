/*
 * Decides whether a footer entry bar on the shop page is shown, hiding it for the rest of the day
 * once the user closes it. The close is stored per user as a local Julian day number in the
 * "others" preferences, and showFootTipIfNeeded compares that number with today's.
 */
package com.pingan.papd.health.other;

import android.content.Context;
import android.text.format.Time;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.util.TimeZone;

/**
 * 商城页底部 TAB，新入口条的展示 及 每天一次关闭 的管理
 */
public class ShopCenterFootTipManager {

    /** 底部入口条，显示的开关 */
    public interface FootTipSwitcher {
        void setVisible(boolean isVisible);
    }

    /**
     * 当日未关闭过则展示
     */
    public static void showFootTipIfNeeded(Context context, FootTipSwitcher footTipSwitcher) {
        if (context == null) {
            return;
        }
        if (footTipSwitcher != null) {
            boolean isShowFootTip = !isFootTipCheckedToday(context);
            footTipSwitcher.setVisible(isShowFootTip);
        }
    }

    /**
     * 当日内，关闭操作有效
     */
    public static void dismissFootTipForToday(Context context, FootTipSwitcher footTipSwitcher) {
        if (context == null) {
            return;
        }
        saveFootTipCheckDay(context);
        if (footTipSwitcher != null) {
            footTipSwitcher.setVisible(false);
        }
    }

    /**
     * 是否已经在 今天 关闭过 (即是否在今天内)
     */
    private static boolean isFootTipCheckedToday(Context context) {
        long todayDay = getTodayJulianDay();
        String userId = String.valueOf(MobileApiConfig.GetInstant().getUserId());
        String key = "shop_center_foot_tip_check_day" + userId;
        long checkedDay = SharedPreferenceUtil.getInt(context, "others", key);
        // A stored day equal to or after today means closed today; e.g. closing on day 2460000
        // hides the bar until the day becomes 2460001.
        return (checkedDay >= todayDay);
    }

    /**
     * 保存当前关闭操作的时间 (在JulianDay的格式下)
     */
    private static void saveFootTipCheckDay(Context context) {
        String userId = String.valueOf(MobileApiConfig.GetInstant().getUserId());
        String key = "shop_center_foot_tip_check_day" + userId;
        long todayDay = getTodayJulianDay();
        // The day is stored as an int, matching the getInt read in isFootTipCheckedToday.
        SharedPreferenceUtil.putInt(context, "others", key, (int) todayDay);
    }

    /**
     * 获取 儒略日，以整数计算，使日跟着当地时间变化
     */
    private static int getTodayJulianDay() {
        // Shifting by the zone's raw offset makes the day change near local midnight; for UTC+8
        // the offset is 28800 seconds. The raw offset leaves out daylight-saving shifts.
        int offsetSeconds = TimeZone.getDefault().getRawOffset() / 1000; // 本地时间偏移量
        return Time.getJulianDay(System.currentTimeMillis(), offsetSeconds);
    }

}
