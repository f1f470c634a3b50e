/*
 * Filters ad creatives by their ext.periods time windows against the device clock.
 * filterActivePeriods keeps creatives with any period that has not yet ended. filterCurrentPeriods
 * keeps those with a period containing the current moment. Both skip null creatives and keep the
 * input order.
 */
package com.ixrovo.advertmodule.startup.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于广告期相关的判断
 */
public class PeriodUtil {
    /**
     * 从广告维度筛选出有效期的
     *
     * @param creatives 原広告信息列表
     * @return 有效期的列表
     */
    @Nullable
    public static List<ADNewModel.Api_ADROUTER_Creative> filterActivePeriods(@NonNull List<ADNewModel.Api_ADROUTER_Creative> creatives) {
        // Stays null until the first match, so empty input or no matches returns null, not an
        // empty list.
        List<ADNewModel.Api_ADROUTER_Creative> resultList = null;
        for (ADNewModel.Api_ADROUTER_Creative creative : creatives) {
            if (creative == null) {
                continue;
            }
            // find activity creative
            if (hasActivePeriod(creative)) {
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                resultList.add(creative);
            }
        }
        return resultList;
    }

    /**
     * 是否定义了期，并且有效期
     *
     * @param creative 广告信息
     * @return true有效期，false无期
     */
    private static boolean hasActivePeriod(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        // Creatives without ext, without periods or with an empty period list never count as
        // active.
        if (creative.ext == null || creative.ext.periods == null || creative.ext.periods.size() <= 0) {
            // 没有定义期，返回false
            return false;
        }

        // 该创意有效期的条件是：同一期内结束时间大于当前时间的期，存在
        for (ADNewModel.Api_ADROUTER_Period period : creative.ext.periods) {
            // Only the end time matters, so a period that has not started still counts. With now
            // at 1000, a period 2000–3000 is active here but not current in hasCurrentPeriod. The
            // clock is read again for each period.
            if (period.endTime >= System.currentTimeMillis()) {
                // find one period
                return true;
            }
        }
        return false;
    }
    /**
     * 从广告维度筛选出当前期的
     *
     * @param creatives 原広告信息列表
     * @return 当前期的列表
     */
    @Nullable
    public static List<ADNewModel.Api_ADROUTER_Creative> filterCurrentPeriods(@NonNull List<ADNewModel.Api_ADROUTER_Creative> creatives) {
        // Returns null when nothing matches, like filterActivePeriods.
        List<ADNewModel.Api_ADROUTER_Creative> resultList = null;
        for (ADNewModel.Api_ADROUTER_Creative creative : creatives) {
            if (creative == null) {
                continue;
            }
            // find activity creative
            if (hasCurrentPeriod(creative)) {
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                resultList.add(creative);
            }
        }
        return resultList;
    }

    /**
     * 是否定义了期，并且处于当前期
     *
     * @param creative 广告信息
     * @return true当前期，false无期
     */
    private static boolean hasCurrentPeriod(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative.ext == null || creative.ext.periods == null || creative.ext.periods.size() <= 0) {
            // 没有定义期，返回false
            return false;
        }

        // 该创意有效期的条件是：当前期存在 ( 开始时间早于当前时间，结束时间晚于当前时间 )
        for (ADNewModel.Api_ADROUTER_Period period : creative.ext.periods) {
            // Both bounds are inclusive. With now at 1000, periods 1000–1000 and 500–1000 both
            // count, while 1001–2000 does not.
            if ( period.startTime <= System.currentTimeMillis() && period.endTime >= System.currentTimeMillis()) {
                // find one period
                return true;
            }
        }
        return false;
    }
}
