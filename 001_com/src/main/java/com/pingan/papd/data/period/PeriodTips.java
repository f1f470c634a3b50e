/*
 * Maps a calendar day to the tip text shown for it by picking a string resource from the day's
 * type and reading it from the context's resources. Period days that lie in the future or are only
 * predicted fall back to the generic future tip. Types without a tip give an empty string.
 */
package com.pingan.papd.data.period;

import android.content.Context;

import com.pingan.papd.R;
import com.pingan.papd.entity.CalendarDayEntity;

import java.util.Calendar;

public class PeriodTips {

    private static final int TIPS_PERIOD_FUTURE = R.string.health_tips_period_future;
    private static final int TIPS_PERIOD_FOL =
            R.string.health_tips_period_fol;
    private static final int TIPS_PERIOD_LUT =
            R.string.health_tips_period_lut;
    private static final int TIPS_PERIOD_DAY =
            R.string.health_tips_period_day;
    private static final int TIPS_PERIOD_START =
            R.string.health_tips_period_start;
    private static final int TIPS_PERIOD_END =
            R.string.health_tips_period_end;
    private static final int TIPS_PERIOD_OVU =
            R.string.health_tips_period_ovu;
    private static final int TIPS_PERIOD_OVU_DAY =
            R.string.health_tips_period_ovu_day;

    /**
     * Needs a non-null entity and context; the day's calendar is rebuilt from the entity's year,
     * month and day fields.
     */
    public static String getTipsDayEntity(CalendarDayEntity entity, Context context) {
        Calendar calendar = entity.getDayCalendar();
        boolean isFuture = PeriodCalendarUtil.isFutureDay(calendar);
        boolean isPast = PeriodCalendarUtil.isPastDay(calendar);

        int resId = TIPS_PERIOD_FUTURE;

        switch (entity.getDayType()) {
            case SAFE_FOLLICLE:
                resId = TIPS_PERIOD_FOL;
                break;
            case SAFE_LUTEAL_PHASE:
                resId = TIPS_PERIOD_LUT;
                break;
            case PERIOD://经期预测不显示经期提醒
                // For example, a PERIOD day flagged isPrediction gets TIPS_PERIOD_FUTURE even when
                // it is today, while a recorded, non-future one gets TIPS_PERIOD_DAY.
                resId = isFuture || entity.isPrediction ? TIPS_PERIOD_FUTURE : TIPS_PERIOD_DAY;
                break;
            case PERIOD_START://经期预测不显示经期提醒
                resId = isFuture || entity.isPrediction ? TIPS_PERIOD_FUTURE : TIPS_PERIOD_START;
                break;
            case PERIOD_END://经期预测不显示经期提醒
                resId = isFuture || entity.isPrediction ? TIPS_PERIOD_FUTURE : TIPS_PERIOD_END;
                break;
            case OVULATION_CYCLE:
                resId = TIPS_PERIOD_OVU;
                break;
            case OVULATION_DAY:
                resId = TIPS_PERIOD_OVU_DAY;
                break;
            default:
                // Reached for NOT_CURRENT_MONTH; a zero id means no tip, so the method returns ""
                // instead of looking up a resource.
                resId = 0;
                break;
        }

        if (resId != 0) {
            return context.getResources().getString(resId);
        }
        return "";
    }
}
